/*
 * Runs a drum-pad screen over a camera view: a menu leads to a kit chooser, and picking a kit
 * shows that kit's drum image with ten tappable rectangles that play a SoundPool sample and flash
 * a highlight overlay. Kits 2 to 4 and pads 7 and 9 start locked and are unlocked by a rewarded
 * video. A locked tap stores its target in choose or choose_inner, showUnityAd asks for
 * confirmation, and onHide then calls openDrums or openDrumsInner, which persist an "open" flag
 * through sFun. Interstitial ads are shown on the first startGame and on every repeat.
 */
package com.melvivex.hologramdrum;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;

import org.wazzapps.sdk.WazzAdvertising;
import org.wazzapps.sdk.WazzTrackedActivity;

public class MainActivity extends AppCompatActivity implements WazzTrackedActivity, GameState.GameStateCallback, IUnityAdsListener, CameraView.CameraViewCallback {
    private static final String TAG = "MainActivity";
    /**
     * Gates the start, more, kit-choice and back actions; myfinish sets it false, while the
     * GameState callbacks and showUnityAd set it true again.
     */
    private boolean yesClick = true;
    /**
     * True until the first startGame call, so the interstitial in startGame appears once per
     * activity instance; repeat shows its own ad regardless.
     */
    private boolean startGame = true;
    private boolean showAdv = false;
    private boolean mainScreen=true;

    private MediaPlayer open;
    private SoundPool soundPool;

    private CameraView camera;

    /**
     * Screen size in pixels, captured in onCreate; the menu buttons and chooser panel are sized as
     * fractions of shw.
     */
    private int shw, shh;

    /**
     * Written by onVideoCompleted and read by onHide to decide whether the finished video earns an
     * unlock; it starts false and keeps the last reported value.
     */
    private boolean skipVideo;

    @Override
    public String getActivityName() {
        return TAG;
    }

    public SFun sFun;
    public GAdv adV;

    private WazzAdvertising wazzAd;

    public GameState gameState;
    private int countGames=0;

    /**
     * Currently selected kit, 1 to 4; it becomes part of the stored keys ("drums2",
     * "drums3inner7") and of image resource names, so it must be set before showCam, setDrums or
     * openDrums run.
     */
    private int choose=1;
    /**
     * 1-based pad index waiting for a video unlock; 0 means the pending video unlocks a whole kit
     * instead, which is how onHide chooses between the two paths.
     */
    private int choose_inner=0;


    private ArrayList<Integer> soundIdBig = new ArrayList<>();
    /**
     * Hit rectangle of one pad in pixels (top-left corner plus size), its SoundPool sample id, and
     * a locked flag that makes a tap offer the video instead of playing the sound.
     */
    class DrumPos{
        Point pos;
        int width,height;
        int soundid;
        boolean locked=false;
    }

    /**
     * Entry i-1 belongs to the view with id "drums"+i; onCreate fills it in order 1 to 10 and
     * every later lookup relies on that indexing.
     */
    private ArrayList<DrumPos> drumsPos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adV = new GAdv(this);

        camera = findViewById(R.id.camera);
        camera.open();
        camera.setCallback(this);

        wazzAd = new WazzAdvertising(this);
        wazzAd.loadAd();

        open=MediaPlayer.create(this, R.raw.open);

        sFun = new SFun(this);

        gameState=new GameState(this);
        gameState.setCallback(this);

