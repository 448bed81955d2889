/*
 * Checks the launcher screen. The toolbar carries the app name, the container holds
 * RadioLiveFragment, and the menu shows Offline Episodes but hides Now Playing. Once CustomDB
 * holds a song list and the menu is invalidated, the activity rebuilds the menu and Now Playing
 * becomes visible.
 */
package com.jalralor.jiboner_golpo_collection;

import static com.jalralor.jiboner_golpo_collection.TestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.jalralor.jiboner_golpo_collection.fragment.RadioLiveFragment;
import com.jalralor.jiboner_golpo_collection.model.SongList;
import com.jalralor.jiboner_golpo_collection.tinydb.CustomDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theLauncherShowsItsToolbarTheLiveRadioAndItsMenu() {
        MainActivity main = launch().get();
        // Idling lets the fragment transaction and the menu set up during launch finish before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.app_name), toolbar.getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RadioLiveFragment);
        Menu menu = toolbar.getMenu();
        assertEquals("Offline Episodes", menu.findItem(R.id.action_offline_episodes).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_offline_episodes).isVisible());
        assertFalse(menu.findItem(R.id.action_now_playing).isVisible());

        // One saved song is enough to bring Now Playing up. The menu is read again only after
        // invalidateOptionsMenu and an idle, because the rebuild runs on the main looper.
        CustomDB.putSongList(main, Collections.singletonList(new SongList("/sdcard/one.mp3", "One", "", "Narrator", "7")));
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Now Playing", menu.findItem(R.id.action_now_playing).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_now_playing).isVisible());
    }
}
