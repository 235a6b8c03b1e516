/*
 * An image button that paints a filled circle, centred and half its width in radius, before the
 * button's own drawing. The circle is red until changeCircleBackgroundColor sets another colour.
 */
package com.cynedex.jkings.customclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;

public class MyCustomButton extends ImageButton {
    final String TAG = "DevDebug";
    int mRadius;
    int mHeight;
    int mWidth;
    Paint mPaint;
    public MyCustomButton(Context context, AttributeSet attrs){

        super(context, attrs);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        Log.d(TAG, "w: " + mWidth + "h: " + mHeight);
        // The paint is created on the first size, so changeCircleBackgroundColor must not be
        // called before the view has a size. Later sizes keep its colour.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setStrokeWidth(1);
            mPaint.setColor(Color.RED);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width, so a 200x100 button gets a circle of radius 100 centred at
        // (100, 50).
        canvas.drawCircle(mWidth/2, mHeight/2, mWidth*0.5f, mPaint);
        Log.d(TAG, "se ejecuta onDraw");

        // Called after the circle is drawn, so the button's image appears on top of it.
        super.onDraw(canvas);
    }

    public void setCircleBackground(int radius){
        mRadius = radius/2;
    }

    public void changeCircleBackgroundColor(int color){
        mPaint.setColor(color);
        invalidate();
    }
}
