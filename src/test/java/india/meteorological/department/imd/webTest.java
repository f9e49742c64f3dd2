/*
 * Drives the `web` activity through Robolectric to check launch (site, JavaScript, banner, music),
 * the interstitial timer, how the stored "counter" preference picks a track, the back button and
 * lifecycle teardown. Setup makes AsyncTasks run inline and gives every track URL a fake stream,
 * since the shadow player rejects a data source it has no info for. Tests read the activity's
 * player, webView and scheduler fields directly and mInterstitialAd by reflection. Back with no
 * history ends the process with status 0, so that exit is trapped by a temporary SecurityManager.
 */
package india.meteorological.department.imd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class webTest {

    static final String TRACK = "https://audio.example/";

    /** Records the one task it is given instead of running it. */
    static class RecordingScheduler extends ScheduledThreadPoolExecutor {
        /**
         * Stays null until the activity schedules something; the last call overwrites any earlier
         * task.
         */
        Runnable task;
        long initialDelay, period;
        TimeUnit unit;

        RecordingScheduler() {
            // One core thread, though no task is ever executed here.
            super(1);
        }

        @Override
        public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
            this.task = task;
            this.initialDelay = initialDelay;
            this.period = period;
            this.unit = unit;
            // No future is returned, so nothing is run or cancelled through this scheduler.
            return null;
        }
    }

    @Before
    public void streams() {
        // The music task runs at once, and each track's URL stands for a remote stream.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MediaInfo(60000, 0) is a 60000 ms duration with no preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACK + "items/tracks_1/1.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACK + "items/tracks_11/2.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Tracks 3 to 22 sit under download/tracks_11, unlike track 1 (items/tracks_1) and track 2
        // (items/tracks_11), giving 22 URLs in all.
        for (int n = 3; n <= 22; n++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACK + "download/tracks_11/" + n + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /** Builds `web` as Android does from the package's launch intent. */
    static ActivityController<web> launcher() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Fails if the manifest's launcher entry names another activity; with no launcher entry
        // the intent is null and this line throws.
        assertEquals(web.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(web.class, intent);
    }

    @Test
    public void launchShowsTheSiteAndBanner() throws Exception {
        // setup() runs create, start, postCreate and resume and makes the activity visible.
        web activity = launcher().setup().get();

        WebView webView = activity.findViewById(R.id.web2);
        assertEquals("http://www.imd.gov.in/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        AdView banner = activity.findViewById(R.id.adview);
        // The stub AdView only turns this colour inside loadAd, so this proves the banner was
        // asked to load.
        assertEquals(AdView.PLACEHOLDER_COLOR, ((ColorDrawable) banner.getBackground()).getColor());
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void interstitialTickShowsTheLoadedAdAndPreparesAFreshOne() throws Exception {
        ActivityController<web> controller = launcher();
        RecordingScheduler scheduler = new RecordingScheduler();
        // Injected before setup(), so whatever onCreate schedules lands in the recorder rather
        // than on a real thread.
        controller.get().scheduler = scheduler;
        web activity = controller.setup().get();
        // The interstitial tick first fires after 50 seconds and then every 50 seconds.
        assertEquals(50, scheduler.initialDelay);
        assertEquals(50, scheduler.period);
        assertEquals(TimeUnit.SECONDS, scheduler.unit);

        Field ad = web.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        Object before = ad.get(activity);
        // Clears earlier logs so only an ad shown by this one tick is counted.
        ShadowLog.clear();
        scheduler.task.run();

        // The stub logs exactly one line per show() and only when loaded, so one line means one
        // loaded ad was shown.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // A new InterstitialAd object replaced the one that was shown.
        assertNotSame(before, ad.get(activity));
    }

    /** Launches `web` with the given counter stored in its preferences. */
    private static web launchWithCounter(int stored) throws Exception {
        // commit() writes synchronously, so the value is stored before the activity reads it.
        prefs().edit().putInt("counter", stored).commit();
        return launcher().setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("web", Context.MODE_PRIVATE);
    }

    @Test
    public void counterPicksTheTrackThatPlays() throws Exception {
        web activity = launchWithCounter(4);

        // A stored 4 becomes 5 and track 5 plays, so the counter is incremented before the track
        // is chosen.
        assertEquals(5, prefs().getInt("counter", -1));
        assertEquals(DataSource.toDataSource(TRACK + "download/tracks_11/5.mp3"),
                shadowOf(activity.player).getDataSource());
        assertTrue(activity.player.isPlaying());
        assertTrue(activity.player.isLooping());
    }

    @Test
    public void counterWrapsAfter22ToTheFirstTrack() throws Exception {
        web activity = launchWithCounter(22);

        // A stored 22 wraps to 0, and counter 0 plays track 1 from items/tracks_1.
        assertEquals(0, prefs().getInt("counter", -1));
        assertEquals(DataSource.toDataSource(TRACK + "items/tracks_1/1.mp3"),
                shadowOf(activity.player).getDataSource());
    }

    @Test
    public void backWithHistoryStepsBackAndKeepsTheApp() throws Exception {
        web activity = launcher().setup().get();
        // Makes the shadow WebView report back history.
        shadowOf(activity.webView).setCanGoBack(true);

        activity.onBackPressed();

        // Exactly one goBack, with the process alive and the activity not finishing.
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
    }

    /** Presses back with no history left; System.exit would end the test JVM, so the exit is trapped. */
    private static void pressBackToExit(web activity) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Carries the exit status in the message for the assertion below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            // Reached only if onBackPressed returns without trying to exit.
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restores the previous manager even on failure, so later tests can still end the JVM
            // normally.
            System.setSecurityManager(old);
        }
        // finish() was called before the exit attempt.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithNoHistoryStopsTheMusicAndExits() throws Exception {
        web activity = launcher().setup().get();

        pressBackToExit(activity);

        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertFalse(activity.player.isPlaying());
        // IDLE means the player was reset, not merely paused or stopped.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(activity.player).getState());
    }

    @Test
    public void backBeforeTheMusicTaskHasRunStillExits() throws Exception {
        // An executor that drops every task, so the music task never runs and player stays null.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        web activity = launcher().setup().get();
        assertNull(activity.player);

        // Back must still exit cleanly while player is null.
        pressBackToExit(activity);
    }

    @Test
    public void lifecycleReachesTheWebView() throws Exception {
        ActivityController<web> controller = launcher().setup();
        WebView webView = controller.get().webView;
        MediaPlayer player = controller.get().player;
        assertTrue(shadowOf(webView).wasOnResumeCalled());

        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());

        controller.stop().destroy();
        // Destroy detaches the WebView from its parent before destroying it.
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // A recreated activity starts its own music and ticks, so the old ones must end here.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // The injected field still holds the real executor here, and destroy must have shut it
        // down.
        assertTrue(controller.get().scheduler.isShutdown());
    }
}