        // Allows up to five overlapping streams on the music stream; the load listener is empty,
        // so nothing waits for samples to finish loading before they can be played.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
            }
        });

        UnityAds.init(this, "UNITY_GAME_ID", this);
        UnityAds.setListener(this);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayH = displaymetrics.heightPixels;
        int displayW = displaymetrics.widthPixels;
        Log.d(TAG, "display: " + displayW + " " + displayH);
        shw=displayW;
        shh=displayH;

        BitmapDrawable bd1=(BitmapDrawable) getResources().getDrawable( R.mipmap.button1);
        // Height-to-width ratio of each button bitmap, so the button keeps its shape when its
        // width is set to 30% of the screen: with shw 1080 and a ratio of 0.5 the button is 324 by
        // 162 pixels.
        float ratio1=(float)bd1.getBitmap().getHeight()/(float)bd1.getBitmap().getWidth();
        BitmapDrawable bd2=(BitmapDrawable) getResources().getDrawable( R.mipmap.button2);
        float ratio2=(float)bd2.getBitmap().getHeight()/(float)bd2.getBitmap().getWidth();

        findViewById(R.id.button1_start).getLayoutParams().width = (int)(shw*0.3);
        findViewById(R.id.button1_start).getLayoutParams().height = (int)(shw*0.3*ratio1);
        findViewById(R.id.button2_more).getLayoutParams().width = (int)(shw*0.3);
        findViewById(R.id.button2_more).getLayoutParams().height = (int)(shw*0.3*ratio2);
        findViewById(R.id.choose_layout).getLayoutParams().width = (int)(shw*0.7);

        // The back view returns to the main menu through repeat, which does nothing while yesClick
        // is false.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat();
            }
        });

        // These empty listeners make the layouts clickable, so taps on them are consumed instead
        // of reaching views behind them.
        findViewById(R.id.loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.choose_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping the unlock popup simply hides it again.
        findViewById(R.id.popup_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
            }
        });


        findViewById(R.id.button1_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesClick){
                    startGame();
                }
            }
        });

        findViewById(R.id.button2_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesClick){
                    try{
                        // Opens the store app through the market scheme; if no app handles that
                        // scheme, the same search is opened as a web URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev")));
                    }catch(ActivityNotFoundException e){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExampleDev")));
                    }
                }
            }
        });


        // Lays out the ten pad views, hidden until touched. x scales with the screen width, y with
        // the height, and both sides with the width, so pads stay square; on a 1080 by 1920 screen
        // pad 5 sits at (410, 710) and is 270 by 270.
        for(int i=1;i<=10;i++) {
            int drumid = getResources().getIdentifier("drums" + (i), "id", getPackageName());
            findViewById(drumid).setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(drumid).getLayoutParams();

            DrumPos dp = new DrumPos();

            if(i==1){
                dp.pos = new Point((int) (displayW * 0.13), (int) (displayH*0.13));
                dp.width = (int) (displayW * 0.18);
                dp.height = (int) (displayW * 0.18);
                dp.soundid = soundPool.load(this, R.raw.crash1, 1);

            }else if(i==2){
                dp.pos = new Point((int) (displayW * 0.28), (int) (displayH*0.19));
                dp.width = (int) (displayW * 0.13);
                dp.height = (int) (displayW * 0.13);
                dp.soundid = soundPool.load(this, R.raw.tom1, 1);

            }else if(i==3){
                dp.pos = new Point((int) (displayW * 0.095), (int) (displayH*0.42));
                dp.width = (int) (displayW * 0.13);
                dp.height = (int) (displayW * 0.13);
                dp.soundid = soundPool.load(this, R.raw.hat_closed, 1);

            }else if(i==4){
                dp.pos = new Point((int) (displayW * 0.22), (int) (displayH*0.45));
                dp.width = (int) (displayW * 0.15);
                dp.height = (int) (displayW * 0.15);
                dp.soundid = soundPool.load(this, R.raw.snare, 1);

            }else if(i==5){
                dp.pos = new Point((int) (displayW * 0.38), (int) (displayH*0.37));
                dp.width = (int) (displayW * 0.25);
                dp.height = (int) (displayW * 0.25);
                dp.soundid = soundPool.load(this, R.raw.kick, 1);

            }else if(i==6){
                dp.pos = new Point((int) (displayW * 0.5), (int) (displayH*0.1));
                dp.width = (int) (displayW * 0.14);
                dp.height = (int) (displayW * 0.14);
                dp.soundid = soundPool.load(this, R.raw.tom2, 1);

            }else if(i==7){
                dp.pos = new Point((int) (displayW * 0.67), (int) (displayH*0.07));
                dp.width = (int) (displayW * 0.2);
                dp.height = (int) (displayW * 0.2);
                dp.soundid = soundPool.load(this, R.raw.ride, 1);
            }else if(i==8){
                dp.pos = new Point((int) (displayW * 0.61), (int) (displayH*0.3));
                dp.width = (int) (displayW * 0.13);
                dp.height = (int) (displayW * 0.13);
                dp.soundid = soundPool.load(this, R.raw.tom3, 1);

            }else if(i==9){
                dp.pos = new Point((int) (displayW * 0.785), (int) (displayH*0.38));
                dp.width = (int) (displayW * 0.12);
                dp.height = (int) (displayW * 0.12);
                dp.soundid = soundPool.load(this, R.raw.crash2, 1);

            }else if(i==10){
                dp.pos = new Point((int) (displayW * 0.65), (int) (displayH*0.43));
                dp.width = (int) (displayW * 0.18);
                dp.height = (int) (displayW * 0.18);
                dp.soundid = soundPool.load(this, R.raw.tom4, 1);

            }
            // Added before the get(i-1) calls below, which read back the entry just created.
            drumsPos.add(dp);

            // The view gets the same rectangle that the touch handler uses for hit-testing, so the
            // highlight appears where the finger landed.
            lp.width  = drumsPos.get(i-1).width;
            lp.height  = drumsPos.get(i-1).height;
            lp.topMargin   = drumsPos.get(i-1).pos.y;
            lp.leftMargin  = drumsPos.get(i-1).pos.x;
            findViewById(drumid).setLayoutParams(lp);


        }

        // Hit-testing happens on the single drum image rather than on each pad view, using the
        // rectangles stored in drumsPos.
        findViewById(R.id.drumsimg).setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        // These are the coordinates of the first pointer; because only ACTION_DOWN
                        // and ACTION_UP are handled, extra fingers arriving as ACTION_POINTER_DOWN
                        // never trigger a pad.
                        float curX = event.getX();
                        float curY = event.getY();

                        int pointerIndex = event.getActionIndex();
                        event.getPointerId(pointerIndex);

                        switch(event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:

                                // Every pad whose rectangle contains the point fires, with
                                // inclusive edges, so a touch where two rectangles overlap
                                // triggers both.
                                for (int i = 1; i <= drumsPos.size(); i++) {
                                    if (curX >= drumsPos.get(i - 1).pos.x && curX <= (drumsPos.get(i - 1).pos.x + drumsPos.get(i - 1).width)) {
                                        if (curY >= drumsPos.get(i - 1).pos.y && curY <= (drumsPos.get(i - 1).pos.y + drumsPos.get(i - 1).height)) {

                                            // Unlocked pad: show its highlight and play the sample
                                            // at full left and right volume, priority 0, no loop,
                                            // normal rate.
                                            if(!drumsPos.get(i-1).locked) {
                                                int touchId = getResources().getIdentifier("drums" + i, "id",
                                                        getPackageName());
                                                findViewById(touchId).setVisibility(View.VISIBLE);

                                                soundPool.play(drumsPos.get(i-1).soundid, 1f, 1f, 0, 0, 1);
                                            }else{//open locked
                                                // Locked pad: remember which pad was tapped so that
                                                // onHide unlocks this pad rather than the kit.
                                                choose_inner=i;
                                                showUnityAd();

                                            }
                                        }
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // On release, every unlocked pad's highlight is hidden; locked
                                // pads stay visible because they show the lock icon.
                                for (int i = 1; i <= drumsPos.size(); i++) {
                                    if(!drumsPos.get(i-1).locked) {
                                        int touchId = getResources().getIdentifier("drums" + (i), "id",
                                                getPackageName());
                                        findViewById(touchId).setVisibility(View.INVISIBLE);
                                    }

                                }

                                break;
                        }
                        // Returning true consumes the gesture, which keeps later events such as
                        // ACTION_UP coming to this listener.
                        return true;
                    }
                });


        // Wires the four kit tiles. Kit 1 always opens; kits 2 to 4 open only if their stored flag
        // is non-empty, otherwise choose is set first so that a completed video unlocks that kit.
        for(int i=1;i<=4;i++) {
            int chooseId = getResources().getIdentifier("choose" + (i), "id", getPackageName());
            // A final copy of the loop counter, because the anonymous listener cannot capture the
            // changing loop variable.
            final int finalI = i;
            findViewById(chooseId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(yesClick){

                        if (finalI == 1) {
                            choose=1;
                            showCam(1);
                        } else if (finalI == 2) {
                            choose=2;
                            if(!sFun.getVar("drums2").equals("")) {
                                showCam(2);
                            }else{
                                showUnityAd();
                            }
                        } else if (finalI == 3) {
                            choose=3;
                            if(!sFun.getVar("drums3").equals("")) {
                                showCam(3);
                            }else{
                                showUnityAd();
                            }
                        } else if (finalI == 4) {
                            choose=4;
                            if(!sFun.getVar("drums4").equals("")) {
                                showCam(4);
                            }else{
                                showUnityAd();
                            }
                        }

                    }

                }
            });
        }



    }
    /**
     * Switches from the chooser to the drum screen: it turns the flash on, hides the chooser,
     * refreshes the lock states through setDrums, then loads the kit image named "drums_"+ch.
     */
    public void showCam(int ch){
        camera.enableFlash(true);
        camera.resumeCamera();

        findViewById(R.id.choose_layout).setVisibility(View.INVISIBLE);
        // Resource id 0 removes the inner layout's background image.
        findViewById(R.id.inner).setBackgroundResource(0);

        findViewById(R.id.drums_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.choose_text).setVisibility(View.INVISIBLE);

        setDrums();

        int drumsId = getResources().getIdentifier( "drums_"+(ch), "mipmap", getPackageName());
        ((ImageView)findViewById(R.id.drumsimg)).setImageResource(drumsId);

    }

    /**
     * Called after a rewarded video when choose_inner is 0. It replays the unlock sound from the
     * start, shows the popup, and for kits 2 to 4 stores "open" and swaps the tile and popup to
     * the unlocked picture. For kit 1 only the sound and the popup happen.
     */
    public void openDrums(){

        // Pausing and then seeking to 0 lets a sound that is still playing restart from the
        // beginning instead of continuing.
        if(open.isPlaying()){
            open.pause();
        }
        open.seekTo(0);
        open.start();

        findViewById(R.id.popup_layout).setVisibility(View.VISIBLE);

        if(choose==2){
            sFun.setVar("drums2","open");
            ((ImageView)findViewById(R.id.choose2)).setImageResource(R.mipmap.ic_drums_2);
            ((ImageView)findViewById(R.id.popup)).setImageResource(R.mipmap.ic_drums_2);
        }else if(choose==3){
            sFun.setVar("drums3","open");
            ((ImageView)findViewById(R.id.choose3)).setImageResource(R.mipmap.ic_drums_3);
            ((ImageView)findViewById(R.id.popup)).setImageResource(R.mipmap.ic_drums_3);
        }else if(choose==4){
            sFun.setVar("drums4","open");
            ((ImageView)findViewById(R.id.choose4)).setImageResource(R.mipmap.ic_drums_4);
            ((ImageView)findViewById(R.id.popup)).setImageResource(R.mipmap.ic_drums_4);
        }

    }


    /**
     * Unlocks the pad in choose_inner for the current kit. Kit 3, pad 7 is stored under
     * "drums3inner7". The in-memory flag is cleared and setDrums redraws from the stored values.
     */
    public void openDrumsInner(){

        if(open.isPlaying()){
            open.pause();
        }
        open.seekTo(0);
        open.start();

        sFun.setVar("drums"+choose+"inner"+choose_inner,"open");
        drumsPos.get(choose_inner-1).locked=false;
        setDrums();

    }

    /**
     * Refreshes all ten pad views for the current kit. Only pads 7 and 9 get their locked flag
     * from storage (locked unless the value is "open"); the other pads keep their flag, which
     * starts false. Locked pads show the lock icon permanently, while unlocked pads get the kit's
     * highlight image and stay hidden until touched.
     */
    public void setDrums(){
        for(int i=1;i<=10;i++) {
            int drumid = getResources().getIdentifier("drums" + i, "id", getPackageName());
            int drumidMipmap;

            if(i==7 || i==9) {
                if (sFun.getVar("drums" + choose + "inner" + i).equals("open")) {
                    drumsPos.get(i-1).locked=false;
                } else {
                    drumsPos.get(i-1).locked=true;
                }
            }

            if(drumsPos.get(i-1).locked){
                drumidMipmap = R.mipmap.lock_big_drum;

                findViewById(drumid).setVisibility(View.VISIBLE);

            }else{
                drumidMipmap = getResources().getIdentifier( "drums_light_big_drum_"+(choose), "mipmap", getPackageName());

                findViewById(drumid).setVisibility(View.INVISIBLE);
            }
            ((ImageView)findViewById(drumid)).setImageResource(drumidMipmap);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    /**
     * Hides the menu and shows the kit chooser over the background image, marking each of kits 2
     * to 4 as open or locked from its stored flag. On the first call only, it shows the wazz
     * interstitial if one is ready, otherwise adV's ad 0.
     */
    public void startGame(){
        findViewById(R.id.menu).setVisibility(View.INVISIBLE);

        findViewById(R.id.choose_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.drums_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.popup_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.inner).setBackgroundResource(R.mipmap.bg);

        if(!sFun.getVar("drums2").equals("")) {
            ((ImageView)findViewById(R.id.choose2)).setImageResource(R.mipmap.ic_drums_2);
        }else{
            ((ImageView)findViewById(R.id.choose2)).setImageResource(R.mipmap.ic_drums_lock_2);
        }
        if(!sFun.getVar("drums3").equals("")) {
            ((ImageView)findViewById(R.id.choose3)).setImageResource(R.mipmap.ic_drums_3);
        }else{
            ((ImageView)findViewById(R.id.choose3)).setImageResource(R.mipmap.ic_drums_lock_3);
        }
        if(!sFun.getVar("drums4").equals("")) {
            ((ImageView)findViewById(R.id.choose4)).setImageResource(R.mipmap.ic_drums_4);
        }else{
            ((ImageView)findViewById(R.id.choose4)).setImageResource(R.mipmap.ic_drums_lock_4);
        }

        countGames++;
        if(startGame) {
            startGame = false;

            Log.d(TAG, "Show ad "+wazzAd.isAdReady());
            if (wazzAd.isAdReady()) wazzAd.showAd(); else adV.showAD(0);
        }
    }


    /**
     * The runnable calls myfinish, which disables clicks; repeat removes any pending run of it.
     */
    final Handler timerHdl = new Handler();
    final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            myfinish();
        }
    };

    public void myfinish(){
        if (yesClick) {
            yesClick = false;


        }
    }

    /**
     * Returns to the main menu only while clicks are enabled. Each call shows an interstitial
     * (wazz if ready, else adV), clears the pending pad unlock and turns the flash off.
     */
    public void repeat(){
        if(yesClick) {
            mainScreen=true;

            Log.d(TAG, "Show ad "+wazzAd.isAdReady());
            if (wazzAd.isAdReady()) wazzAd.showAd(); else adV.showAD(0);

            choose_inner=0;
            findViewById(R.id.menu).setVisibility(View.VISIBLE);
            findViewById(R.id.choose_text).setVisibility(View.VISIBLE);

            timerHdl.removeCallbacks(timerRun);
            camera.enableFlash(false);
            camera.resumeCamera();

        }
    }

    @Override
    public void onBackPressed() {
        // An invisible menu means the chooser or the drum screen is showing, so back returns to
        // the menu; only from the menu does back fall through to the default behaviour.
        if(findViewById(R.id.menu).getVisibility()==View.INVISIBLE){
            repeat();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(camera!=null) {
            camera.onResume();
        }
        UnityAds.changeActivity(this);
        UnityAds.setListener(this);
        // Resumes the camera a second time 500 ms later through a handler on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                camera.resumeCamera();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound pool and the unlock player are released here, so no sound may be played after
        // the activity is destroyed.
        soundPool.release();
        open.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        camera.enableFlash(false);
        if (camera != null) {
            camera.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * GameState callbacks: either one re-enables clicks.
     */
    @Override
    public void onRepeatGameEnd() {
        yesClick = true;
    }

    @Override
    public void onStartGameEnd() {
        yesClick = true;
    }

    /**
     * Asks whether to watch a video. OK shows the Unity video only if both canShow and canShowAds
     * report true, otherwise it shows a toast; the unlock itself happens later in onHide. The
     * dialog does not block, so yesClick is set right after the dialog appears.
     */
    public void showUnityAd(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.video));
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (UnityAds.canShow() && UnityAds.canShowAds()) {
                            UnityAds.show();
                        }else{
                            Toast.makeText(getApplicationContext(), getString(R.string.notdownload), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        // The buttons are read after show(), because AlertDialog creates them only when it is
        // shown.
        Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button okButton = alert
                .getButton(DialogInterface.BUTTON_POSITIVE);
        if (cancelButton != null) {
            cancelButton.setBackgroundColor(Color.parseColor("#ff796a"));
        }
        cancelButton.setTextColor(Color.parseColor("#ffffff"));
        cancelButton.setTypeface(null, Typeface.BOLD);
        // setTextSize takes scaled pixels, so the negative button's text is 10 sp and the positive
        // one's 20 sp.
        cancelButton.setTextSize(10);

        if (okButton != null) {
            okButton.setBackgroundColor(Color.parseColor("#95dc72"));
        }
        okButton.setTextColor(Color.parseColor("#ffffff"));
        okButton.setTypeface(null, Typeface.BOLD);
        okButton.setTextSize(20);

        yesClick=true;
    }



    @Override
    public void onShow() {

    }

    /**
     * Unity calls this when the video closes. An unlock happens only if the last completed video
     * was not skipped: a nonzero choose_inner unlocks that pad, otherwise the kit in choose is
     * unlocked.
     */
    @Override
    public void onHide() {
        if(!skipVideo) {
            if (choose_inner != 0) {
                openDrumsInner();
            } else {
                openDrums();
            }
        }
    }

    @Override
    public void onVideoStarted() {

    }

    /**
     * Records whether the user skipped the video, for onHide to check.
     */
    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        if (skipped) {
            Log.d("skipped", "Video was skipped!"); skipVideo=true;
        } else {
            Log.d("skipped", "Video not skipped!"); skipVideo=false;
        }
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }


    @Override
    public void OnShot(Bitmap b) {

    }
}
