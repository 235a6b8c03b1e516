/*
 * Runs one coloring screen. onCreate sets up the stroke slider and the canvas, then loads a JPEG
 * cached under the character's name through FileProvider, starts a looping soundtrack, and then
 * either runs the tutorial or removes its overlay. The eraser, colors and move/scale buttons each
 * block window touches and call cancelOtherButtons, which resets the canvas mode flags that the
 * tools share and then runs a completion handler that does the button's own work and unblocks
 * touches. Save and share write a JPEG into cache/images and get a content Uri back.
 * NextStepButtonListener drives the tutorial through a step counter that rises when a canvas
 * simulation reports completion.
 */
package com.cynedex.jkings;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cynedex.jkings.adapters.ColorAdapter;
import com.cynedex.jkings.customclasses.CustomSlider;
import com.cynedex.jkings.customclasses.CustomTextView;
import com.cynedex.jkings.customclasses.MyCustomButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as the ColorAdapter's listener for colour picks and for placing the sub-colour list, and as
 * the slider's listener for stroke width.
 */
public class MainActivity extends AppCompatActivity implements ColorAdapter.ChangePincelColor, CustomSlider.OnSliderMove {

    /**
     * Canvas view taken from the layout. This activity reads and writes its public fields
     * flagErase, flagMoveScale and isDrawing directly, so the current tool mode is stored on the
     * view and not here.
     */
    ZoomImage mCustomCanvas;
    /**
     * Comes from the "character" intent extra and names the cache file that onCreate reads and
     * saveStateDraw writes. If the extra is missing the value is null, and string concatenation
     * turns the file name into "null.jpeg".
     */
    String characterName = "";
    boolean flagDrawable=true;
    /**
     * Built in code and not inflated. It is added to mainConstraintLayout to show the colour panel
     * and removed to hide it, so whether the panel is open is judged by whether the layout
     * contains it.
     */
    RecyclerView mRecyclerView;
    ImageButton buttonColors;
    Dialog mDialog;
    final String TAG = "DrawMainActivity";
    /**
     * Its values go straight to the canvas stroke width through onSliderMove.
     */
    CustomSlider mCustomSlider;
    boolean flagColor=false;
    private InterstitialAd mInterstitialAd;


    private MediaPlayer mPlayer;
    /**
     * Set only after prepare() succeeds, so the lifecycle methods never touch a player whose data
     * source failed to load.
     */
    private boolean isPlayerReady=false;
    private boolean isAButtonOcupied=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //--------ADS
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The first load starts at creation, so an ad has time to finish loading before
        // saveStateDraw's two-second animation ends and tries to show it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        //listener to reload ad when finished
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mCustomSlider = findViewById(R.id.CustomSlider);
        mCustomSlider.addOnSliderMove(this);
        // The slider's stroke values reach up to 130, and it starts at 5.
        mCustomSlider.setMaxValue(130);
        mCustomSlider.setInitialValue(5);


        // Runs before the ColorAdapter is constructed further down in this method.
        Utils.generateColors();
        buttonColors = findViewById(R.id.buttonColors);
        //instantiating the zoomImageCustomCanvas class
        mCustomCanvas = findViewById(R.id.customCanvasView);
        createDialog(this);

        //Setting the image(bitmap) for coloring
        Intent intent = getIntent();
        // Defaults to 0 when the intent carries no "image" extra.
        int intendImageResource = intent.getIntExtra("image", 0);
        characterName = intent.getStringExtra("character");
        File imagePath= new File(getCacheDir(), "images");
        // Points at cache/images/<character>.jpeg and uses the same directory and authority that
        // saveImage writes to, so a drawing saved earlier for this character is read back here.
        Uri imageUri = FileProvider.getUriForFile(this, "com.cynedex.jkings.fileprovider", new File(imagePath, characterName + ".jpeg"));

        Bitmap bitmap = null;
        try {
            // When nothing has been saved yet, opening the Uri throws FileNotFoundException, a
            // subclass of IOException. The bitmap then stays null and only the resource image is
            // used.
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

        } catch (IOException e) {
            e.printStackTrace();
        }

        //getting the deviceScreenWidth to pass it to the zoomImageCustomCanvas class
        Display display = getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();

        // The resource image and screen width are always applied first. A cached bitmap, if one
        // was read, is then set over them through the other overload.
        mCustomCanvas.setDrawImage(intendImageResource, deviceWidth);
        if (bitmap != null) {
            mCustomCanvas.setDrawImage(bitmap);
        }



        createColorsListRecyclerView();

        try {
            Uri playUri=Uri.parse("android.resource://" + this.getPackageName() + "/raw/drawing_desk_soundtrack_2");
            mPlayer=new MediaPlayer();
            mPlayer.setDataSource(this,playUri);
            mPlayer.setLooping(true);
            // prepare() is synchronous, so start() can follow at once. Any IOException skips
            // everything after it, which leaves isPlayerReady false.
            mPlayer.prepare();
            isPlayerReady=true;
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs after the canvas has its image, so the first stroke uses Utils.replacementColor.
        setColorToBrush();

        // Called last so that the tutorial views are laid over a canvas and colour list that are
        // already set up.
        checkIfTutorialIsCompleted();

    }

