/*
 * Draws one line of text turned a quarter turn, stacking three paints in the "candyshop" asset
 * font: a wide brown stroke, a narrower white stroke and an orange vertical gradient fill, which
 * gives an outlined look. The paints are set up only when the view gets a size, with the font size
 * at 3.5% of the height. SetText replaces the text and redraws.
 */
package com.cynedex.jkings.customclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CustomTextView extends View {
    Paint paint = new Paint();
    Paint pTop = new Paint();
    Paint p = new Paint();
    Paint p1 = new Paint();
    String text = "texto prueba";
    private int mHeight = 0;
    private int mWidth = 0;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupPaint(){
        // The value is truncated to an int, so a height of 1000 px gives a 35 px font.
        int fontSize = (int)(mHeight*0.035);
        pTop.setStyle(Paint.Style.STROKE);
        pTop.setColor(Color.rgb(172, 115, 57));
        pTop.setStrokeJoin(Paint.Join.ROUND);
        pTop.setStrokeCap(Paint.Cap.ROUND);
        pTop.setTextSize(fontSize);
        pTop.setStrokeWidth(9f);
        pTop.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/candyshop.ttf"));
        pTop.setAntiAlias(true);


        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setTextSize(fontSize);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(5f);
        p.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/candyshop.ttf"));
        p.setAntiAlias(true);


        p1.setStyle(Paint.Style.FILL);
        p1.setColor(Color.rgb(255, 163, 26));
        p1.setStrokeJoin(Paint.Join.ROUND);
        p1.setStrokeCap(Paint.Cap.ROUND);

        p1.setTextSize(fontSize);
        p1.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/candyshop.ttf"));

        // The gradient runs vertically from 0 to 0.9 of the font size and mirrors beyond that
        // range, so a 35 px font gives 0 to 31.5 px.
        p1.setShader(new LinearGradient(0, 0,0, (float)(fontSize*0.9),Color.rgb(255,153,0),Color.rgb(255, 219, 77), Shader.TileMode.MIRROR));
        p1.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
        setupPaint();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20f);
        // Rotates 90 degrees clockwise about (-20, 90), so text drawn at the origin runs down the
        // view instead of across it.
        canvas.rotate(90f, -20f, 90f);

        if(p !=  null) {
            // The widest stroke is drawn first, so each later paint covers the middle of the one
            // before it.
            canvas.drawText(text, 0, 0, pTop);
            canvas.drawText(text, 0, 0, p);
            canvas.drawText(text, 0, 0, p1);
        }
        super.onDraw(canvas);
    }

    public void SetText(String inputText){
        text = inputText;
        invalidate();
    }
}
