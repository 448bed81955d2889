/*
 * Starts the app as a launcher does, with the local radio data server running, and waits until the
 * live radio screen shows its play button and a station image. It then prints the toolbar title,
 * the visible menu items, every shown text, the station image size and the play button's state.
 * Beyond that wait it asserts nothing, so it is run to see the screen rather than to check it.
 */
package com.jalralor.jiboner_golpo_collection;

import static com.jalralor.jiboner_golpo_collection.TestSupport.launch;
import static com.jalralor.jiboner_golpo_collection.TestSupport.serveRadioData;
import static com.jalralor.jiboner_golpo_collection.TestSupport.waitUntil;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalralor.jiboner_golpo_collection.fragment.RadioLiveFragment;
import com.jalralor.jiboner_golpo_collection.model.RadioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileReader;
import java.io.Reader;

/**
 * The README's start, not one of the tests: Robolectric launches MainActivity from the launcher
 * intent with the radio data stand-in serving on loopback, and this prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        serveRadioData();
        // Robolectric plays no sound: each station's stream is declared to its MediaPlayer.
        try (Reader list = new FileReader(System.getProperty("radio.data.dir") + "/apiProject/master/filename_abc_radio.txt")) {
            // The same station list file the server hands the app is read here, so each stream
            // link it names gets media info with a duration of -1 and a preparation delay of 0.
            for (RadioItem station : new Gson().fromJson(list, RadioItem[].class)) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.getStream_link()), new ShadowMediaPlayer.MediaInfo(-1, 0));
            }
        }
        MainActivity main = launch().get();
        ImageView station = main.findViewById(R.id.imageView);
        // Both conditions come true only after the list loads and the station image arrives.
        // waitUntil fails the run if they do not hold within its limit.
        waitUntil(() -> main.findViewById(R.id.play).getVisibility() == View.VISIBLE && station.getDrawable() != null);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Screen: " + toolbar.getTitle());
        // Only visible items are printed, since the menu also holds items that stay hidden until
        // they are needed.
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            if (toolbar.getMenu().getItem(i).isVisible()) {
                System.out.println("  menu: " + toolbar.getMenu().getItem(i).getTitle());
            }
        }
        print(main.findViewById(R.id.container));
        System.out.println("  station image: " + station.getDrawable().getIntrinsicWidth() + "x" + station.getDrawable().getIntrinsicHeight());
        // A progress of 0 on the shared play/pause drawable is printed as the pause figure,
        // meaning the stream is playing; any other value prints play.
        System.out.println("  round button: " + (RadioLiveFragment.playPauseDrawable.getProgress() == 0 ? "pause (playing)" : "play"));
    }

    /**
     * Walks the view tree depth first and prints each TextView that is shown. Hidden TextViews and
     * all other leaf views are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
