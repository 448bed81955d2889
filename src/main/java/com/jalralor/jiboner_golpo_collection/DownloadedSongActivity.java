/*
 * Lists downloaded .mp3 files from a folder on external storage and lets the user play or delete
 * each one. onCreate scans the folder into downloadedItems, and the adapter is then built on that
 * same list, so removals followed by notifyDataSetChanged update the screen. Tapping a row runs
 * the interstitial-ad check and opens a Play/Delete/Cancel dialog. Play hands the file to another
 * app through an ACTION_VIEW intent, and delete removes the file and then its row. setTime and
 * getSetedTime store and read a single long in shared preferences.
 */
package com.jalralor.jiboner_golpo_collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalralor.jiboner_golpo_collection.adapter.DownloadedIListAdapter;
import com.jalralor.jiboner_golpo_collection.app.AppController;
import com.jalralor.jiboner_golpo_collection.model.DownloadedItem;
import com.jalralor.jiboner_golpo_collection.util.PlayerConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class DownloadedSongActivity extends AppCompatActivity {

    ListView downloadedListView;
    AdView adView;
    AdRequest adRequest;
    DownloadedIListAdapter downloadedIListAdapter;
    /**
     * Shared with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DownloadedItem> downloadedItems;
    Toolbar mToolbar;
    long lastSetTime;
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.downloaded_list_activity);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Offline Episodes");
        setSupportActionBar(mToolbar);
        // The up arrow's clicks arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        downloadedItems = new ArrayList<>();


        downloadedListView = (ListView) findViewById(R.id.downloaded_listview);
        // The scan runs before the adapter is built, so the list opens already filled.
        ReadSDCard();

        downloadedIListAdapter = new DownloadedIListAdapter(getApplicationContext(), downloadedItems);
        downloadedListView.setAdapter(downloadedIListAdapter);
        downloadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                showInterstitialAds();
                showEpisodeActionDialog(i);
            }
        });

        adView = (AdView) findViewById(R.id.adView);
        // Kept in a field because showInterstitialAds reuses it; that method must not run before
        // this line.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The ad check runs once on opening, as well as on every row tap.
        showInterstitialAds();
    }

    public void showInterstitialAds(){
        if(AppController.countDownloadClick>0 || AppController.countEpisodeClick>2) {

            final InterstitialAd interstitial;

            // Prepare the Interstitial Ad Activity
            interstitial = new InterstitialAd(DownloadedSongActivity.this);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

            // Interstitial ad event listener to know when to show the ad
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // Checking if AD is loaded to avoid crash
                    if (interstitial.isLoaded()) {
                        interstitial.show();//showing the add
                        AppController.countDownloadClick = 0;
                        AppController.countEpisodeClick = 0;
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onAdClosed() {
                }

                public void onAdLeftApplication() {
                }
            });
            // Load interstitial ad
            interstitial.loadAd(adRequest);
        }
    }


    public void showEpisodeActionDialog(int i) {
        final DownloadedItem downloadedItem = downloadedItems.get(i);
        // Indices match setItems positions: 0 plays, 1 deletes, and Cancel at 2 matches neither
        // branch, so it only closes the dialog.
        final CharSequence[] items = {"Play Episode", "Delete Episode", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Action");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    playSong(downloadedItem);
                } else if (item == 1) {
                    deleteSong(downloadedItem);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void deleteSong(DownloadedItem downloadedItem) {
        // The path is rebuilt from the external storage root, the folder name and the item's file
        // name.
        String song_path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + PlayerConstants.Folder_Name + "/" + downloadedItem.getFileName();

        File fileSong = new File(song_path);

        // An item leaves the list and the adapter refreshes only when its file exists at this
        // path and is deleted.
        if (fileSong.exists() && fileSong.delete()) {
            downloadedItems.remove(downloadedItem);
            downloadedIListAdapter.notifyDataSetChanged();
        }
    }

    private void playSong(DownloadedItem downloadedItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PlayerConstants.Folder_Name + "/" + downloadedItem.getFileName());
        String type = "audio/mp3";
        intent.setDataAndType(uri, type);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnBool;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts the same as the back key.
                onBackPressed();
                returnBool = true;
                break;

            default:
                returnBool = super.onOptionsItemSelected(item);
        }
        return returnBool;
    }

    /**
     * Creates the folder if missing, then adds one item per file whose path ends in ".mp3", a
     * case-sensitive check, in the order listFiles returns.
     */
    private void ReadSDCard() {
        File f = new File("sdcard/" + PlayerConstants.Folder_Name + "/");
        if (!f.exists()) {
            // mkdir creates only the last folder level and fails silently if the parent is
            // missing; listFiles then returns null and the scan stops.
            f.mkdir();
        }

        File[] files = f.listFiles();
        if (files == null) {
            return;// directory not readable, e.g. storage permission missing
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String filePath = file.getPath();

            String fileName = file.getName();

            Date lastModDate = new Date(file.lastModified());
            java.text.DateFormat df = DateFormat.getDateFormat(getApplicationContext());
            if (filePath.endsWith(".mp3")) {
                DownloadedItem downloadedItem = new DownloadedItem(fileName, filePath);
                downloadedItems.add(downloadedItem);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no menu items of its own.
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Saves the value under "time" in the "ad_time_bhootfm" preferences; commit writes
     * synchronously before returning.
     */
    public void setTime(long time) {
        SharedPreferences settings = getSharedPreferences("ad_time_bhootfm", MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();

        edit.putLong("time", time);
        edit.commit();

    }

    public long getSetedTime() {

        SharedPreferences settings = getSharedPreferences("ad_time_bhootfm", MODE_PRIVATE);
        // Returns 0 when no time has been saved yet.
        return settings.getLong("time", 0);

    }
}