    private void checkIfTutorialIsCompleted() {
        //check if tutorial is completed
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a missing preference counts as completed. The tutorial runs only
        // when a stored value is false, and this class itself only ever writes true.
        boolean isTutorialCompleted=preferences.getBoolean("isTutorialCompleted",true);
        if (!isTutorialCompleted){
            startTutorial();
        }else{

            // Without the tutorial, the overlay is taken out so it cannot sit over the drawing
            // controls.
            removeTutorialRelativeLayout();

        }

    }

    /**
     * Sets up the tutorial. A pulsing next-step button goes at the top right of the tutorial
     * overlay, and a teacher ImageButton goes into the main layout, offset by buttonSize from the
     * top and end. For example, a 1080 px wide display gives buttonSize 108 and a next button of
     * (int)(108*0.7) = 75 px. Both views are rotated 90 degrees. The listener's step counter
     * starts at 1.
     */
    private void startTutorial() {
        //set the stroke width to 15 for the tutorial
        mCustomCanvas.changeStrokeBorder(15);
        //creates the next button for the tutorial
        NextStepButtonListener nextStepButtonListener= new NextStepButtonListener();
        ImageButton nextStepButton=new ImageButton(this);
        nextStepButton.setBackgroundResource(R.drawable.button_next_step);
        // NextStepButtonListener finds this button by its id to disable and re-enable it, and the
        // end dialog uses the id to remove it.
        nextStepButton.setId(R.id.myNextStepButton);

        //set the click listener to the nextStepButton
        nextStepButton.setOnClickListener(nextStepButtonListener);
        final Display display = getWindow().getWindowManager().getDefaultDisplay();
        int displayWidth=display.getWidth();
        int buttonSize=(int)(displayWidth*0.1);


        RelativeLayout relativeLayoutForTutorial=MainActivity.this.findViewById(R.id.tutorialRelativeLayout);
        int nextStepButtonSize= (int)(buttonSize*0.7);
        RelativeLayout.LayoutParams tutorialNextButtonLayoutParams = new RelativeLayout.LayoutParams(nextStepButtonSize, nextStepButtonSize);
        tutorialNextButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        tutorialNextButtonLayoutParams.rightMargin= 10;
        tutorialNextButtonLayoutParams.topMargin= 10;
        relativeLayoutForTutorial.addView(nextStepButton,tutorialNextButtonLayoutParams);
        nextStepButton.setRotation(90f);

        //animation for next step button
        AlphaAnimation alphaAnimation= new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setFillAfter(true);
        nextStepButton.startAnimation(alphaAnimation);

        // Gets the main constraint layout
        ConstraintLayout layout = findViewById(R.id.mainConstraintLayout);
        ConstraintSet constraintSet= new ConstraintSet();


        final ImageButton jesusButton= new ImageButton(this);
        jesusButton.setBackgroundResource(R.drawable.jesus_teacher);
        // The listener and the end dialog find the teacher button by this id, and ConstraintSet
        // needs an id before it can constrain a view.
        jesusButton.setId(R.id.myJesusTeacherButton);
        ConstraintLayout.LayoutParams layoutParams= new ConstraintLayout.LayoutParams(buttonSize,buttonSize);
        jesusButton.setLayoutParams(layoutParams);
        layout.addView(jesusButton);

        // The clone has to come after addView so the set includes the new button. applyTo then
        // rewrites every child's constraints from this snapshot plus the two new connections.
        constraintSet.clone(layout);
        constraintSet.connect(jesusButton.getId(), ConstraintSet.TOP, layout.getId(), ConstraintSet.TOP,buttonSize);
        constraintSet.connect(jesusButton.getId(), ConstraintSet.END, layout.getId(), ConstraintSet.END,buttonSize);
        constraintSet.applyTo(layout);
        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jesusButton.setElevation(2f);
        }
        jesusButton.setRotation(90f);


    }


    /**
     * Removes the tutorial overlay from the window's root view. The cast requires that root to be
     * a FrameLayout. The overlay is made non-clickable and non-focusable before it is removed.
     */
    private void removeTutorialRelativeLayout() {
        RelativeLayout relativeLayout=findViewById(R.id.tutorialRelativeLayout);
        //disable interaction
        relativeLayout.setClickable(false);
        relativeLayout.setFocusable(false);
        FrameLayout frameLayout=(FrameLayout)relativeLayout.getRootView();
        frameLayout.removeView(relativeLayout);


    }

    /**
     * Creates the colour strip without adding it to any layout; showColorsListRecyclerView
     * attaches it on demand. The id set here is the one checkIfViewIsAddedToParent searches for to
     * tell whether the panel is open. This activity is passed to the adapter as both of its first
     * two arguments.
     */
    private void createColorsListRecyclerView() {
        mRecyclerView =new RecyclerView(this);
        mRecyclerView.setId(R.id.myColorRecyclerView1);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        ColorAdapter colorAdapter= new ColorAdapter(MainActivity.this,MainActivity.this,0);
        mRecyclerView.setAdapter(colorAdapter);

    }

    /**
     * Resumes the soundtrack after onPause. On the first resume after onCreate the player is
     * already playing, so start() is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayerReady){
            if (!mPlayer.isPlaying()){
                mPlayer.start();
            }

        }
    }


    /**
     * Pauses before super.onPause so no music plays while the activity is in the background.
     */
    @Override
    protected void onPause() {
        if (isPlayerReady){
            if (mPlayer.isPlaying()){
                mPlayer.pause();
            }
        }

        super.onPause();
    }

    /**
     * stop() is called only while playing, then the player is released. The field is set to null
     * so the released player is no longer referenced.
     */
    @Override
    protected void onDestroy() {
        if (isPlayerReady){
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer=null;
        }
        super.onDestroy();
    }

    /**
     * Applies the current pencil, Utils.replacementColor, to the canvas brush, so a drawing opened
     * later starts with the last chosen colour.
     */
    public void setColorToBrush() {
        mCustomCanvas.setPincelColor(Utils.replacementColor);
    }

    //creating a dialog
    private void createDialog(AppCompatActivity activity){
        // Builds a title-less, cancelable dialog from color_dialog_layout. The window background
        // is transparent so that only the layout's own background shows.
        mDialog= new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.color_dialog_layout);
        mDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches. The tool methods clear it
     * again in their completion handlers through enableUserInteraction, so the blocked period
     * lasts as long as any panel animation.
     */
    private void disableUserInteraction(View buttonHasBeenClicked){

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ImageButton buttonEraser= findViewById(R.id.buttonEraser);
        ImageButton buttonColors=findViewById(R.id.buttonColors);
        ImageButton buttonMoveScale=findViewById(R.id.buttonMoveAndScale);
        ImageButton buttonSave=findViewById(R.id.buttonSave);
        boolean enableButton=true;

        buttonEraser.setEnabled(enableButton);
        buttonColors.setEnabled(enableButton);
        buttonMoveScale.setEnabled(enableButton);
        buttonSave.setEnabled(enableButton);

    }

    /**
     * Pairs with disableUserInteraction. Clearing FLAG_NOT_TOUCHABLE is what lets the window take
     * touches again, so every path that blocks touches must reach this call.
     */
    private void enableUserInteraction(View buttonHasBeenClicked){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ImageButton buttonEraser= findViewById(R.id.buttonEraser);
        ImageButton buttonColors=findViewById(R.id.buttonColors);
        ImageButton buttonMoveScale=findViewById(R.id.buttonMoveAndScale);
        ImageButton buttonSave=findViewById(R.id.buttonSave);
        boolean enableButton=true;

        buttonEraser.setEnabled(enableButton);
        buttonColors.setEnabled(enableButton);
        buttonMoveScale.setEnabled(enableButton);
        buttonSave.setEnabled(enableButton);
    }

    /**
     * Switches to the eraser, which paints white. cancelOtherButtons first turns move mode off and
     * hides the colour panel if it is open. On the first tap the brush becomes white and flagErase
     * is set. On a tap while already erasing, only the slider is shown again. The slider stays
     * visible so the eraser width can be changed.
     */
    public void eraseColoredArea(final View button) {

        disableUserInteraction(button);

        try {
            // cancelOtherButtons throws for any id other than its three tool buttons. Here the
            // view is the eraser button, whether the user taps it or tutorial step 4 calls this.
            cancelOtherButtons(button, new MyCompletionHandler() {
                @Override
                public void completion() {

                    if (mCustomCanvas.flagErase){
                        mCustomSlider.setVisibility(View.VISIBLE);
                    }else {

                        mCustomCanvas.setPincelColor(Color.WHITE);
                        mCustomSlider.setVisibility(View.VISIBLE);
                        mCustomCanvas.flagErase=true;
                    }

                    enableUserInteraction(button);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the colour panel. For the colors button, cancelOtherButtons only clears the eraser
     * and move modes and never touches the panel, so the open or closed test here decides the
     * direction. For example, the first tap finds the strip missing and slides it in from 500 px
     * to the right, and the next tap slides it back out and removes it.
     */
    public void openColorsPanel(final View button) {
        disableUserInteraction(button);
        try {
            cancelOtherButtons(button,new MyCompletionHandler() {
                @Override
                public void completion() {
                    //colors button was clicked
                    flagColor=true;

                    // Marks the canvas as drawing whichever way the panel toggles.
                    mCustomCanvas.isDrawing=true;

                    //if recyclerview is added to mainRelative Layout
                    //it is hide if not it is shown
                    if (checkIfViewIsAddedToParent(mRecyclerView.getId())){
                        //hide colorsRecyclerView and their related sum colors recyclerview
                        hideColorsListRecyclerView(new MyCompletionHandler() {
                            @Override
                            public void completion() {
                                enableUserInteraction(button);
                            }
                        });
                    }else {
                        //shows the colorsRecyclerView and the selected subColors recyclerview of the selected color
                        showColorsListRecyclerView(new MyCompletionHandler() {
                            @Override
                            public void completion() {
                                enableUserInteraction(button);
                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles move/scale mode. cancelOtherButtons runs first and sets isDrawing from flagMoveScale
     * before it flips. Starting from false: isDrawing becomes false, then flagMoveScale becomes
     * true and the icon becomes button_11. On the next tap isDrawing becomes true, flagMoveScale
     * goes back to false and the icon returns to button_hand.
     */
    public void handZoom(final View button){
        disableUserInteraction(button);
        try {
            cancelOtherButtons(button,new MyCompletionHandler() {
                @Override
                public void completion() {
                    ImageButton handZoomButton= (ImageButton) button;
                    if (mCustomCanvas.flagMoveScale){
                        Utils.isColoring=false;
                        flagColor=true;
                        handZoomButton.setImageResource(R.drawable.button_hand);
                        mCustomCanvas.flagMoveScale=false;
                    }else {
                        Utils.isColoring=true;
                        handZoomButton.setImageResource(R.drawable.button_11);
                        mCustomCanvas.flagMoveScale=true;
                    }
                    enableUserInteraction(button);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //saving the state of the paint
    public void saveStateDraw(final View button) {
        // Saving does not go through cancelOtherButtons, so the current tool mode stays as it is.
        Log.d(TAG, "SE guarda el estado");
        //cancel others buttons on press but not for save button
        disableUserInteraction(button);
        Log.d(TAG, "GUARDAR ESTADO");
        //takes the bitmap and saves it into the cache directory; a toast tells the user whether there was
        //an image to save and, if so, the name of the file
        Bitmap drawBitmapPath = mCustomCanvas.getDrawingPath();
        //saving image when user pressed the save button
        if (drawBitmapPath == null){
            Toast.makeText(this, "No has creado ninguna imagen", Toast.LENGTH_SHORT).show();
        }else{
            // Overwrites cache/images/<characterName>.jpeg, the same file onCreate loads, so the
            // next time this character is opened the saved drawing comes back.
            Uri imageUri=saveImage(drawBitmapPath, characterName);
            if (imageUri != null){
                Log.d(TAG,imageUri.toString());
                Toast.makeText(this, "Guardado imagen: "+imageUri.getLastPathSegment(), Toast.LENGTH_SHORT).show();
            }else{
                Log.d(TAG,"EL URI ES NULL");
            }
        }

        //save Button animation
        final ScaleAnimation scaleAnimation= new ScaleAnimation(1,1.1f,1,1.1f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        button.startAnimation(scaleAnimation);

        // The animation only begins on the next drawing pass, so a listener set right after
        // startAnimation still gets its end callback.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation2=new ScaleAnimation(1.1f, 1,1.1f,1);
                scaleAnimation2.setDuration(1000);
                // No fill after this step, so the button is left at its normal size once the
                // shrink finishes.
                scaleAnimation2.setFillAfter(false);
                button.startAnimation(scaleAnimation2);
                scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        enableUserInteraction(button);
                        //shows the interstitial if it is already loaded
                        if (mInterstitialAd.isLoaded()){
                            mInterstitialAd.show();
                        }else{
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * findViewById searches the whole subtree, so this returns true for any descendant with the
     * id, not only direct children. For the colour strip this tracks the addView and removeView
     * calls in show and hide.
     */
    private boolean checkIfViewIsAddedToParent( int id){
        ConstraintLayout constraintLayout=findViewById(R.id.mainConstraintLayout);
        View viewToFind=constraintLayout.findViewById(id);
        return viewToFind != null;
    }

    //stop all the buttons from working if another one was clicked
    private void cancelOtherButtons(View buttonClicked, final MyCompletionHandler completionHandler) throws Exception {
        final ImageButton moveButton=findViewById(R.id.buttonMoveAndScale);

        switch (buttonClicked.getId()){
            case R.id.buttonMoveAndScale:
                // Both branches repeat the same resets: one runs inside the slide-out callback,
                // the other runs immediately. A change to one branch has to be made in the other
                // as well.
                if (checkIfViewIsAddedToParent(mRecyclerView.getId())) {
                    hideColorsListRecyclerView(new MyCompletionHandler() {
                        @Override
                        public void completion() {
                            if (mCustomCanvas.flagErase) {
                                // Leaving the eraser gives the brush back the chosen colour in
                                // place of white.
                                mCustomCanvas.setPincelColor(Utils.replacementColor);
                            }

                            // isDrawing takes the move flag's value from before handZoom flips it,
                            // so entering move mode leaves isDrawing false.
                            if (mCustomCanvas.flagMoveScale)
                                mCustomCanvas.isDrawing = true;
                            else
                                mCustomCanvas.isDrawing = false;

                            mCustomCanvas.flagErase = false;
                            if (mCustomSlider.getVisibility() == View.VISIBLE) {
                                mCustomSlider.setVisibility(View.INVISIBLE);
                            }

                            completionHandler.completion();
                        }

                    });
                }else{
                    if (mCustomCanvas.flagErase) {
                        mCustomCanvas.setPincelColor(Utils.replacementColor);
                    }

                    if (mCustomCanvas.flagMoveScale)
                        mCustomCanvas.isDrawing = true;
                    else
                        mCustomCanvas.isDrawing = false;

                    mCustomCanvas.flagErase = false;
                    if (mCustomSlider.getVisibility() == View.VISIBLE) {
                        mCustomSlider.setVisibility(View.INVISIBLE);
                    }
                    completionHandler.completion();

                }
                break;
            case R.id.buttonColors:
                if (mCustomCanvas.flagErase){
                    mCustomCanvas.flagErase=false;
                    mCustomCanvas.setPincelColor(Utils.replacementColor);
                }

               // The colors case turns move mode off without changing isDrawing, because
               // openColorsPanel sets isDrawing to true afterwards.
               moveButton.setImageResource(R.drawable.button_hand);
                if (mCustomCanvas.flagMoveScale)
                    mCustomCanvas.flagMoveScale=false;
                completionHandler.completion();
                break;
            case R.id.buttonEraser:
                if (checkIfViewIsAddedToParent(mRecyclerView.getId())) {
                    hideColorsListRecyclerView(new MyCompletionHandler() {
                        @Override
                        public void completion() {
                            // The eraser case also turns move mode off and resets its icon, so
                            // only one of erase and move is active at a time.
                            mCustomCanvas.isDrawing=false;
                            mCustomCanvas.flagMoveScale=false;
                            moveButton.setImageResource(R.drawable.button_hand);
                            completionHandler.completion();
                        }
                    });

                }else {
                    mCustomCanvas.isDrawing = false;
                    mCustomCanvas.flagMoveScale = false;
                    moveButton.setImageResource(R.drawable.button_hand);
                    completionHandler.completion();
                }
                break;
            default:
                // Reached for any id other than the three tool buttons. The callers catch the
                // exception and print it.
                throw new Exception("NO SE DEBE USAR ESTE MÉTODO EN ESTE LUGAR");
        }
    }

    /**
     * Starts a 300 ms slide of 500 px to the right, resets the adapter to the top-level colours,
     * and removes the strip from the layout straight away. The completion runs only when the slide
     * ends. Because the animation is already running, the removed view keeps being drawn until it
     * finishes, while checkIfViewIsAddedToParent already reports the panel closed.
     */
    private void hideColorsListRecyclerView(final MyCompletionHandler completionHandler) {

            // The slider is shown together with the panel, so it is hidden together with it.
            mCustomSlider.setVisibility(View.INVISIBLE);


        TranslateAnimation translateAnimation= new TranslateAnimation(0f,500f,0f,0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        mRecyclerView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                completionHandler.completion();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //reset the adapter back to the parent colors
        ColorAdapter colorAdapter=(ColorAdapter)mRecyclerView.getAdapter();
        colorAdapter.resetRecyclerViewToParentColors();


        //remove the recyclerview  from the main constraintlayout.
        ConstraintLayout constraintLayout=findViewById(R.id.mainConstraintLayout);
        constraintLayout.removeView(mRecyclerView);
    }

    /**
     * Attaches the strip across the full width, at 10% of the main layout's height, with its
     * bottom 10 px above buttonsLayout. For example, a layout 1920 px tall gives a strip
     * (int)(1920*0.1) = 192 px high. It then slides in from 500 px to the right over 300 ms and
     * runs the completion at the end. The slider is shown at the same time.
     */
    private void showColorsListRecyclerView(final MyCompletionHandler completionHandler) {

        //position sliderView
        mCustomSlider.setVisibility(View.VISIBLE);


        // Gets the main constraint layout
        ConstraintLayout layout = findViewById(R.id.mainConstraintLayout);
        ConstraintSet constraintSet= new ConstraintSet();


        mRecyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)(layout.getHeight()*0.1)));
        // The strip has to be added before clone() so the ConstraintSet includes it. applyTo then
        // sets the three connections below.
        layout.addView(mRecyclerView);
        constraintSet.clone(layout);
        constraintSet.connect(mRecyclerView.getId(), ConstraintSet.START, layout.getId(), ConstraintSet.START);
        constraintSet.connect(mRecyclerView.getId(), ConstraintSet.BOTTOM, R.id.buttonsLayout, ConstraintSet.TOP,10);
        constraintSet.connect(mRecyclerView.getId(), ConstraintSet.END, layout.getId(), ConstraintSet.END);

        constraintSet.applyTo(layout);

        TranslateAnimation translateAnimation= new TranslateAnimation(500f,0f,0f,0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        mRecyclerView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                completionHandler.completion();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //Listener for clicks on which color was clicked
    @Override
    public void onChangePincelColor(int colorClicked) {

        if (flagDrawable){
            buttonColors.setImageResource(R.drawable.button_colors_corregido);
            flagDrawable=true;
        }
        //sets the color to the real canvas
        mCustomCanvas.setPincelColor(colorClicked);

        if (!Utils.isColoring){
            setColorToBrush();
        }

        //changes the background of the color button to the selected color
        ((MyCustomButton)findViewById(R.id.buttonColors)).changeCircleBackgroundColor(colorClicked);
    }

    /**
     * Shares the current drawing. With no bitmap, a toast with a CustomTextView view shows the
     * not-drawing-yet string. Otherwise the bitmap is rotated, written to
     * cache/images/tempshareuriimage.jpeg, and passed to shareImageUri. Each share overwrites that
     * same temporary file.
     */
    public void shareDrawing(View view) {

        Log.d(TAG,"EMPIEZA SHARE");
        Bitmap bitmap= mCustomCanvas.getDrawingBitmap();
        Uri uri;
        if (bitmap == null){
            Toast toast=new Toast(this);
            CustomTextView customTextView=new CustomTextView(this);
            customTextView.SetText(getResources().getString(R.string.not_drawing_yet_message));
            toast.setView(customTextView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }else {

            Display display=getWindowManager().getDefaultDisplay();
            int deviceScreenWidth= display.getWidth();
            int deviceScreenHeight=display.getHeight();
            Matrix matrix=new Matrix();
            // A 270-degree rotation swaps width and height, so a 1080x1920 bitmap becomes
            // 1920x1080. createBitmap with filtering set to true smooths the rotated pixels.
            matrix.postRotate(270,90,180);
            Bitmap newBitmap2= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            uri = saveImage(newBitmap2,"tempshareuriimage");
            if (uri != null){
                Log.d(TAG,"INTENTA COMPARTIR IMAGEN");
                shareImageUri(uri);// receives uri from drawing(bitmap)
            }else{
                Log.d(TAG,"EL URI ES NULL");
            }


        }
    }

    //saves the image into the cache directory and returns its content uri
    private Uri saveImage(Bitmap image,String imageName){
        if (image == null){return null;}
        Uri imageUri=null;
        File outputDir=new File(getCacheDir(),"images");
        try{
            // Creates the images directory on first use. mkdirs does nothing when it already
            // exists.
            outputDir.mkdirs();
            File outputFile= new File(outputDir,imageName+".jpeg");

            FileOutputStream fos= new FileOutputStream(outputFile);
            image.compress(Bitmap.CompressFormat.JPEG,100, fos);
            fos.flush();
            fos.close();
            imageUri= FileProvider.getUriForFile(this,"com.cynedex.jkings.fileprovider",outputFile);
        } catch (IOException e) {
            Log.d(TAG,"IOException while trying to write file for sharing: " + e.getMessage());
        }
        return imageUri;
    }


    /**
     * Sends the JPEG through an ACTION_SEND intent. The read-permission flag lets the receiving
     * app open the content Uri. startActivity returns at once, so the canvas is reset right after
     * the share screen is launched and not after sharing finishes.
     */
    private void shareImageUri(Uri imageUri) {

        if (imageUri == null) {
            //display an error message to user
            Toast.makeText(this, R.string.not_drawing_yet_message, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/jpeg");
            startActivity(intent);
            mCustomCanvas.resetCanvasAfterSharignDrawing();
        }
    }


    //Go back to the main menu
    public void homeButtonPressed(View view) {
        finish();
    }

    /**
     * Every slider movement is applied at once as the canvas stroke width, within the slider's
     * range of up to 130.
     */
    @Override
    public void onSliderMove(int value) {
        mCustomCanvas.changeStrokeBorder(value);
    }


    /**
     * Gives the adapter a y position above the colour strip for the sub-colour list, in the
     * coordinates of the strip's parent. For example, y = 1500 and height = 192 gives 1500 -
     * 192*1.8 = 1154.4. getY and getHeight are 0 until the strip has been laid out.
     */
    @Override
    public float getSubColorRecyclerViewPosY(){
        float yPosRecycler = mRecyclerView.getY();
        float recyclerHeight= mRecyclerView.getHeight();
        Log.d("ColorsDebug", "recyclerview y: " + yPosRecycler);
        Log.d("ColorsDebug", "recyclerview h: " + recyclerHeight);

        return yPosRecycler - (recyclerHeight*1.8f);
    }

    /**
     * Runs the tutorial one step per click while stepCount goes from 1 to 6. Each step disables
     * the next button, moves the teacher to a control, triggers that control the same way a tap
     * would, and moves back. The button is re-enabled and stepCount increased only from the
     * simulation callbacks in coloringExample and moveAndScaleExample. jesusPos carries the offset
     * between steps: step 1 sets it, step 2 adjusts it, step 3 reuses it, and steps 4 and 5
     * compute it again.
     */
    private class NextStepButtonListener implements View.OnClickListener{
        int stepCount=1;
        Point jesusPos;
         @Override
        public void onClick(View view) {

         final ImageButton jesusTeacherButton=findViewById(R.id.myJesusTeacherButton);

            switch (stepCount) {
                case 1:
                    disableNextStepButton();
                    // Gets the buttons layout
                    ConstraintLayout layout = findViewById(R.id.buttonsLayout);
                    //find the globalvisiblerect of the colors button
                    Rect colorsButtonLocations = new Rect();
                    buttonColors.getGlobalVisibleRect(colorsButtonLocations);
                    jesusPos = new Point();

                    // TranslateAnimation values are offsets from the button's laid-out position.
                    // The vertical offset is the top of buttonsLayout minus the teacher's height.
                    jesusPos.y = (int) layout.getY() - jesusTeacherButton.getHeight();
                    // For example, if the colors button's left edge is at 400 px and it is 100 px
                    // wide, the offset is -400 + 100 = -300, which moves the teacher 300 px left.
                    jesusPos.x = (-1) * colorsButtonLocations.left + buttonColors.getWidth();
                    final TranslateAnimation translateJesuse = new TranslateAnimation(0, jesusPos.x, 0, jesusPos.y);
                    translateJesuse.setDuration(1000);
                    translateJesuse.setFillAfter(true);

                    // The move is delayed by 200 ms, after the next button has been disabled.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            jesusTeacherButton.startAnimation(translateJesuse);
                        }
                    }, 200);


                    translateJesuse.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Opens the colour panel through the same path as a tap. The panel
                            // stays open, which step 2 needs.
                            openColorsPanel(buttonColors);
                            TranslateAnimation translateAnimation = new TranslateAnimation(jesusPos.x, 0, jesusPos.y, 0);
                            translateAnimation.setDuration(1000);
                            translateAnimation.setFillAfter(true);
                            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    coloringExample();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            jesusTeacherButton.startAnimation(translateAnimation);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    break;
                case 2:
                    disableNextStepButton();
                    //position de animation for the selection of the colors
                    int[] pos = new int[2];
                    // Uses the adapter item at position 1. findViewHolderForAdapterPosition gives
                    // a holder only while that item is bound, so the panel opened in step 1 has to
                    // still be showing.
                    final ColorAdapter.ColorViewHolder holder= (ColorAdapter.ColorViewHolder)mRecyclerView.findViewHolderForAdapterPosition(1);
                    holder.itemView.getLocationInWindow(pos);
                    // Adds to step 1's offsets, so the teacher moves on from where step 1 placed
                    // it toward item 1, using the item's window x and its y within the strip.
                    jesusPos.x = jesusPos.x - (pos[0] + holder.itemView.getWidth() + jesusTeacherButton.getHeight());
                    jesusPos.y = (int)(jesusPos.y - (holder.itemView.getY() + jesusTeacherButton.getWidth()));
                    final TranslateAnimation translateAnimation = new TranslateAnimation(0, jesusPos.x, 0, jesusPos.y);
                    translateAnimation.setDuration(1000);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Runs the item's click handler directly, as if the teacher had tapped
                            // it.
                            holder.onClick(holder.itemView);
                            TranslateAnimation translateAnimation1 = new TranslateAnimation(jesusPos.x, 0, jesusPos.y, 0);
                            translateAnimation1.setDuration(1000);
                            translateAnimation1.setFillAfter(true);
                            translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    coloringExample();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            jesusTeacherButton.startAnimation(translateAnimation1);


                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    jesusTeacherButton.startAnimation(translateAnimation);
                    break;
                case 3:

                    disableNextStepButton();

                    //add color to the selected color
                    final ColorAdapter.ColorViewHolder holder2=(ColorAdapter.ColorViewHolder)mRecyclerView.findViewHolderForAdapterPosition(1);
                    TranslateAnimation translateAnimation2= new TranslateAnimation(0,jesusPos.x,0,jesusPos.y);
                    translateAnimation2.setDuration(1000);
                    translateAnimation2.setFillAfter(true);
                    translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Runs the holder's long-click handler. Once it reports completion,
                            // the code waits 2 s, fetches position 1 from the list again, and
                            // clicks it, then the teacher moves back and the coloring simulation
                            // runs.
                            holder2.onLongClickWithCompletion(holder2.itemView, new OnLongClickCompleted() {
                                @Override
                                public void longClickCompleted() {

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //animation for selecting secondary colors
                                            ColorAdapter.ColorViewHolder holder3= (ColorAdapter.ColorViewHolder)mRecyclerView.findViewHolderForAdapterPosition(1);
                                            holder3.onClick(holder3.itemView);

                                            TranslateAnimation translateAnimation2= new TranslateAnimation(jesusPos.x,0,jesusPos.y,0);
                                            translateAnimation2.setDuration(1000);
                                            translateAnimation2.setFillAfter(true);
                                            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    coloringExample();
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            jesusTeacherButton.startAnimation(translateAnimation2);

                                        }
                                    }, 2000);

                                }
                            });

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    jesusTeacherButton.startAnimation(translateAnimation2);
                    break;
                case 4:
                    disableNextStepButton();
                    //eraser animation
                    ConstraintLayout buttonLayout = findViewById(R.id.buttonsLayout);
                    final ImageButton eraserButton=findViewById(R.id.buttonEraser);
                    Rect visibleRect=new Rect();
                    buttonLayout.getGlobalVisibleRect(visibleRect);

                    jesusPos = new Point();
                    // Horizontal offset from the teacher's current x to the eraser's right edge.
                    // The vertical offset is the top of buttonsLayout's visible rect minus the
                    // teacher's height.
                    jesusPos.x = (int) (jesusTeacherButton.getX() - eraserButton.getX() - eraserButton.getWidth());
                    jesusPos.y = visibleRect.top - jesusTeacherButton.getHeight();
                    TranslateAnimation translateAnimation3 = new TranslateAnimation(0, jesusPos.x, 0, jesusPos.y);
                    translateAnimation3.setDuration(1000);
                    translateAnimation3.setFillAfter(true);
                    translateAnimation3.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Goes through eraseColoredArea just like a tap, so the brush turns
                            // white and the slider appears before the next simulated stroke.
                            eraseColoredArea(eraserButton);
                            TranslateAnimation translateAnimation4 = new TranslateAnimation(jesusPos.x, 0, jesusPos.y, 0);
                            translateAnimation4.setDuration(1000);
                            translateAnimation4.setFillAfter(true);
                            translateAnimation4.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    coloringExample();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            jesusTeacherButton.startAnimation(translateAnimation4);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    jesusTeacherButton.startAnimation(translateAnimation3);
                    break;
                case 5:
                    disableNextStepButton();
                    //move and scale animation
                    ConstraintLayout moveButtonLayout = findViewById(R.id.buttonsLayout);
                    Rect moveVisibleRect=new Rect();
                    moveButtonLayout.getGlobalVisibleRect(moveVisibleRect);
                    final ImageButton moveButton=findViewById(R.id.buttonMoveAndScale);

                    jesusPos = new Point();
                    jesusPos.x = (int) (jesusTeacherButton.getX() - moveButton.getX() - moveButton.getWidth());
                    jesusPos.y = moveVisibleRect.top - jesusTeacherButton.getHeight();
                    // The x offset is negated in both the outward and return moves, so the teacher
                    // goes the opposite way from step 4's formula and comes back to where it
                    // started.
                    TranslateAnimation translateAnimation5 = new TranslateAnimation(0, -jesusPos.x, 0, jesusPos.y);
                    translateAnimation5.setDuration(1000);
                    translateAnimation5.setFillAfter(true);
                    translateAnimation5.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Calls handZoom as a tap would, which toggles move/scale mode.
                            // moveAndScaleExample then shows a pan and zoom.
                            handZoom(moveButton);
                            TranslateAnimation translateAnimation6 = new TranslateAnimation(-jesusPos.x, 0, jesusPos.y, 0);
                            translateAnimation6.setDuration(1000);
                            translateAnimation6.setFillAfter(true);
                            translateAnimation6.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    moveAndScaleExample();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            jesusTeacherButton.startAnimation(translateAnimation6);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    jesusTeacherButton.startAnimation(translateAnimation5);
                    break;
                case 6:
                    //end of the tutorial message
                    final Dialog endDialog = new Dialog(MainActivity.this);
                    endDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    endDialog.setCancelable(true);
                    View endMessageView = LayoutInflater.from(MainActivity.this)
                            .inflate(R.layout.tutorial_end_message_layout, null, false);
                    endDialog.setContentView(endMessageView);
                    ImageButton playButton = endMessageView.findViewById(R.id.tutorialButtonPlay);
                    // The dialog content is rotated 90 degrees, like the other tutorial views.
                    endMessageView.setRotation(90f);
                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endDialog.cancel();
                            ConstraintLayout mainLayout = findViewById(R.id.mainConstraintLayout);
                            RelativeLayout tutorialLayout = findViewById(R.id.tutorialRelativeLayout);
                            ImageButton nextStepButton = tutorialLayout.findViewById(R.id.myNextStepButton);
                            // The infinite pulse animation is cleared before the button is
                            // removed.
                            nextStepButton.clearAnimation();
                            tutorialLayout.removeView(nextStepButton);
                            removeTutorialRelativeLayout();
                            mainLayout.removeView(mainLayout.findViewById(R.id.myJesusTeacherButton));
                            mCustomCanvas.removeBackgroundBitmap();
                            //mark the tutorial as completed
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                                    .edit();
                            editor.putBoolean("isTutorialCompleted", true);
                            // apply() saves in the background, and the next onCreate reads the
                            // value in checkIfTutorialIsCompleted.
                            editor.apply();
                        }
                    });
                    int displayHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
                    WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
                    dialogParams.copyFrom(endDialog.getWindow().getAttributes());
                    dialogParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    // Sets the dialog height to 70% of the display height, for example 1344 px on
                    // a 1920 px display. The width wraps the content.
                    dialogParams.height = (int) (displayHeight * 0.7);
                    endDialog.getWindow().setAttributes(dialogParams);
                    endDialog.show();
                    break;

                default:
                    Toast.makeText(MainActivity.this, "El paso escogido no existe", Toast.LENGTH_SHORT).show();

            }
        }

        /**
         * Turns the next button back on and restarts its pulse, now at 500 ms per fade instead of
         * the 300 ms used at tutorial start.
         */
        private void enableNextStepButton() {

            ImageButton nextStepButton=findViewById(R.id.myNextStepButton);
            //make the button enable
            nextStepButton.setEnabled(true);
            //animation for next step button
            AlphaAnimation alphaAnimation= new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setFillAfter(true);
            nextStepButton.startAnimation(alphaAnimation);

        }
        /**
         * Disabling the button stops repeated clicks from starting a second animation chain while
         * a step is running, and clearAnimation stops the pulse.
         */
        private void disableNextStepButton(){
            ImageButton nextStepButton=findViewById(R.id.myNextStepButton);
            //disable next button
            nextStepButton.setEnabled(false);
            nextStepButton.clearAnimation();

        }

        /**
         * Has the canvas simulate drawing from the point (300, 600). When the canvas reports the
         * simulation done, the next button comes back and stepCount rises, so the following click
         * runs the next step.
         */
        private void coloringExample() {
            //simulates drawing on the canvas for the tutorial

            int[] locationOnScreen= new int[2];
            final ImageButton jesusButton=findViewById(R.id.myJesusTeacherButton);

            jesusButton.getLocationOnScreen(locationOnScreen);


            //when the simulation ends the next step is enabled
            mCustomCanvas.simulateDrawingForTutorial(new Point(300,600),new MainActivity.OnStepCompletion() {
                @Override
                public void onStep() {
                    enableNextStepButton();
                    //advances to the next tutorial step
                    stepCount++;
                    Log.d("DrawMainActivity", "ir al paso: "+ stepCount);
                }
            },MainActivity.this);

        }

        /**
         * Has the canvas simulate a move and scale around the display centre, for example (540,
         * 960) on a 1080x1920 display. Completion re-enables the next button and increases
         * stepCount, just as coloringExample does.
         */
        private void moveAndScaleExample(){
            Display display= getWindow().getWindowManager().getDefaultDisplay();
            int centerX= display.getWidth()/2;
            int centerY= display.getHeight()/2;

            mCustomCanvas.simulateMoveAndScale( new Point(centerX,centerY),new MainActivity.OnStepCompletion() {
                @Override
                public void onStep() {
                    enableNextStepButton();
                    //advances to the next tutorial step
                    stepCount++;
                    Log.d("DrawMainActivity", "ir al paso: "+ stepCount);
                }
            });

        }

    }

    /**
     * Callback the canvas simulations use to report that a tutorial step has finished.
     */
    interface OnStepCompletion{
         void onStep();
    }

    /**
     * Public so the colour view holder can report when its long-click handling has finished.
     */
    public interface OnLongClickCompleted{
        void longClickCompleted();
    }

    /**
     * Lets the tool methods chain work after panel animations. cancelOtherButtons and the show and
     * hide methods call completion() either at once or from an animation's end.
     */
    interface MyCompletionHandler {
        void completion();
    }
}
