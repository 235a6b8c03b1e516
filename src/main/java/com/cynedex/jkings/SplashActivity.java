/*
 * Runs the splash screen's intro animations and leads into the character list. The background
 * image drifts through eight chained moves that restart on each finish. The logo and character
 * images play view animations as the screen opens. After two seconds the play button bounces down
 * from above the screen, and tapping it opens Characters_list_activity with a slide transition.
 */
package com.cynedex.jkings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends AppCompatActivity {

    private ImageView logoSplash;
    private ImageView imageBg;
    private ImageView imageCharacters;
    private ImageButton buttonPlay;
    Animation animationLogo;
    Animation animationImageBg;
    Animation animationCharacters;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //inicializa las views
        logoSplash = findViewById(R.id.logoSplash);
        imageBg = findViewById(R.id.imageViewBackground);
        imageCharacters = findViewById(R.id.ivCharacters);
        // Kept invisible until its animation is attached below, so it does not show in its final
        // place first.
        imageCharacters.setVisibility(View.INVISIBLE);
        buttonPlay = findViewById(R.id.buttonPlay);
        buttonPlay.setVisibility(View.INVISIBLE);

        // Read before any animator runs, so every target below is an offset from the layout's
        // starting translation.
        float originX = imageBg.getTranslationX();
        float originY = imageBg.getTranslationY();
        final AnimatorSet animSetXY = new AnimatorSet();

        // Each animator moves X and Y together to absolute targets. The path is (-20,+50),
        // (-40,-20), (-60,+50), (-80,0), then back through the same points to (0,0), lasting 5000
        // ms in all.
        ObjectAnimator x = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX-20),PropertyValuesHolder.ofFloat("translationY", originY+50)).setDuration(500);
        ObjectAnimator x2 = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX-40),PropertyValuesHolder.ofFloat("translationY", originY-20)).setDuration(500);
        ObjectAnimator x3 = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX-60),PropertyValuesHolder.ofFloat("translationY", originY+50)).setDuration(500);
        ObjectAnimator x4 = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX-80),PropertyValuesHolder.ofFloat("translationY", originY)).setDuration(1000);
        ObjectAnimator x4B = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX-60),PropertyValuesHolder.ofFloat("translationY", originY+50)).setDuration(500);
        ObjectAnimator x5 = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX-40),PropertyValuesHolder.ofFloat("translationY", originY-20)).setDuration(500);
        ObjectAnimator x6 = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX-20),PropertyValuesHolder.ofFloat("translationY", originY+50)).setDuration(500);
        // Ending exactly at the origin lets the restart begin without a visible jump.
        ObjectAnimator x7 = ObjectAnimator.ofPropertyValuesHolder(imageBg,
                PropertyValuesHolder.ofFloat("translationX", originX),PropertyValuesHolder.ofFloat("translationY", originY)).setDuration(1000);



        animSetXY.playSequentially(x,x2,x3,x4,x4B,x5,x6,x7);
        animSetXY.start();
        // Restarting from onAnimationEnd makes the drift loop for as long as the activity lives;
        // once it is destroyed, the cycle under way is the last. Adding the listener after start
        // still catches the first end.
        animSetXY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroyed()) animSetXY.start();
            }
        });

        animationLogo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.logo_animation);
        logoSplash.startAnimation(animationLogo);
        animationCharacters = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.characters_animations_1);
        // setAnimation attaches the animation so it plays when the view is next drawn, which
        // happens once the view is made visible on the next line.
        imageCharacters.setAnimation(animationCharacters);
        imageCharacters.setVisibility(View.VISIBLE);

        Display pantalla = getWindowManager().getDefaultDisplay();
        int an;
        an = pantalla.getWidth();  //Ancho de la pantalla medido en pixels
        int al = pantalla.getHeight() ;  //Altura de la pantalla medida en pixels ;
        // Moves the button from a full screen height above its place (-al) down to zero on the Y
        // axis; X does not change.
        TranslateAnimation animationButton = new TranslateAnimation(0, 0, -al, 0);
        animationButton.setDuration(2000);
        animationButton.setInterpolator(new BounceInterpolator());
        // Without fillAfter the button would jump back to its starting transform when the bounce
        // ends.
        animationButton.setFillAfter(true);

       // Waits 2000 ms before the button drop, so it follows the opening animations instead of
       // overlapping them.
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               buttonPlay.startAnimation(animationButton);

           }
       }, 2*1000);

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            startActivity(new Intent(getApplicationContext(),Characters_list_activity.class));
            // Called straight after startActivity, so the slide_in and slide_out animations apply
            // to this transition.
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            }
        });
    }
}
