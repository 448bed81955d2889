/*
 * Shows a now-playing screen for the song at AppController.SONG_NUMBER in the list read from
 * CustomDB, and drives playback through the MusicService singleton. onCreate loads that list
 * first, then getViews finds the views and loads album art and setListeners wires the controls.
 * Play, pause, next and previous go through Controls, while circular-bar seeks and 5-second skips
 * call the service directly. Each onResume starts a worker loop that once a second reads position
 * and duration and posts title, progress, button and time-digit updates to the UI thread. onPause
 * or a stopped service ends the loop through musicThreadFinished, and a newer loop replaces an
 * older one through uiUpdateThread. The elapsed time appears as five animated digit views, and
 * timeArr keeps the digit last drawn in each so the next animation starts from it.
 */
package com.jalralor.jiboner_golpo_collection;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jalralor.jiboner_golpo_collection.app.AppController;
import com.jalralor.jiboner_golpo_collection.controls.Controls;
import com.jalralor.jiboner_golpo_collection.model.SongList;
import com.jalralor.jiboner_golpo_collection.service.MusicService;
import com.jalralor.jiboner_golpo_collection.timely.TimelyView;
import com.jalralor.jiboner_golpo_collection.tinydb.CustomDB;
import com.jalralor.jiboner_golpo_collection.util.UtilFunctions;
import com.jalralor.jiboner_golpo_collection.widgets.CircleImageView;
import com.jalralor.jiboner_golpo_collection.widgets.CircularSeekBar;
import com.jalralor.jiboner_golpo_collection.widgets.PlayPauseDrawable;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class AudioPlayerActivity2 extends Activity implements MediaController.MediaPlayerControl {

    /**
     * Icon on the floating button; changeButton morphs it between the play and pause shapes on
     * every tick of the update loop.
     */
    public PlayPauseDrawable playPauseDrawable;

    MaterialIconView nextButton;
    MaterialIconView prevButton;
    MaterialIconView forwardButton;
    MaterialIconView backwardButton;
    FloatingActionButton playPauseFloating;
    /**
     * Digit slots for the elapsed time, as updateTimeOFMusicDurationTextView fills them: 11 is the
     * hour digit, 12 and 13 the minute digits, 14 and 15 the second digits.
     */
    TimelyView timelyView11, timelyView12, timelyView13, timelyView14, timelyView15;
    /**
     * hourColon is made visible only when the hour digit is shown.
     */
    TextView songtitle, songartist, hourColon;
    CircularSeekBar mCircularProgress;
    CircleImageView albumArtImageView;
    ImageView albumImageView;
    RelativeLayout relativeLayoutProgBar;
    Context context;
    List<SongList> songLists;
    /**
     * Last digit drawn in each slot, index 0 for timelyView11 through 4 for timelyView15; it
     * starts at zero, so each slot's first animation begins from 0.
     */
    int timeArr[] = new int[]{0, 0, 0, 0, 0};

    private AdView mAdView;


    private static Bitmap albumArt = null;
    /**
     * onPause sets this, onResume clears it before starting a new loop, and the loop sets it
     * itself when the service reports a stop.
     */
    public boolean musicThreadFinished = false;//when it is true that time the music playing thread will be finished
    private volatile Thread uiUpdateThread;// the latest update loop; an older one ends when it sees another here
    // Draws the blurred backdrop. Picasso holds its targets weakly, so the screen keeps this one.
    private final Target blurredAlbumArtTarget = new Target() {
        // Picasso delivers the downloaded art here; it is blurred with a radius argument of 6 and
        // shown in the background image view.
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

         /*
        Blurring the bitmap
        */

            Bitmap blurredAlbumArt = UtilFunctions.blurRenderScript(AudioPlayerActivity2.this, bitmap, 6);

            albumImageView.setImageBitmap(blurredAlbumArt);
        }

        // A failed load does nothing, so whatever backdrop was shown before stays in place.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };
    private final View.OnClickListener mFloatingButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The action follows the service's current playing state, not the icon shown on the
            // button, and there is nothing to play or pause before the service exists.
            if (MusicService.getInstance() == null) {
                return;
            }
            if (!MusicService.getInstance().isPlaying()) {
                Controls.playControl(AudioPlayerActivity2.this);
            } else {
                Controls.pauseControl(AudioPlayerActivity2.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        setContentView(R.layout.fragment_timber4);
        context = AudioPlayerActivity2.this;

        // The list must be loaded before init, because getViews indexes it by SONG_NUMBER to load
        // the art; an empty list or an out-of-range index throws there.
        songLists = CustomDB.getSongList(AudioPlayerActivity2.this);

        init();
    }


    /*
        This function is for initializing every components of the activity
         */
    private void init() {
        // Views must be found before listeners are attached; each block in setListeners skips a
        // view that was not found.
        getViews();
        setListeners();
    }

    /*
    Thread for updating the UI when the music is playing
     */
    private void updateUIThread() {
        // Worker loop that ticks about once a second until musicThreadFinished is set. Every view
        // change is posted through runOnUiThread. onResume starts a new loop each time, and an
        // older loop still sleeping then ends.
        uiUpdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the flag is set, or once onResume has stored a newer thread
                // in uiUpdateThread, so only one loop keeps updating the screen.
                while (!musicThreadFinished && Thread.currentThread() == uiUpdateThread) {
                    // Until the service exists, the loop only hides the loading overlay and
                    // retries every second; continue skips the position read.
                    if (MusicService.getInstance() == null) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    // A stopped service closes the screen; setting the flag makes the while check
                    // end the loop on the next pass.
                    if (MusicService.getInstance().isStop()) {
                        musicThreadFinished = true;
                        finish();
                        continue;
                    }
                    int currentPosition;
                    try {
                        // Sleeping before the read spaces ticks about a second apart; an interrupt
                        // or any error here ends this loop for good, and only the next onResume
                        // starts another.
                        Thread.sleep(1000);
                        currentPosition = getCurrentPosition();
                    } catch (InterruptedException ie) {
                        return;
                    } catch (Exception e) {
                        return;
                    }
                    // Both values are in milliseconds and are 0 when the service is gone; they are
                    // copied to finals for the posted runnable.
                    final int total = getDuration();
                    final int currentPositionFinal = currentPosition;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI();// Always update UI at first
                            /*
                            updating the progress in here
                            */
                            mCircularProgress.setMax(total);
                            mCircularProgress.setProgress(currentPositionFinal);


                            // The overlay covers the screen and disables the play button while the
                            // service prepares the next song, and is cleared on every tick
                            // otherwise.
                            if (MusicService.getInstance() != null && MusicService.getInstance().isPreparingData()) {
                                showProgressDialog();// Show progressDialog when music preparing from next song
                            } else {
                                dismissProgressDialog();
                            }
                            changeButton();// change the button view
                            /*
                            updating music duration text
                             */
                            updateTimeOFMusicDurationTextView(currentPositionFinal);

                        }
                    });
                }
            }
        });
        uiUpdateThread.start();
    }

    /**
     * Turns milliseconds into whole seconds, formats them, and picks slots by the string's length:
     * under 5 reads chars 0, 2, 3 as M:SS, exactly 5 reads 0, 1, 3, 4 as MM:SS, longer reads 0, 2,
     * 3, 5, 6 as H:MM:SS. For example "12:34" sets slot 12 to 1, 13 to 2, 14 to 3 and 15 to 4.
     */
    private void updateTimeOFMusicDurationTextView(int curTime) {
        if (timelyView11 != null) {
            String time = UtilFunctions.makeShortTimeString(AudioPlayerActivity2.this, curTime / 1000);
            if (time.length() < 5) {
                timelyView11.setVisibility(View.GONE);
                timelyView12.setVisibility(View.GONE);
                hourColon.setVisibility(View.GONE);
                // Subtracting '0' turns a digit character into its value, e.g. '7' becomes 7.
                tv13(time.charAt(0) - '0');
                tv14(time.charAt(2) - '0');
                tv15(time.charAt(3) - '0');
            } else if (time.length() == 5) {
                timelyView12.setVisibility(View.VISIBLE);
                hourColon.setVisibility(View.GONE);
                timelyView11.setVisibility(View.GONE);
                tv12(time.charAt(0) - '0');
                tv13(time.charAt(1) - '0');
                tv14(time.charAt(3) - '0');
                tv15(time.charAt(4) - '0');
            } else {
                timelyView11.setVisibility(View.VISIBLE);
                timelyView12.setVisibility(View.VISIBLE);
                hourColon.setVisibility(View.VISIBLE);
                tv11(time.charAt(0) - '0');
                tv12(time.charAt(2) - '0');
                tv13(time.charAt(3) - '0');
                tv14(time.charAt(5) - '0');
                tv15(time.charAt(6) - '0');
            }
        }
    }

    private void setListeners() {
        if (mCircularProgress != null) {
            mCircularProgress.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                @Override
                public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                    // Only user drags seek; progress set by the update loop arrives with fromUser
                    // false and causes no seek.
                    if (fromUser) {
                        AudioPlayerActivity2.this.seekTo(progress);
                    }
                }

                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {

                }
            });
        }

        if (playPauseFloating != null) {
            playPauseFloating.setOnClickListener(mFloatingButtonListener);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each control first checks the click counters for an interstitial ad, then
                    // performs its action.
                    showInterstitialAds();

                    Controls.nextControl(AudioPlayerActivity2.this);
                }
            });
        }
        if (prevButton != null) {
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInterstitialAds();

                    Controls.previousControl(AudioPlayerActivity2.this);
                }
            });
        }

        if (forwardButton != null) {
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInterstitialAds();

                    // Skips happen only while playing; when paused or with no service the button
                    // does nothing but the ad check.
                    if (MusicService.getInstance() != null) {
                        if (MusicService.getInstance().isPlaying()) {
                            // The target is the current position plus 5000 ms, e.g. 60000 becomes
                            // 65000.
                            MusicService.getInstance().seekMusicTo(MusicService.getInstance().getCurrentPosition() + 5000);

                            final Toast toast = Toast.makeText(AudioPlayerActivity2.this, "5 sec forwarded", Toast.LENGTH_SHORT);
                            toast.show();

                            // The Handler is made on the UI thread where onClick runs, and cancels
                            // the toast after 300 ms so it only flashes instead of staying for
                            // LENGTH_SHORT.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.cancel();
                                }
                            }, 300);
                        }
                    }

                }
            });
        }

        if (backwardButton != null) {
            backwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInterstitialAds();

                    if (MusicService.getInstance() != null) {
                        if (MusicService.getInstance().isPlaying()) {
                            // The target is the current position minus 5000 ms, e.g. 60000 becomes
                            // 55000.
                            MusicService.getInstance().seekMusicTo(MusicService.getInstance().getCurrentPosition() - 5000);

                            final Toast toast = Toast.makeText(AudioPlayerActivity2.this, "5 sec backward", Toast.LENGTH_SHORT);
                            toast.show();

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.cancel();
                                }
                            }, 300);
                        }
                    }

                }
            });
        }
    }

    /*
    This function finds all views
     */
    private void getViews() {
        relativeLayoutProgBar = (RelativeLayout) findViewById(R.id.relativeLayoutProgBar);

        albumImageView = (ImageView) findViewById(R.id.album_art_blurred);
        // Both album images come from the current song's image URL: the blurred backdrop goes
        // through the held Target, the round image loads straight into its view.
        Picasso.with(AudioPlayerActivity2.this)
                .load(songLists.get(AppController.SONG_NUMBER).getImageUrl())
                .into(blurredAlbumArtTarget);
        albumArtImageView = (CircleImageView) findViewById(R.id.album_art);

        Picasso.with(AudioPlayerActivity2.this)
                .load(songLists.get(AppController.SONG_NUMBER).getImageUrl())
                .into(albumArtImageView);

        nextButton = (MaterialIconView) findViewById(R.id.next);
        prevButton = (MaterialIconView) findViewById(R.id.previous);
        forwardButton = (MaterialIconView) findViewById(R.id.forward5s);
        backwardButton = (MaterialIconView) findViewById(R.id.back5s);

        playPauseFloating = (FloatingActionButton) findViewById(R.id.playpausefloating);
        playPauseDrawable = new PlayPauseDrawable();
        // A fresh drawable is set here; changeButton later morphs this same instance.
        playPauseFloating.setImageDrawable(playPauseDrawable);

        mCircularProgress = (CircularSeekBar) findViewById(R.id.song_progress_circular);
        // 100 only holds until the first tick of the update loop replaces it with the track
        // duration.
        mCircularProgress.setMax(100);

        timelyView11 = (TimelyView) findViewById(R.id.timelyView11);
        timelyView12 = (TimelyView) findViewById(R.id.timelyView12);
        timelyView13 = (TimelyView) findViewById(R.id.timelyView13);
        timelyView14 = (TimelyView) findViewById(R.id.timelyView14);
        timelyView15 = (TimelyView) findViewById(R.id.timelyView15);
        hourColon = (TextView) findViewById(R.id.hour_colon);

        songtitle = (TextView) findViewById(R.id.song_title);
        songartist = (TextView) findViewById(R.id.song_artist);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad is requested once, when the screen is created.
        mAdView.loadAd(adRequest);


    }

    /*
    Changes the button view
     */
    public void changeButton() {
        // Requires a live MusicService instance; shows the play shape when the service is not
        // playing, so a tap starts playback, and the pause shape while it plays.
        if (!MusicService.getInstance().isPlaying()) {
            playPauseDrawable.transformToPlay(true);
        } else {
            playPauseDrawable.transformToPause(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String serviceName = MusicService.class.getName();
        boolean isServiceRunning = UtilFunctions.isServiceRunning(serviceName, getApplicationContext());

        if (isServiceRunning) {
            // Title and art are refreshed at once only if the service is running; otherwise the
            // loop handles them after the service appears.
            updateUI();
        }
        musicThreadFinished = false;// allow the UI thread to run again after a pause
        // Assigning a new thread to uiUpdateThread makes any loop left from earlier drop out on
        // its next check.
        updateUIThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        musicThreadFinished = true;// <-- Stops the thread to update UI in background
    }

    /*
    This function update the UI
     */
    private void updateUI() {
        String titleOfSong = songLists.get(AppController.SONG_NUMBER).getTitle();
        String artistName = songLists.get(AppController.SONG_NUMBER).getArtist();
        String albumName = songLists.get(AppController.SONG_NUMBER).getAlbumId();
        String imageUrl = songLists.get(AppController.SONG_NUMBER).getImageUrl();

        // Text and images are refreshed only when the shown title differs from the current song's,
        // so ticks on the same song do not reload art; the artist line reads artist, " - ", then
        // the value of getAlbumId.
        if (!titleOfSong.equals(songtitle.getText().toString())) {
            if (songtitle != null) {
                songtitle.setText(titleOfSong);
            }
            if (songartist != null) {
                songartist.setText(artistName + " - " + albumName);
            }
            // A new song brings its own album art.
            Picasso.with(this).load(imageUrl).into(blurredAlbumArtTarget);
            Picasso.with(this).load(imageUrl).into(albumArtImageView);
        }
    }

    /*
    Shows progress Dialog for longer task
     */
    public void showProgressDialog() {
        // Both checks make repeated calls from the once-a-second loop no-ops once the button is
        // disabled and the overlay shown.
        if (playPauseFloating != null && playPauseFloating.isEnabled()) {
            playPauseFloating.setEnabled(false);// disable the floating button when the music is being loading mainly in the time of next button click
        }

        if(relativeLayoutProgBar!=null && relativeLayoutProgBar.getVisibility()!=View.VISIBLE){
            relativeLayoutProgBar.setVisibility(View.VISIBLE);//This has causing the background un-clickable when the music playing is done by next button click anywhere
        }
    }

    /*
    Dismiss the progress Dialog
     */
    public void dismissProgressDialog() {
        // Like showProgressDialog, it changes nothing when the button is already enabled and the
        // overlay already gone.
        if (playPauseFloating != null && !playPauseFloating.isEnabled()) {
            playPauseFloating.setEnabled(true);//enable the floating button after the music is prepared song
        }

        if(relativeLayoutProgBar!=null && relativeLayoutProgBar.getVisibility()==View.VISIBLE){
            relativeLayoutProgBar.setVisibility(View.GONE);//This has causing the background clickable
        }

    }

    /**
     * Each tvNN animates its slot from the digit last drawn there to the new one, then records it;
     * e.g. 4 to 5 animates 4→5, and a repeated 5 animates 5→5.
     */
    public void tv11(int value) {
        changeDigit(timelyView11, timeArr[0], value);
        timeArr[0] = value;
    }

    public void tv12(int value) {
        changeDigit(timelyView12, timeArr[1], value);
        timeArr[1] = value;
    }

    public void tv13(int value) {
        changeDigit(timelyView13, timeArr[2], value);
        timeArr[2] = value;
    }

    public void tv14(int value) {
        changeDigit(timelyView14, timeArr[3], value);
        timeArr[3] = value;
    }

    public void tv15(int value) {
        changeDigit(timelyView15, timeArr[4], value);
        timeArr[4] = value;
    }

    /**
     * Animates the slot to end over 400 ms with no start digit given.
     */
    public void changeDigit(TimelyView tv, int end) {
        ObjectAnimator obja = tv.animate(end);
        obja.setDuration(400);
        obja.start();
    }

    /**
     * A digit pair that TimelyView rejects with InvalidParameterException is logged and that slot
     * is simply left unanimated.
     */
    public void changeDigit(TimelyView tv, int start, int end) {
        try {
            ObjectAnimator obja = tv.animate(start, end);
            obja.setDuration(400);
            obja.start();
        } catch (InvalidParameterException ipe) {
            ipe.printStackTrace();
        }

    }

    /**
     * Fires only after at least one download click or more than two episode clicks. A new ad is
     * built on every call and shown as soon as it loads, and only then are both counters reset to
     * zero, so a failed load leaves them for the next call to try again.
     */
    public void showInterstitialAds() {
        if (AppController.countDownloadClick > 0 || AppController.countEpisodeClick > 2) {

            AdRequest adRequest;
            final InterstitialAd interstitial;

            adRequest = new AdRequest.Builder().build();
            // Prepare the Interstitial Ad Activity

            interstitial = new InterstitialAd(AudioPlayerActivity2.this);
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


    /**
     * Formats milliseconds as minutes and seconds, e.g. 125000 gives "02:05"; minutes are not
     * wrapped into hours, so 3725000 gives "62:05".
     */
    protected String getAsTime(int t) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toSeconds(t) / 60,
                TimeUnit.MILLISECONDS.toSeconds(t) - TimeUnit.MILLISECONDS.toSeconds(t) / 60 * 60
        );

    }


    ///media controller fuctions
    @Override
    public boolean canPause() {
        // The MediaPlayerControl capability checks return fixed answers.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        // Each MediaPlayerControl call below forwards to the service, giving 0, false or no action
        // when no service instance exists.
        return MusicService.getInstance() != null ? MusicService.getInstance().getBufferPercentage() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return MusicService.getInstance() != null ? MusicService.getInstance().getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return MusicService.getInstance() != null ? MusicService.getInstance().getMusicDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return MusicService.getInstance() != null ? MusicService.getInstance().isPlaying() : false;
    }

    @Override
    public void pause() {
        if (MusicService.getInstance() != null) {
            MusicService.getInstance().pauseMusic();
        }
    }

    @Override
    public void seekTo(int pos) {
        if (MusicService.getInstance() != null) {
            MusicService.getInstance().seekMusicTo(pos);
        }
    }

    @Override
    public void start() {
        if (MusicService.getInstance() != null) {
            MusicService.getInstance().startMusic();
        }
    }
}
