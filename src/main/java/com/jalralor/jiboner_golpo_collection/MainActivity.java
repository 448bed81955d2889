/*
 * Shows the launcher screen. onCreate sets the toolbar as the action bar and, only on a fresh
 * start, puts a RadioLiveFragment into the container. Before the menu is shown, the Now Playing
 * item is hidden unless CustomDB returns a stored song list. Offline Episodes opens
 * DownloadedSongActivity. Now Playing first calls Controls.playMusic when no MusicService is
 * listed as running, then opens AudioPlayerActivity2 in either case.
 */
package com.jalralor.jiboner_golpo_collection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.jalralor.jiboner_golpo_collection.controls.Controls;
import com.jalralor.jiboner_golpo_collection.fragment.RadioLiveFragment;
import com.jalralor.jiboner_golpo_collection.service.MusicService;
import com.jalralor.jiboner_golpo_collection.tinydb.CustomDB;
import com.jalralor.jiboner_golpo_collection.util.UtilFunctions;

/**
 * The launcher: the live radio under the toolbar, with the offline episodes and, while a song
 * list is stored, the episode player in its menu.
 */
public class MainActivity extends AppCompatActivity implements RadioLiveFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // After a rotation or a restore, the fragment manager brings back the earlier fragment
        // itself, so adding one again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, RadioLiveFragment.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is about to be shown, so the item follows whatever CustomDB
        // holds at that moment rather than what it held when the menu was inflated.
        menu.findItem(R.id.action_now_playing).setVisible(CustomDB.getSongList(this) != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_offline_episodes:
                startActivity(new Intent(this, DownloadedSongActivity.class));
                return true;
            case R.id.action_now_playing:
                if (!UtilFunctions.isServiceRunning(MusicService.class.getName(), this)) {
                    new Controls().playMusic(this);
                }
                startActivity(new Intent(this, AudioPlayerActivity2.class));
                return true;
        }
        // Ids not handled above, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
