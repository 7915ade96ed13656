/*
 * Robolectric tests that drive MainActivity through handler messages, dialogs and views, then
 * check what the native engine received by reading the file named by ENGINE_LOG. Each test starts
 * from an emptied log and a freshly set-up activity. The helpers post a message and idle the main
 * looper, so it is handled before the assertions run.
 */
package kr.co.torlenia.replaygostop;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import kr.co.torlenia.util.OpenGLView;
import kr.co.torlenia.util.OverlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Construction fails if ENGINE_LOG is unset, since File rejects a null path.
     */
    private final File engineLog = new File(System.getenv("ENGINE_LOG"));
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The log is emptied before the activity is built; startHandsGoldToEngine relies on a
        // default start writing nothing.
        Files.write(engineLog.toPath(), new byte[0]);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The last thing the engine stand-in received is this line. */
    private void engineGot(String line) throws Exception {
        String got = new String(Files.readAllBytes(engineLog.toPath()), "UTF-8");
        // Only the tail is checked; on failure, the whole log is the assertion message.
        assertTrue(got, got.endsWith(line + "\n"));
    }

    private void idle() {
        // Runs every queued main-looper task, so posted messages and callbacks finish before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(int what) {
        send(what, 0, null);
    }

    private void send(int what, int arg1, Object obj) {
        // what, arg1 and obj come from the caller; arg2 is always 0.
        main.handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        idle();
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Message 0, then the sign-in screen answers. */
    private void signIn(Intent answer) {
        send(0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Message 0 must start an activity for result with request code 5002; its reply is fed
        // back as RESULT_OK.
        assertEquals(5002, started.requestCode);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    private void signIn() {
        signIn(new Intent().putExtra("authAccount", "player@example.com"));
    }

    /** The first view of the type under the overlay, depth first. */
    private <T extends View> T find(Class<T> type) {
        return find(main.overlayView, type);
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A matching child is returned before its own children are searched.
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void startHandsGoldToEngine() throws Exception {
        assertEquals(0, engineLog.length());
        // A second activity is built with a gold extra; 1500 must reach the engine as a string
        // under 8192.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("gold", 1500)).setup().get();
        engineGot("nativeRecvString 8192 1500");
        assertSame(main.glView, main.rootLayout.getChildAt(0));
        assertSame(main.overlayView, main.rootLayout.getChildAt(1));
    }

    @Test
    public void lifecycleKeepsScreenOnAndEmptiesCacheOnDestroy() throws Exception {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(keepOn, main.getWindow().getAttributes().flags & keepOn);
        assertEquals(AudioManager.STREAM_MUSIC, main.getVolumeControlStream());
        // Portrait is forced first, so the focus change can be seen restoring sensor landscape.
        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        main.onWindowFocusChanged(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        controller.pause();
        assertEquals(0, main.getWindow().getAttributes().flags & keepOn);
        // A nested file checks that destroy also empties subdirectories of the cache.
        File cached = new File(main.getCacheDir(), "dir/file");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1]);
        // The overlay is held before destroy, because its children and the shared prefs are
        // cleared then.
        OverlayView overlay = main.overlayView;
        controller.stop().destroy();
        assertFalse(cached.exists());
        assertEquals(0, overlay.getChildCount());
        assertNull(OverlayView.prefs);
    }

    @Test
    public void backKeyAsksForExitPopup() {
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Lets the posted exit request run before the flag is checked.
        idle();
        assertTrue(main.overlayView.exitPopupShowing);
    }

    @Test
    public void postShareAndExitMessages() {
        send(100);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        send(4112);
        // Message 4112 starts an intent wrapping another in EXTRA_INTENT, whose text must end with
        // the post page path.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/post.php"));
        send(-1);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInNeedsAnAccountAndSignOutForgetsIt() throws Exception {
        // A reply without an account fails sign-in with a dialog whose message is the error string
        // followed by a Status text.
        signIn(new Intent());
        assertFalse(main.isSignedIn());
        engineGot("nativeMessage 0 0");
        String error = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(error.startsWith(main.getString(R.string.signin_other_error) + "Status{"));
        signIn();
        assertEquals("player@example.com", main.signInAccount.getEmail());
        engineGot("nativeMessage 0 1");
        // Message 1 signs out, and the engine hears 0 with value 0 again.
        send(1);
        assertFalse(main.isSignedIn());
        engineGot("nativeMessage 0 0");
    }

    @Test
    public void achievementsAndLeaderboards() {
        // Before sign-in, the achievements request only shows a toast.
        send(4103);
        assertEquals("구글 플레이 서비스 로그인이 필요합니다.", ShadowToast.getTextOfLatestToast());
        signIn();
        send(4102, 31, null);
        send(4103);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringArrayListExtra("unlocked").contains("achievement31"));
        // Submits score 500 to leaderboard 2; the leaderboards screen carries it in its scores
        // map.
        send(4100, 2, 500L);
        send(4101);
        Map<?, ?> scores = (Map<?, ?>) shadowOf(main).getNextStartedActivity().getSerializableExtra("scores");
        assertEquals(500L, scores.get("leaderboard2"));
    }

    @Test
    public void cloudSaveThenLoadAsksBeforeRestart() throws Exception {
        // A load while signed out fails at once, so the engine gets 8193 with an empty string.
        send(2);
        engineGot("nativeRecvString 8193 ");
        signIn();
        // Message 3 saves the text in obj; the next load shows the restart dialog, and cancel must
        // drop the data without finishing.
        send(3, 0, "board:1");
        send(2);
        assertFalse(main.progressDialog.isShowing());
        click(BUTTON_NEGATIVE);
        assertNull(main.overlayView.pendingSnapshot);
        assertFalse(main.isFinishing());
        // With a name containing spaces, the load fails; the dialog closes and an empty string is
        // sent, as on the kind 3 failure path.
        main.savedGameName = "no spaces allowed";
        send(2);
        assertFalse(main.progressDialog.isShowing());
        engineGot("nativeRecvString 8193 ");
        main.savedGameName = "saveGame";
        send(2);
        // Confirming sends the saved text to the engine and finishes the activity.
        click(BUTTON_POSITIVE);
        engineGot("nativeRecvString 8193 board:1");
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenSnapshotIsLoaded() {
        signIn();
        main.savedGameName = "slot2";
        send(3, 0, "slot two");
        // The default name is put back, so only the metadata below can lead the load to slot2.
        main.savedGameName = "saveGame";
        main.onActivityResult(9009, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_METADATA", new SnapshotMetadata("slot2")));
        assertEquals("slot two", main.overlayView.pendingSnapshot);
    }

    @Test
    public void secondJobOnSnapshotWaitsForFirst() throws Exception {
        signIn();
        // Opening directly holds the slot's latch, so the save and load queued next must wait.
        Task first = main.openSnapshot(main.savedGameName);
        send(3, 0, "second");
        send(2);
        assertTrue(main.progressDialog.isShowing());
        // Closing the first open releases the latch; the loop polls up to 100 times, 20 ms apart,
        // about 2 seconds in all.
        first.addOnCompleteListener(new SaveListener(main, "first", "first".getBytes()));
        for (int i = 0; i < 100 && main.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The queued save wrote after the first one, so the load reads second.
        assertEquals("second", main.overlayView.pendingSnapshot);
    }

    @Test
    public void webBannerShowsFromSecondTimeAndCloses() {
        send(4099);
        // The baseline child count that each banner must return to.
        int before = main.overlayView.getChildCount();
        // The first -3 only stores a refresh time and adds no views.
        send(-3);
        assertEquals(before, main.overlayView.getChildCount());
        assertTrue(OverlayView.prefs.getLong("refreshtime", 0L) > 0L);
        send(-3);
        // The second -3 shows a banner whose WebView loads a page with this game id in its query.
        assertTrue(shadowOf(find(WebView.class)).getLastLoadedUrl().contains("?gameid=replaygostop&"));
        find(ImageButton.class).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(before, main.overlayView.getChildCount());
        send(-3);
        // A window close from the page must also take both views away.
        shadowOf(find(WebView.class)).getWebChromeClient().onCloseWindow(find(WebView.class));
        assertEquals(before, main.overlayView.getChildCount());
    }

    @Test
    public void exitDialogExitsOrGoesBackToGame() {
        // With arg1 1, an alert dialog is shown; negative keeps the app and positive finishes it.
        send(4096, 1, null);
        click(BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        send(4096, 1, null);
        click(BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitPopupPausesGameClosesAndShowsAgain() {
        send(4096);
        send(4096);
        // Two 4096 messages still leave one child, so a popup that is showing is not built twice.
        assertEquals(1, main.overlayView.getChildCount());
        assertTrue(OpenGLView.mThreadGame.paused);
        assertTrue(main.overlayView.adLoaded);
        find(Button.class).performClick();
        assertEquals(0, main.overlayView.getChildCount());
        assertFalse(OpenGLView.mThreadGame.paused);
        // Showing again must re-attach the ad view that closing detached.
        send(4096);
        assertNotNull(find(BaseAdView.class));
        ((ViewGroup) find(Button.class).getParent()).getChildAt(1).performClick();
        // The click above hit the second child next to the close button; idling lets its message
        // -1 finish the activity.
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adRotationAlternatesRectangleAndBanner() {
        // Each 4097 moves pollIndex, here to 3, then 4, then 7, and the banner turns visible on
        // the second.
        send(4097);
        assertEquals(3, main.pollIndex);
        assertTrue(main.overlayView.adLoaded);
        BaseAdView banner = find(BaseAdView.class);
        assertEquals(View.GONE, banner.getVisibility());
        send(4097);
        assertEquals(4, main.pollIndex);
        assertEquals(View.VISIBLE, banner.getVisibility());
        send(4097);
        assertEquals(7, main.pollIndex);
    }

    @Test
    public void menuButtonPopupAndMenuState() throws Exception {
        send(4098);
        // With no popup and no held data, the engine gets 4098 with 0.
        engineGot("nativeMessage 4098 0");
        send(4099, 1, null);
        assertEquals(1, main.overlayView.getChildCount());
        // 4098 also closes the open popup, leaving the overlay empty.
        send(4098);
        engineGot("nativeMessage 4098 0");
        assertEquals(0, main.overlayView.getChildCount());
        send(4099);
        // Held snapshot data makes the reported value 1.
        main.overlayView.pendingSnapshot = "held";
        send(4098);
        engineGot("nativeMessage 4098 1");
    }
}
