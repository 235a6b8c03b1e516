/*
 * Shows pencil swatches in one of two modes: the ten base colors, or the fifteen shades of one
 * chosen base color. A long press on any swatch flips the mode, recording the pressed base index
 * when entering shade mode, and rebinds the whole list. Binding looks up a color and a brush style
 * from Utils by position and tints the pencil drawable through a theme built from that style. A
 * click writes the swatch's color and style into Utils' shared fields and reports the color to the
 * ChangePincelColor callback.
 */
package com.cynedex.jkings.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cynedex.jkings.MainActivity;
import com.cynedex.jkings.R;
import com.cynedex.jkings.Utils;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private Context mContext;
    // receives the chosen pencil color
    private ChangePincelColor mColorChangerActivity;
    /**
     * true means base mode with ten items; false means shade mode with fifteen shades of
     * mParentColorPosition. Every holder shares this flag, and long presses flip it.
     */
    private boolean isParentColor = true;
    /**
     * An index in myHexColorsBase order (0 red through 9 orange) that picks which shade arrays are
     * used in shade mode.
     */
    private int mParentColorPosition;

    public ColorAdapter(Context mContext, ChangePincelColor mColorChangerActivity,
                        int mParentColorPosition) {
        this.mColorChangerActivity = mColorChangerActivity;
        this.mContext = mContext;

        // The field initializer has already set isParentColor to true here, so the passed position
        // is always stored.
        if (isParentColor)
            this.mParentColorPosition = mParentColorPosition;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .color_view_holder, parent, false);

        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int parenColorPosition) {
        // If mParentColorPosition is outside 0 to 9, no case matches: styleId stays 0 and
        // holder.color keeps whatever the recycled holder last had.
        int styleId = 0;
        if (isParentColor) {
            // In base mode the same index selects both the brush style and the hex color. The
            // position is kept on the holder so a long press knows which base color was pressed.
            styleId = Utils.themesColors[parenColorPosition];
            holder.color = Color.parseColor(Utils.myHexColorsBase[parenColorPosition]);
            holder.parenColorPosition = parenColorPosition;
        } else {
            // Case numbers follow the order of myHexColorsBase, so adding a base color needs a
            // matching case plus new shade and style arrays.
            switch (mParentColorPosition) {
                case 0:
                    holder.color = Color.parseColor(Utils.myHexColorsRed[parenColorPosition]);
                    styleId = Utils.themesSubColorsRed[parenColorPosition];
                    break;
                case 1:
                    holder.color = Color.parseColor(Utils.myHexColorsBlue[parenColorPosition]);
                    styleId = Utils.themesSubColorsBlue[parenColorPosition];
                    break;
                case 2:
                    holder.color = Color.parseColor(Utils.myHexColorsYellow[parenColorPosition]);
                    styleId = Utils.themesSubColorsYellow[parenColorPosition];
                    break;
                case 3:
                    holder.color = Color.parseColor(Utils.myHexColorsGreen[parenColorPosition]);
                    styleId = Utils.themesSubColorsGreen[parenColorPosition];
                    break;
                case 4:
                    holder.color = Color.parseColor(Utils.myHexColorsPink[parenColorPosition]);
                    styleId = Utils.themesSubColorsPink[parenColorPosition];
                    break;
                case 5:
                    holder.color = Color.parseColor(Utils.myHexColorsBrown[parenColorPosition]);
                    styleId = Utils.themesSubColorsBrown[parenColorPosition];
                    break;
                case 6:
                    holder.color = Color.parseColor(Utils.myHexColorsPurple[parenColorPosition]);
                    styleId = Utils.themesSubColorsPurple[parenColorPosition];
                    break;
                case 7:
                    holder.color = Color.parseColor(Utils.myHexColorsSkin[parenColorPosition]);
                    styleId = Utils.themesSubColorsSkin[parenColorPosition];
                    break;
                case 8:
                    holder.color = Color.parseColor(Utils.myHexColorsGray[parenColorPosition]);
                    styleId = Utils.themesSubColorsGray[parenColorPosition];
                    break;
                case 9:
                    holder.color = Color.parseColor(Utils.myHexColorsOrange[parenColorPosition]);
                    styleId = Utils.themesSubColorsOrange[parenColorPosition];
                    break;
            }
        }
        // tint the pencil drawable through the brush style theme
        ContextThemeWrapper ctw0 = new ContextThemeWrapper(mContext, styleId);
        Resources resources = mContext.getResources();
        Drawable img = ResourcesCompat.getDrawable(resources, R.drawable.ic_color_pencil,
                ctw0.getTheme());
        holder.color_image.setImageDrawable(img);
        // Saved so a click can publish the style together with the color.
        holder.brush_style = styleId;
    }

    @Override
    public int getItemCount() {
        // Shade mode reports Red's length (15) for whichever parent is selected. This holds only
        // because every shade array and style array has fifteen entries; a shorter one would throw
        // during binding.
        if (!isParentColor) {
            return Utils.myHexColorsRed.length;
        }
        return Utils.myHexColorsBase.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener, View.OnLongClickListener {

        ImageView color_image;
        /**
         * Written only in base mode; during shade mode it keeps the value from the holder's last
         * base bind.
         */
        int parenColorPosition;
        int color;
        int brush_style;

        public ColorViewHolder(View itemView) {
            super(itemView);
            color_image = itemView.findViewById(R.id.circleImageVh);
            color_image.setOnClickListener(this);
            color_image.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("paintapp", "sirve el listener");
            // The shared Utils fields are set before the callback fires, so the callback already
            // sees the new color and brush style.
            Utils.replacementColor = color;
            Utils.currentBrushStyle = brush_style;
            mColorChangerActivity.onChangePincelColor(color);
            Animation shake = AnimationUtils.loadAnimation(mContext,
                    R.anim.shake_animation_2);
            color_image.startAnimation(shake);
        }

        // toggles between the base colors and the shades of the pressed color
        @Override
        public boolean onLongClick(View view) {
            // Example: a long press on yellow (position 2) enters shade mode with parent 2 and
            // shows fifteen yellow shades. A long press on any shade returns to the ten base
            // colors and leaves the parent unchanged.
            isParentColor = !isParentColor;

            if (!isParentColor)
                mParentColorPosition = parenColorPosition;

            Log.d("Tomas", " isParentColor: " + isParentColor);
            // A full rebind is needed because the item count switches between 10 and 15.
            notifyDataSetChanged();
            return true;
        }

        public void onLongClickWithCompletion(View view, MainActivity.OnLongClickCompleted
                completed) {
            // onLongClick always returns true, so completed runs after every toggle.
            if (onLongClick(view)) {
                completed.longClickCompleted();
            }
        }

    }

    /**
     * Forces base mode and rebinds even if already in it; mParentColorPosition is left as it was.
     */
    public void resetRecyclerViewToParentColors() {
        isParentColor = true;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host. onChangePincelColor receives the ARGB int produced by
     * Color.parseColor for the clicked swatch.
     */
    public interface ChangePincelColor {
        void onChangePincelColor(int color);

        float getSubColorRecyclerViewPosY();
    }
}
