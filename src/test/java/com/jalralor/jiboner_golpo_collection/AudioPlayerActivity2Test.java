/*
 * Robolectric tests of the episode player screen and MusicService. Setup stores three episodes in
 * CustomDB with SONG_NUMBER 1. It then launches MainActivity, picks Now Playing, builds the
 * service from the recorded start intent, and lists it as running in the ActivityManager shadow.
 * Finally it builds AudioPlayerActivity2 from the recorded activity intent. Tests click views and
 * then check the service, the shadow player's data source and the views. tick uses real sleep and
 * then idles the main looper, so each call costs about 1.5 s of wall time.
 */
package com.jalralor.jiboner_golpo_collection;

import static com.jalralor.jiboner_golpo_collection.TestSupport.RADIO_DATA;
import static com.jalralor.jiboner_golpo_collection.TestSupport.assertShows;
import static com.jalralor.jiboner_golpo_collection.TestSupport.launch;
import static com.jalralor.jiboner_golpo_collection.TestSupport.serveRadioData;
import static com.jalralor.jiboner_golpo_collection.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.jiboner_golpo_collection.app.AppController;
import com.jalralor.jiboner_golpo_collection.model.SongList;
import com.jalralor.jiboner_golpo_collection.service.MusicService;
import com.jalralor.jiboner_golpo_collection.timely.TimelyView;
import com.jalralor.jiboner_golpo_collection.tinydb.CustomDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivity2Test {
    /** 1:02:05, so the clock can show m:ss, mm:ss and h:mm:ss. */
    private static final int LENGTH = 3725000;
    private ServiceController<MusicService> service;
    private ActivityController<AudioPlayerActivity2> screen;

    /**
     * Each episode's path doubles as the key its media info is registered under, so the two must
     * match exactly.
     */
    private static String episode(int number) {
        return RADIO_DATA + "/episodes/" + number + ".mp3";
    }

    /** Stores three episodes, picks Now Playing from the launcher's menu and runs what it starts. */
    @Before
    public void nowPlaying() throws Exception {
        serveRadioData();
        Application app = RuntimeEnvironment.getApplication();
        // Episode 0 has its own 8-pixel art; the others share the 64-pixel station image.
        File art = File.createTempFile("episode", ".png");
        art.deleteOnExit();
        // The 8-pixel size is what artWidth checks later to tell episode 0's art from the shared
        // station image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", art);
        List<SongList> songs = new ArrayList<>();
        // The shadow player only accepts a path whose media info is registered first. The two
        // numbers are the length and the preparation delay in ms.
        for (int number = 0; number < 3; number++) {
            // The third episode takes five seconds to prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(episode(number)),
                    new ShadowMediaPlayer.MediaInfo(LENGTH, number == 2 ? 5000 : 0));
            songs.add(new SongList(episode(number), "Episode " + number, number == 0 ? art.toURI().toString() : RADIO_DATA + "/images/station.png",
                    "Narrator " + number, "album-" + number));
        }
        CustomDB.putSongList(app, songs);
        // These statics live on between tests, so each test sets them again. Index 1 makes Now
        // Playing play the middle episode.
        AppController.SONG_NUMBER = 1;
        AppController.countEpisodeClick = 0;
        AppController.countDownloadClick = 0;

        MainActivity main = launch().get();
        shadowOf(main).clickMenuItem(R.id.action_now_playing);
        // Polls until the start request is recorded; nothing can be built before the intent
        // exists.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the service is built by hand; create and
        // then startCommand run restartMusic.
        service = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1);
        // Listing the service makes UtilFunctions.isServiceRunning see it as running from here on.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = start.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Episode 1 has no preparation delay, so this runs onPrepared and playback starts.
        shadowOf(Looper.getMainLooper()).idle();
        // setup runs create, start, postCreate, resume and visible, so the screen is showing
        // before any test step.
        screen = Robolectric.buildActivity(AudioPlayerActivity2.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @After
    public void leave() {
        screen.pause();
        // The service is destroyed only when it hasn't stopped yet, since one test destroys it
        // itself and the player must not be released twice.
        if (!MusicService.getInstance().isStop()) {
            service.destroy();
        }
    }

    private MusicService music() {
        return MusicService.getInstance();
    }

    private DataSource playing() {
        // The private mediaPlayer field is read by reflection to reach its shadow's data source.
        return ((ShadowMediaPlayer) Shadow.extract(ReflectionHelpers.getField(music(), "mediaPlayer"))).getDataSource();
    }

    private View view(int id) {
        return screen.get().findViewById(id);
    }

    private int artWidth(int id) {
        BitmapDrawable art = (BitmapDrawable) ((ImageView) view(id)).getDrawable();
        // An image view with no drawable yet counts as width 0, so waitUntil keeps polling.
        return art == null ? 0 : art.getBitmap().getWidth();
    }

    /** Clicks, then runs what the player answers on the main thread (a seek ends there). */
    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen's next one-second update, then lets its animations end. */
    private void tick() throws InterruptedException {
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void nowPlayingPlaysTheStoredEpisodeAndShowsIt() throws Exception {
        assertTrue(music().isPlaying());
        assertEquals(DataSource.toDataSource(episode(1)), playing());
        assertEquals("Episode 1", ((TextView) view(R.id.song_title)).getText().toString());
        // The artist line joins the artist and the album id with " - ".
        assertEquals("Narrator 1 - album-1", ((TextView) view(R.id.song_artist)).getText().toString());
        waitUntil(() -> ((ImageView) view(R.id.album_art)).getDrawable() != null
                && ((ImageView) view(R.id.album_art_blurred)).getDrawable() != null);
    }

    @Test
    public void theRoundButtonPausesAndPlaysAndShowsWhichItWillDo() throws Exception {
        view(R.id.playpausefloating).performClick();
        assertFalse(music().isPlaying());
        tick();
        // After a pause the button shows play (1), and after a play it shows pause (0). tick lets
        // the 200 ms morph end first.
        assertEquals(1f, screen.get().playPauseDrawable.getProgress(), 0.01f);
        view(R.id.playpausefloating).performClick();
        assertTrue(music().isPlaying());
        tick();
        assertEquals(0f, screen.get().playPauseDrawable.getProgress(), 0.01f);

        // Before the service exists there is nothing to play or pause.
        MusicService running = music();
        // A null instance stands for a screen with no service: the click must not throw, and
        // playback must go on once the instance is put back.
        ReflectionHelpers.setStaticField(MusicService.class, "instance", null);
        try {
            view(R.id.playpausefloating).performClick();
        } finally {
            ReflectionHelpers.setStaticField(MusicService.class, "instance", running);
        }
        assertTrue(music().isPlaying());
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndWrap() throws Exception {
        // next from index 1 goes to 2, and next from 2 wraps to 0. previous from 0 wraps to 2, and
        // from 2 goes to 1.
        view(R.id.next).performClick();
        assertEquals(2, AppController.SONG_NUMBER);
        assertEquals(DataSource.toDataSource(episode(2)), playing());
        view(R.id.next).performClick();
        assertEquals(0, AppController.SONG_NUMBER);
        shadowOf(Looper.getMainLooper()).idle();
        tick();
        assertEquals("Episode 0", ((TextView) view(R.id.song_title)).getText().toString());
        // Only episode 0 has 8-pixel art, so both image views reaching width 8 shows they loaded
        // the new episode's image.
        waitUntil(() -> artWidth(R.id.album_art) == 8 && artWidth(R.id.album_art_blurred) == 8);
        view(R.id.previous).performClick();
        assertEquals(2, AppController.SONG_NUMBER);
        view(R.id.previous).performClick();
        assertEquals(1, AppController.SONG_NUMBER);
        assertEquals(DataSource.toDataSource(episode(1)), playing());
    }

    @Test
    public void seekingByButtonsAndRingStaysWithinTheSong() throws Exception {
        click(R.id.back5s);
        // At position 0, going back 5 s stays at 0 because seekMusicTo keeps the position inside
        // the song.
        assertEquals(0, music().getCurrentPosition());
        click(R.id.forward5s);
        assertEquals(5000, music().getCurrentPosition());

        tick();
        View ring = view(R.id.song_progress_circular);
        long now = SystemClock.uptimeMillis();
        // A touch at the ring's right: a quarter of the way round.
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ring.getWidth(), ring.getHeight() / 2f, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, ring.getWidth(), ring.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The touch at the right middle is 90 degrees, a quarter of the ring: 3725000 / 4 = 931250
        // ms.
        assertEquals(LENGTH / 4, music().getCurrentPosition());

        music().seekMusicTo(LENGTH - 1000);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.forward5s);
        // 3724000 + 5000 would pass the end, so the seek stops at LENGTH.
        assertEquals(LENGTH, music().getCurrentPosition());
    }

    @Test
    public void theRingAndTheDigitClockFollowThePosition() throws Exception {
        // 65000 ms is 1:05, 725000 ms is 12:05 and 3700000 ms is 1:01:40. View 11 and the hour
        // colon show only when there are hours; view 12 shows from ten minutes on.
        int[] positions = {65000, 725000, 3700000};
        // 1:05, 12:05, 1:01:40: the views shown, and the digits of views 13 to 15.
        int[][] shown = {{View.GONE, View.GONE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}};
        // Views 13 to 15 hold the last minute digit and the two second digits: 1:05 gives 1,0,5,
        // 12:05 gives 2,0,5 and 1:01:40 gives 1,4,0.
        int[][] digits = {{1, 0, 5}, {2, 0, 5}, {1, 4, 0}};
        int[] clock = {R.id.timelyView13, R.id.timelyView14, R.id.timelyView15};
        for (int i = 0; i < positions.length; i++) {
            music().seekMusicTo(positions[i]);
            shadowOf(Looper.getMainLooper()).idle();
            tick();
            int position = music().getCurrentPosition();
            // The ring's progress was set at the last update, so a 600 ms gap from the position
            // read now is allowed.
            assertEquals(position, ReflectionHelpers.<Integer>getField(view(R.id.song_progress_circular), "progress"), 600);
            assertEquals(shown[i][0], view(R.id.timelyView11).getVisibility());
            assertEquals(shown[i][0], view(R.id.hour_colon).getVisibility());
            assertEquals(shown[i][1], view(R.id.timelyView12).getVisibility());
            for (int d = 0; d < 3; d++) {
                assertShows(digits[i][d], (TimelyView) view(clock[d]));
            }
        }
    }

    @Test
    public void theOverlayShowsWhileTheNextSongIsPrepared() throws Exception {
        view(R.id.next).performClick();
        // next starts episode 2, which takes 5000 ms to prepare.
        assertTrue(music().isPreparingData());
        tick();
        assertEquals(View.VISIBLE, view(R.id.relativeLayoutProgBar).getVisibility());
        assertFalse(view(R.id.playpausefloating).isEnabled());
        // Moving the clock 5 s runs episode 2's preparation, after which the overlay hides and the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(music().isPlaying());
        tick();
        assertEquals(View.GONE, view(R.id.relativeLayoutProgBar).getVisibility());
        assertTrue(view(R.id.playpausefloating).isEnabled());
    }

    @Test
    public void theScreenClosesOnceTheServiceStops() throws Exception {
        // Destroying the service sets its stop flag; at the next update the screen sees isStop()
        // and finishes itself.
        service.destroy();
        assertTrue(music().isStop());
        tick();
        assertTrue(screen.get().isFinishing());
    }
}
