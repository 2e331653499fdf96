/*
 * Drives MainActivity under Robolectric: launch() builds a fresh activity for each test, and the
 * tests act on it through clicks, touches sent to the drum image, Back presses and lifecycle
 * steps, then read views, stored unlocks, the camera, the sound pool and the open sound. The
 * private fields camera, soundPool and open are read by reflection, so renaming them breaks these
 * tests. Ad requests are counted from log lines tagged GAdv, because GAdv.showAD logs one line per
 * call. UnityAds.show() calls its listener's show, start, completed and hide callbacks at once, so
 * accepting an offer grants its unlock before the click returns.
 */
package com.melvivex.hologramdrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unity3d.ads.android.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The jobs of shared/JOBS.md, each through MainActivity as Robolectric starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause, resume, destroy and rebuild the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        ShadowLog.stream = System.out;
        // Registers a 100 ms duration for the open sound's resource URI; the shadow media player
        // fails on a data source that has no registered info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.melvivex.hologramdrum/" + R.raw.open),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup() runs create, start, resume and makes the window visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launchSizesMenuButtonsAndPlacesDrums() {
        // Expected sizes are fractions of the display, truncated to int; for example, a
        // 320-pixel-wide display gives a Start button 96 wide and 48 high.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        assertEquals(View.VISIBLE, view(R.id.menu).getVisibility());
        // button1 is a 64x32 bitmap
        assertEquals((int) (dm.widthPixels * 0.3), view(R.id.button1_start).getLayoutParams().width);
        assertEquals((int) (dm.widthPixels * 0.3 * 0.5), view(R.id.button1_start).getLayoutParams().height);
        // Drum 5 must be square, 0.25 of the width on both sides, so it keeps its shape on any
        // aspect ratio.
        RelativeLayout.LayoutParams kick = (RelativeLayout.LayoutParams) view(R.id.drums5).getLayoutParams();
        assertEquals((int) (dm.widthPixels * 0.25), kick.width);
        assertEquals((int) (dm.widthPixels * 0.25), kick.height);
        assertEquals((int) (dm.widthPixels * 0.38), kick.leftMargin);
        assertEquals((int) (dm.heightPixels * 0.37), kick.topMargin);
    }

    @Test
    public void startShowsChooserWithStoredUnlocksAndAsksForAdOnce() {
        // The unlock is stored before Start, so the chooser must read preferences when it is
        // shown; kit 2 is never stored and keeps its lock image.
        activity.sFun.setVar("drums3", "open");
        click(R.id.button1_start);
        assertEquals(View.INVISIBLE, view(R.id.menu).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.choose_layout).getVisibility());
        assertEquals(R.mipmap.ic_drums_lock_2, image(R.id.choose2));
        assertEquals(R.mipmap.ic_drums_3, image(R.id.choose3));
        // After repeat(), a second Start must add exactly one more GAdv log line.
        assertEquals(1, adRequests());
        activity.repeat();
        click(R.id.button1_start);
        assertEquals("only Back asks again", 2, adRequests());
    }

    @Test
    public void moreOpensStoreOrFallsBackToWeb() {
        click(R.id.button2_more);
        assertEquals(Uri.parse("market://search?q=pub:ExampleDev"), shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExampleDev"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With a browser registered for the web intent and checkActivities on, the market URI no
        // longer resolves, so the activity must start the web search instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.button2_more);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void kitOneShowsDrumsWithLockedDrumsAndTorch() {
        chooseKit(R.id.choose1);
        assertEquals(View.VISIBLE, view(R.id.drums_layout).getVisibility());
        assertEquals(R.mipmap.drums_1, image(R.id.drumsimg));
        assertEquals(View.VISIBLE, view(R.id.drums7).getVisibility());
        assertEquals(R.mipmap.lock_big_drum, image(R.id.drums9));
        assertEquals(View.INVISIBLE, view(R.id.drums5).getVisibility());
        // Choosing a kit must switch the camera's torch on.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
    }

    @Test
    public void unlockedKitShowsItsImageAndItsOwnDrumUnlocks() {
        // Drum unlocks are keyed by kit and drum, so "drums1inner7" must not open drum 7 in kit 3.
        activity.sFun.setVar("drums3", "open");
        activity.sFun.setVar("drums3inner9", "open");
        activity.sFun.setVar("drums1inner7", "open");
        chooseKit(R.id.choose3);
        assertEquals(R.mipmap.drums_3, image(R.id.drumsimg));
        assertEquals(R.mipmap.drums_light_big_drum_3, image(R.id.drums9));
        // An unlocked drum carries its highlight image but stays hidden until it is touched.
        assertEquals(View.INVISIBLE, view(R.id.drums9).getVisibility());
        assertEquals("kit 1's drum 7 stays locked in kit 3", R.mipmap.lock_big_drum, image(R.id.drums7));
    }

    @Test
    public void videoUnlocksKitAndPopupDismisses() {
        chooseKit(R.id.choose2);
        assertEquals(activity.getString(R.string.video), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Accepting runs the video through UnityAds.show() and must unlock only the chosen kit.
        acceptOffer();
        assertEquals("open", activity.sFun.getVar("drums2"));
        assertEquals("", activity.sFun.getVar("drums3"));
        assertTrue(openSound().isPlaying());
        assertEquals(View.VISIBLE, view(R.id.popup_layout).getVisibility());
        assertEquals(R.mipmap.ic_drums_2, image(R.id.popup));
        assertEquals(R.mipmap.ic_drums_2, image(R.id.choose2));
        assertEquals(R.mipmap.ic_drums_lock_3, image(R.id.choose3));

        click(R.id.popup_layout);
        assertEquals(View.INVISIBLE, view(R.id.popup_layout).getVisibility());
    }

    @Test
    public void offerWithoutFinishedVideoGrantsNothing() {
        chooseKit(R.id.choose2);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must dismiss the offer; the looper is idled so the dismissal runs.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isShowing());

        click(R.id.choose2);
        // With no activity, UnityAds.canShow() is false, so accepting must show the notdownload
        // toast.
        UnityAds.changeActivity(null);
        acceptOffer();
        assertEquals(activity.getString(R.string.notdownload), ShadowToast.getTextOfLatestToast());

        // Completion and hide delivered outside a shown video must grant nothing and show no
        // popup.
        activity.onVideoCompleted("rewardedVideo", true);
        activity.onHide();
        assertEquals("", activity.sFun.getVar("drums2"));
        assertEquals(View.INVISIBLE, view(R.id.popup_layout).getVisibility());
    }

    @Test
    public void touchPlaysUnlockedDrumsUnderFingerAndReleaseHidesHighlights() {
        chooseKit(R.id.choose1);
        // drum 2's top-left corner lies inside drum 1's hit box too
        RelativeLayout.LayoutParams tom1 = (RelativeLayout.LayoutParams) view(R.id.drums2).getLayoutParams();
        // Every unlocked drum whose hit box holds the point must play, so tom1 and crash1 both
        // sound while kick does not.
        touch(MotionEvent.ACTION_DOWN, tom1.leftMargin + 1, tom1.topMargin + 1);
        assertTrue(sounds().wasResourcePlayed(R.raw.tom1));
        assertTrue(sounds().wasResourcePlayed(R.raw.crash1));
        assertFalse(sounds().wasResourcePlayed(R.raw.kick));
        assertEquals(View.VISIBLE, view(R.id.drums1).getVisibility());
        assertEquals(R.mipmap.drums_light_big_drum_1, image(R.id.drums2));

        // The coordinates of ACTION_UP are ignored; release must hide all highlights while locked
        // drum 7 keeps its lock image visible.
        touch(MotionEvent.ACTION_UP, 0, 0);
        assertEquals(View.INVISIBLE, view(R.id.drums1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.drums7).getVisibility());
    }

    @Test
    public void videoUnlocksTouchedLockedDrumForItsKit() {
        chooseKit(R.id.choose1);
        // A locked drum must play nothing and offer a video instead.
        touchDrum(R.id.drums7);
        assertFalse("a locked drum does not play", sounds().wasResourcePlayed(R.raw.ride));
        // The reward goes to the touched drum in the current kit, "drums1inner7", not to the kit
        // itself.
        acceptOffer();
        assertEquals("open", activity.sFun.getVar("drums1inner7"));
        assertEquals("", activity.sFun.getVar("drums1"));
        assertTrue(openSound().isPlaying());
        assertEquals(View.INVISIBLE, view(R.id.drums7).getVisibility());
        touchDrum(R.id.drums7);
        assertTrue(sounds().wasResourcePlayed(R.raw.ride));
    }

    @Test
    public void backReturnsToMenuTurnsFlashOffAndDropsPendingDrum() {
        chooseKit(R.id.choose1);
        touchDrum(R.id.drums7);
        // Back from the drums screen is expected to turn the torch off and make a second ad
        // request, the first being from Start.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.menu).getVisibility());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        assertEquals(2, adRequests());

        // The drum offer touched before Back must be forgotten, so accepting kit 2's offer unlocks
        // only kit 2.
        chooseKit(R.id.choose2);
        acceptOffer();
        assertEquals("open", activity.sFun.getVar("drums2"));
        assertEquals("", activity.sFun.getVar("drums2inner7"));

        // Only the second Back press finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlocksStayWhenActivityIsCreatedAgain() {
        chooseKit(R.id.choose4);
        acceptOffer();
        // Preferences live outside the activity, so a new activity built after full teardown must
        // still see kit 4 as open.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        chooseKit(R.id.choose4);
        assertEquals(R.mipmap.ic_drums_4, image(R.id.choose4));
        assertEquals(R.mipmap.drums_4, image(R.id.drumsimg));
    }

    @Test
    public void pauseReleasesCameraWithFlashOffAndResumeTakesItBack() {
        chooseKit(R.id.choose1);
        // The reference is kept first because pause is expected to release the camera and clear
        // CameraView's field.
        Camera before = camera();
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, before.getParameters().getFlashMode());
        assertTrue(shadowOf(before).isReleased());
        controller.resume();
        // Advances the main looper by 500 ms so work scheduled on resume has run before the new
        // camera is checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(camera());
        assertFalse(shadowOf(camera()).isReleased());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private int image(int id) {
        // Returns the resource id the drawable was loaded from, so it works only for images set
        // from resources.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        view(id).performClick();
        // Idles the main looper so work posted by the click has run before asserting.
        ShadowLooper.idleMainLooper();
    }

    private void chooseKit(int id) {
        click(R.id.button1_start);
        click(id);
    }

    private void acceptOffer() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void touch(int action, float x, float y) {
        // Touches go to the drum image view, with down time, event time and meta state all 0.
        view(R.id.drumsimg).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void touchDrum(int id) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view(id).getLayoutParams();
        // Touches the centre of the drum's layout box, then releases.
        touch(MotionEvent.ACTION_DOWN, lp.leftMargin + lp.width / 2f, lp.topMargin + lp.height / 2f);
        touch(MotionEvent.ACTION_UP, 0, 0);
    }

    private long adRequests() {
        // Each GAdv.showAD call writes one log line under this tag.
        return ShadowLog.getLogsForTag("GAdv").size();
    }

    private Camera camera() {
        // Reads CameraView's private camera field; it is null while the camera is released.
        return ReflectionHelpers.getField(view(R.id.camera), "camera");
    }

    private org.robolectric.shadows.ShadowSoundPool sounds() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
    }

    private MediaPlayer openSound() {
        return ReflectionHelpers.getField(activity, "open");
    }
}
