/*
 * Exercises RadioLiveFragment inside MainActivity against the local radio data server. It covers
 * the station list fetch, playback through a shadowed MediaPlayer, the play/pause button, the
 * no-connection warning, the release of the player and Wi-Fi lock on destroy, a list that arrives
 * after destroy, and ad failure. Setup starts the server, registers the stream's media info and
 * zeroes AppController's static click counters, which outlive each test. The player and the lock
 * are read from the fragment's private fields by reflection. Tests that change the list URL
 * property have it restored afterwards.
 */
package com.jalralor.jiboner_golpo_collection;

import static com.jalralor.jiboner_golpo_collection.TestSupport.RADIO_DATA;
import static com.jalralor.jiboner_golpo_collection.TestSupport.launch;
import static com.jalralor.jiboner_golpo_collection.TestSupport.serveRadioData;
import static com.jalralor.jiboner_golpo_collection.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.jiboner_golpo_collection.app.AppController;
import com.jalralor.jiboner_golpo_collection.fragment.RadioLiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioLiveFragmentTest {
    /**
     * Only this stream is given media info: a duration of 600000 ms and no preparation delay.
     */
    private static final String STREAM = RADIO_DATA + "/streams/golpo.mp3";
    /**
     * The list URL as it stood at the start, kept so that restoreListUrl can undo each test's
     * override.
     */
    private final String listUrl = System.getProperty("radio.data.url");

    @Before
    public void serve() throws Exception {
        serveRadioData();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Both counters are static, so each test resets them to start from 0 whatever an earlier
        // test left.
        AppController.countDownloadClick = 0;
        AppController.countEpisodeClick = 0;
    }

    @After
    public void restoreListUrl() {
        System.setProperty("radio.data.url", listUrl);
    }

    private static RadioLiveFragment radio(MainActivity main) {
        return (RadioLiveFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static MediaPlayer player(MainActivity main) {
        // player is a private field of the fragment; reading it by reflection ties these tests to
        // that field name.
        return ReflectionHelpers.getField(radio(main), "player");
    }

    private static void awaitPlaying(MainActivity main) throws InterruptedException {
        // Playback starts only after the list loads and the stream prepares on later looper turns,
        // so the tests poll instead of checking once.
        waitUntil(() -> player(main).isPlaying());
    }

    @Test
    public void showsFirstStationPlaysItAndTheButtonPausesAndPlays() throws Exception {
        MainActivity main = launch().get();
        awaitPlaying(main);
        assertEquals("Golpo Radio", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("FM 94.4", ((TextView) main.findViewById(R.id.freq)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progressBar).getVisibility());
        View button = main.findViewById(R.id.play);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A progress near 0 is the drawable's state while the stream plays.
        assertEquals(0f, RadioLiveFragment.playPauseDrawable.getProgress(), 0.01f);

        // Each click toggles playback: the first pauses the player and the second resumes it.
        button.performClick();
        assertFalse(player(main).isPlaying());
        button.performClick();
        assertTrue(player(main).isPlaying());
        // The station image arrives separately from playback, so it is waited for on its own.
        waitUntil(() -> ((ImageView) main.findViewById(R.id.imageView)).getDrawable() != null);
    }

    @Test
    public void aListThatIsNotJsonOrNoServerLeavesTheSpinnerAndTheScreenOpen() throws Exception {
        // The first URL serves a PNG, which is not JSON, and loopback port 1 has no server; either
        // way the list never loads.
        for (String url : new String[]{RADIO_DATA + "/images/station.png", "http://127.0.0.1:1/none"}) {
            System.setProperty("radio.data.url", url);
            MainActivity main = launch().get();
            // Twenty rounds of idling and 50 ms sleeps give the failed request about a second to
            // come back before the checks.
            for (int i = 0; i < 20; i++) {
                shadowOf(main.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A visible spinner and an empty name show that no station was displayed, and the
            // activity must stay open rather than finish.
            assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
            assertEquals("", ((TextView) main.findViewById(R.id.name)).getText().toString());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void withoutAConnectionTheWarningLeavesTheScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = launch().get();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning", ((TextView) warning.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("You need internet connection.", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button finishes the activity once the looper runs its posted work.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingTheScreenReleasesThePlayerAndTheWifiLock() throws Exception {
        ActivityController<MainActivity> controller = launch();
        awaitPlaying(controller.get());
        MediaPlayer player = player(controller.get());
        WifiManager.WifiLock lock = ReflectionHelpers.getField(radio(controller.get()), "lock");
        // The lock must be held while the stream plays. After pause, stop and destroy it must be
        // released, and the player's shadow must be in END, the state MediaPlayer reaches on
        // release.
        assertTrue(lock.isHeld());
        controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(player)).getState());
    }

    @Test
    public void aListThatArrivesAfterTheScreenIsGoneIsLeftAlone() {
        List<Runnable> request = new ArrayList<>();
        // Collecting the AsyncTask runnables instead of running them holds the list request back
        // until after the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(request::add);
        ActivityController<MainActivity> controller = launch();
        TextView name = controller.get().findViewById(R.id.name);
        controller.pause().stop().destroy();
        // Exactly one request was queued. Running it after destroy and idling must leave the name
        // empty and throw nothing.
        assertEquals(1, request.size());
        request.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", name.getText().toString());
    }

    @Test
    public void adsFailWithNoAdServerAndTheScreenGoesOn() throws Exception {
        // The counter starts at 1 and must still read 1 after launch. With no ad server answering,
        // the ad view ends GONE while playback still starts and the screen stays open.
        AppController.countDownloadClick = 1;
        MainActivity main = launch().get();
        awaitPlaying(main);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(1, AppController.countDownloadClick);
        assertFalse(main.isFinishing());
    }
}
