package com.jalralor.jiboner_golpo_collection.app;

import android.app.Application;

/**
 * The app's Application. Its static fields are shared by the screens: the index of the episode
 * being played and the click counts that decide when an interstitial ad is asked for.
 */
public class AppController extends Application {
    public static int SONG_NUMBER = 0;
    public static int countDownloadClick = 0;
    public static int countEpisodeClick = 0;
}
