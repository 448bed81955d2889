/*
 * Static playback controls that drive MusicService and show a short toast. Next and previous read
 * the song list from CustomDB and move the shared index AppController.SONG_NUMBER. They then hand
 * that song's path, title and image to the service and restart it. Both do nothing while the
 * service is not running. playMusic plays the song at the current index: it starts the service if
 * it is not running, and otherwise restarts it with that song.
 */
package com.jalralor.jiboner_golpo_collection.controls;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalralor.jiboner_golpo_collection.app.AppController;
import com.jalralor.jiboner_golpo_collection.model.SongList;
import com.jalralor.jiboner_golpo_collection.service.MusicService;
import com.jalralor.jiboner_golpo_collection.tinydb.CustomDB;
import com.jalralor.jiboner_golpo_collection.util.UtilFunctions;

import java.util.List;

public class Controls{
    static String LOG_CLASS=Controls.class.getSimpleName();

    public static void playControl(Context context){
        MusicService.getInstance().startMusic();
        Toast.makeText(context,"Play",Toast.LENGTH_SHORT).show();
    }
    public static void pauseControl(Context context){
        MusicService.getInstance().pauseMusic();
        Toast.makeText(context, "Pause", Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves SONG_NUMBER one index up, wrapping from the last song to 0, then restarts playback.
     * Nothing happens unless the service is running, and an empty list leaves the index unchanged.
     * With three songs the order is 0, 1, 2, 0.
     */
    public static void nextControl(Context context){
        // This check gates everything, including the toast.
        boolean isMusicPlay = UtilFunctions.isServiceRunning(MusicService.class.getName(),context);
        if(isMusicPlay){
            List<SongList> songLists = CustomDB.getSongList(context);
            if(songLists.size()>0) {
                if (AppController.SONG_NUMBER < songLists.size() - 1) {
                    AppController.SONG_NUMBER++;
                } else {
                    AppController.SONG_NUMBER = 0;
                }
                SongList currentSong = songLists.get(AppController.SONG_NUMBER);
                MusicService.setSong(currentSong.getPath(), currentSong.getTitle(), currentSong.getImageUrl());
                MusicService.getInstance().restartMusic();
            }
            // The toast shows whenever the service is running, even if the list was empty and
            // nothing changed.
            Toast.makeText(context, "next", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves SONG_NUMBER one index down, wrapping from 0 to the last song.
     */
    public static void previousControl(Context context){
        // Like nextControl, this acts only while the service runs, and an empty list leaves the
        // index as it is. With three songs, index 0 goes to 2, then to 1.
        boolean isMusicPlay = UtilFunctions.isServiceRunning(MusicService.class.getName(),context);
        if(isMusicPlay){
            List<SongList> songLists = CustomDB.getSongList(context);
            if(songLists.size()>0) {
                if (AppController.SONG_NUMBER > 0) {
                    AppController.SONG_NUMBER--;
                } else {
                    AppController.SONG_NUMBER = songLists.size() - 1;
                }
                SongList currentSong = songLists.get(AppController.SONG_NUMBER);
                MusicService.setSong(currentSong.getPath(), currentSong.getTitle(),currentSong.getImageUrl());
                MusicService.getInstance().restartMusic();
            }
            Toast.makeText(context, "Prev", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The song is looked up before the service check, so SONG_NUMBER must be a valid index into
     * the stored list, or get() throws. Unlike the other controls, this is an instance method.
     */
    public void playMusic(final Context context) {
        boolean isMusicPlay = UtilFunctions.isServiceRunning(MusicService.class.getName(),context);
        List<SongList> items = CustomDB.getSongList(context);
        SongList currentItem = items.get(AppController.SONG_NUMBER);
        if (!isMusicPlay) {
            MusicService.getInstance().setSong(currentItem.getPath(), currentItem.getTitle(), currentItem.getImageUrl());
            // startService is sent with the action "PLAY" from a new thread. The song is set on
            // the service before the thread starts.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    context.startService(new Intent("PLAY", null, context, MusicService.class));
                }
            });
            thread.start();
        } else {
            MusicService.getInstance().setSong(currentItem.getPath(), currentItem.getTitle(), currentItem.getImageUrl());
            MusicService.getInstance().restartMusic();
        }
    }



}
