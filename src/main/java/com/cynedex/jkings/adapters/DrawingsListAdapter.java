/*
 * Shows one item per drawable resource ID in the array, and draws each frame over a cached photo
 * for that position when one exists. Binding reads a JPEG, named from the activity's characterName
 * plus the position, out of the cache "images" folder through a FileProvider URI. It rotates the
 * photo a quarter turn counter-clockwise, shrinks the frame to fit and centres the frame on the
 * photo. Without a photo the bare frame drawable is shown. A tap hands the frame's resource ID and
 * its position back to the listener.
 */
package com.cynedex.jkings.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.jkings.DrawingsListActivity;
import com.cynedex.jkings.R;
import com.cynedex.jkings.Utils;

import java.io.File;
import java.io.IOException;

public class DrawingsListAdapter extends RecyclerView.Adapter<DrawingsListAdapter.DrawingItemViewHolder> {
    private int[] list;
    /**
     * Binding uses this listener as the Context and as the DrawingsListActivity, so it must be
     * that activity; any other implementation fails the casts in onBindViewHolder.
     */
    private OnDrawingItemListClick mListener;

    public interface OnDrawingItemListClick {
        void onDrawingItemClick(int itemResource, int clickedItemIndex);
    }

    /**
     * The array reference is kept as given; its length sets the item count and each entry must be
     * a drawable resource ID.
     */
    public DrawingsListAdapter(int[] array, OnDrawingItemListClick listener) {
        list = new int[0];
        mListener = listener;
        list = array;

    }

    @NonNull
    @Override
    public DrawingItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int layoutIdForListItem = R.layout.frame_canvas_layout_marcos;
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean shouldAttachToParentImmediately = false;
        View view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately);
        DrawingItemViewHolder viewHolder = new DrawingItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DrawingItemViewHolder holder, int position) {
        Bitmap cameraBitmap = null;
        Context context = (Context) mListener;
        DrawingsListActivity activity = (DrawingsListActivity) mListener;
        File imagePath = new File(context.getCacheDir(), "images");
        // The file name is characterName followed by the position, so a characterName of "x" at
        // position 3 reads "x3.jpeg".
        Uri myUri = FileProvider.getUriForFile(context, "com.cynedex.jkings.fileprovider", new File(imagePath, activity.characterName + position + ".jpeg"));
        try {
            // On an IOException the bitmap stays null and the item falls back to showing the frame
            // alone.
            cameraBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), myUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stored so that the holder's click handler reports the index this holder was last bound
        // to.
        holder.position = position;

        if (cameraBitmap != null) {

            Matrix matrix = new Matrix();

            // A -90 degree rotation swaps width and height, so a 640x480 photo becomes 480x640.
            matrix.postRotate(-90);

            Bitmap rotatedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);

            // A blank ARGB bitmap the size of the rotated photo, which receives the photo and then
            // the frame.
            Bitmap imageToSave = Bitmap.createBitmap(rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(imageToSave);
            Bitmap marcoBitmap = BitmapFactory.decodeResource(context.getResources(), list[position]);

            // The height is checked first and the width is checked against the result, so a frame
            // wider than the photo after height scaling is scaled again by width.
            if (marcoBitmap.getHeight() > rotatedBitmap.getHeight()) {
                marcoBitmap = Utils.scaledBitmapWithAspectRatio(marcoBitmap, rotatedBitmap.getHeight());
            }

            if (marcoBitmap.getWidth() > rotatedBitmap.getWidth()) {
                marcoBitmap = Utils.scaledBitmapWithAspectRatioWithWidth(marcoBitmap, rotatedBitmap.getWidth());
            }

            // Draw the frame centered over the rotated photo
            canvas.drawBitmap(rotatedBitmap, 0.0f, 0.0f, null);
            Point point = new Point();
            // These offsets centre the frame, so a photo 480 wide with a frame 400 wide gives x =
            // 40.
            point.x = (rotatedBitmap.getWidth() - marcoBitmap.getWidth()) / 2;
            point.y = (rotatedBitmap.getHeight() - marcoBitmap.getHeight()) / 2;
            canvas.drawBitmap(marcoBitmap, point.x, point.y, null);

            holder.imageView.setImageBitmap(imageToSave);

        } else {
            holder.imageView.setImageResource(list[position]);
        }

    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    class DrawingItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position = 0;
        AppCompatImageView imageView;

        DrawingItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.imageViewItem);
        }

        @Override
        public void onClick(View v) {
            Log.d("Adapterlist", "se presionó un mundo");
            // Reports this item's frame resource ID together with the position stored at bind
            // time.
            mListener.onDrawingItemClick(list[position], position);
        }
    }
}
