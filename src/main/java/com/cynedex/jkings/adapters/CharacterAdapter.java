/*
 * Feeds a RecyclerView with character images, repeating the drawable list ten thousand times so
 * scrolling feels endless. Binding maps each adapter position back to a drawable by modulo and
 * dims every item except the one at the highlighted raw position. Clicking an item opens
 * DrawingsListActivity with that character's name as an extra.
 */
package com.cynedex.jkings.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.jkings.Characters_list_activity;
import com.cynedex.jkings.DrawingsListActivity;
import com.cynedex.jkings.R;

public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.CharacterViewHolder> {

    /**
     * Indexed by the wrapped position in onClick, so charactersDrawableList must follow this order
     * and have no more than these four entries.
     */
    String[] charactersNameList = {"jesus", "noe", "davidygoliat", "mariayjose"};

    Context mActivity;
    int mCurrentCharacterPos;
    int[] charactersDrawableList;
    int screenSize;
    Characters_list_activity characters_list_activity;

    /**
     * mCurrentCharacterPos is a raw adapter position from 0 to getItemCount() - 1, not the wrapped
     * drawable index.
     */
    public CharacterAdapter(int[] charactersDrawableList, Context mActivity, int mCurrentCharacterPos,
                            int screenSize) {
        this.charactersDrawableList = charactersDrawableList;
        this.mActivity = mActivity;
        this.mCurrentCharacterPos = mCurrentCharacterPos;
        this.screenSize = screenSize;
    }

    @NonNull
    @Override
    public CharacterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .characters_list_viewholder, parent, false);
        view.findViewById(R.id.characterConstraintLayout);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        double currentScreenSize = screenSize;
        // Each item is 70% of screenSize wide; for example, 1080 gives 756.
        lp.width = (int) (currentScreenSize * 0.7);
        CharacterViewHolder vh = new CharacterViewHolder(view);
        // The image is shrunk to 80% about the view's default center pivot, without changing the
        // item's layout size.
        vh.imageView.setScaleY(0.8f);
        vh.imageView.setScaleX(0.8f);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull CharacterViewHolder holder, int position) {

        // the list repeats the characters, so wrap the position
        int positionMax = charactersDrawableList.length;
        // Example with four drawables: position 10001 wraps to index 1. An empty list makes
        // getItemCount 0, so this never runs and no modulo by zero occurs.
        int adjustedPosition = position % positionMax;

        int currentDrawable = charactersDrawableList[adjustedPosition];
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), currentDrawable);
        holder.imageView.setImageBitmap(bitmap);

        // The raw position is compared, so only that one copy is fully opaque; other copies of the
        // same character stay dimmed.
        if (position != mCurrentCharacterPos) {
            holder.imageView.setAlpha(0.5f);
        } else {
            holder.imageView.setAlpha(1f);
        }

        // The wrapped index is kept for onClick, which uses it to index charactersNameList.
        holder.position = adjustedPosition;
    }

    @Override
    public int getItemCount() {
        // Four drawables give 40000 items.
        return charactersDrawableList.length * 10000;
    }

    public class CharacterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView imageView;
        int position;

        public CharacterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.characterImageview);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(mActivity, DrawingsListActivity.class);
            // The name chosen by the holder's wrapped index is passed under the key
            // "character_name".
            intent.putExtra("character_name", charactersNameList[position]);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Only stores the position. Items already bound keep their alpha until something makes the
     * adapter rebind them.
     */
    public void setmCurrentCharacterPos(int mCurrentCharacterPos) {
        this.mCurrentCharacterPos = mCurrentCharacterPos;
    }
}
