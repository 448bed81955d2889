package com.jalralor.jiboner_golpo_collection.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;

import java.io.IOException;

/**
 * Plays one song at a time through a MediaPlayer. The song is set with setSong, and the start
 * command plays it. getInstance() stays the last created service, so the player screen can see
 * through isStop() that it has stopped.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    private static MusicService instance;
    private static String songPath;

    private MediaPlayer mediaPlayer;
    private boolean preparingData;
    private boolean stop;
    private int bufferPercentage;

    public static MusicService getInstance() {
        return instance;
    }

    /**
     * Sets the song that the next start command or restartMusic() plays; its path is all that
     * playing it takes.
     */
    public static void setSong(String path, String title, String imageUrl) {
        songPath = path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        restartMusic();
        return START_NOT_STICKY;
    }

    /**
     * Plays the set song from its start; isPreparingData() is true until the player is prepared.
     */
    public void restartMusic() {
        preparingData = true;
        bufferPercentage = 0;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(songPath);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            preparingData = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparingData = false;
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        preparingData = false;
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    public void startMusic() {
        if (!preparingData) {
            mediaPlayer.start();
        }
    }

    public void pauseMusic() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return !stop && !preparingData && mediaPlayer.isPlaying();
    }

    public boolean isPreparingData() {
        return preparingData;
    }

    public boolean isStop() {
        return stop;
    }

    /**
     * Seeks within the song: a position before its start or past its end is kept inside it.
     */
    public void seekMusicTo(int position) {
        if (!preparingData) {
            mediaPlayer.seekTo(Math.max(0, Math.min(position, getMusicDuration())));
        }
    }

    public int getCurrentPosition() {
        return stop || preparingData ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getMusicDuration() {
        return stop || preparingData ? 0 : mediaPlayer.getDuration();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void onDestroy() {
        stop = true;
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
