/*
 * Streams a live radio station taken from a remote JSON list; only the first entry is used.
 * onCreateView builds the views, the MediaPlayer and a held Wi-Fi lock, loads a banner ad and
 * shows the spinner. If online, it then starts RadioListTask. The task downloads the list on a
 * background thread and then, on the main thread, fills in the name, frequency and image and calls
 * playRadio. When the stream is prepared, playback starts, the button replaces the spinner and an
 * interstitial may be shown. The button toggles pause and resume. onDestroyView releases the
 * player and the lock, and the host activity must implement OnFragmentInteractionListener.
 */
package com.jalralor.jiboner_golpo_collection.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jalralor.jiboner_golpo_collection.R;
import com.jalralor.jiboner_golpo_collection.app.AppController;
import com.jalralor.jiboner_golpo_collection.condetector.ConnectionDetector;
import com.jalralor.jiboner_golpo_collection.model.RadioItem;
import com.jalralor.jiboner_golpo_collection.widgets.PlayPauseDrawable;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RadioLiveFragment extends Fragment {
    /**
     * Filled in onPostExecute from the downloaded JSON; only index 0 is read.
     */
    List<RadioItem> radioItems;
    ConnectionDetector cd;
    FloatingActionButton playPauseFloating;
    private ProgressBar progressBar;
    private MediaPlayer player;

    /**
     * One client serves every requestAllData call of this fragment.
     */
    OkHttpClient client = new OkHttpClient();
    Gson gson;
    /**
     * Acquired in onCreateView, acquired again on resume if it is not held, and released and set
     * to null in onDestroyView.
     */
    WifiManager.WifiLock lock;
    WifiManager wifiManager;
    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Built once per fragment and reused for both the banner and the interstitial.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    private TextView name;
    private TextView frequency;
    ImageView imageView;
    /**
     * Static, so every instance shares it; each onCreateView puts a new drawable here.
     */
    public static PlayPauseDrawable playPauseDrawable;
    private OnFragmentInteractionListener mListener;
    public static RadioLiveFragment newInstance(String param1, String param2) {
        RadioLiveFragment fragment = new RadioLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public RadioLiveFragment() {
        // Required empty public constructor
    }
    /**
     * Toggles playback on the current state of the player. Resuming takes the Wi-Fi lock again if
     * it is no longer held. The icon animates to match the new state.
     */
    private final View.OnClickListener mFloatingButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (player.isPlaying()) {
                if (player != null) {
                    player.pause();
                    playPauseDrawable.transformToPlay(true);
                }
            } else {
                if (player != null) {
                    if (!lock.isHeld()) {
                        lock.acquire();
                    }
                    player.start();
                    playPauseDrawable.transformToPause(true);
                }
            }

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_radio_live, container, false);
        gson = new Gson();
        cd = new ConnectionDetector(getActivity());
        playPauseFloating = (FloatingActionButton) rootView.findViewById(R.id.play);
        playPauseDrawable = new PlayPauseDrawable();
        playPauseFloating.setImageDrawable(playPauseDrawable);
        name = (TextView) rootView.findViewById(R.id.name);
        frequency = (TextView) rootView.findViewById(R.id.freq);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        // A new player is made for each view. The partial wake mode keeps the CPU running while
        // audio plays with the screen off.
        player = new MediaPlayer();
        player.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        //Acquire a Wi-Fi lock.
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // WIFI_MODE_FULL keeps the Wi-Fi radio active for streaming. The lock is taken here,
        // before any stream has started.
        lock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "radio.LockTag2");
        lock.acquire();
        final AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        // The banner is shown only once an ad loads, and it is removed from the layout if loading
        // fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });

        // hide the play/pause buttons
        showProgress();
        // Without a connection only a warning dialog appears. The spinner stays up, because
        // hideProgress runs only after a stream is prepared.
        if (cd.isConnectingToInternet())
        prepareListData();
        else
            cd.AlertDialogToOutOrExit(getActivity(),"Warning","You need internet connection.",false);
        if (this.playPauseFloating != null) {
            this.playPauseFloating.setOnClickListener(this.mFloatingButtonListener);
        }

        return rootView;


    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * stopPlaying sets player to null, and onPostExecute checks for that, so a response arriving
     * after this point changes nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPlaying();
        if (lock != null && lock.isHeld()) {
            lock.release();
            lock = null;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing after detach.
        mListener = null;
    }

    /**
     * Stops only if playing, then resets and releases the player. Setting it to null makes a
     * second call do nothing.
     */
    private void stopPlaying() {

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * reset() lets the same player take a new source. prepareAsync returns at once, and the
     * listener starts playback later. A bad URL or an I/O error is only logged, which leaves the
     * spinner showing and the button hidden.
     */
    public void playRadio(String streamUrl) {

        try {
            player.reset();
            player.setDataSource(streamUrl);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                    playPauseDrawable.transformToPause(true);
                    hideProgress();
                    showInterstitialAds();
                }
            });
        } catch (IllegalArgumentException | IllegalStateException | IOException e1) {
            e1.printStackTrace();
        }
    }


    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        playPauseFloating.setVisibility(View.INVISIBLE);
    }
    private void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        playPauseFloating.setVisibility(View.VISIBLE);
    }

    private void prepareListData() {
        RadioListTask radioListTask = new RadioListTask();
        radioListTask.execute("");
    }


    private class RadioListTask extends AsyncTask<String, Integer, String > {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String  doInBackground(String... params) {
            // The list URL is read from the system property radio.data.url, with the given address
            // used when that property is not set.
            String urlGetAllData = System.getProperty("radio.data.url", "https://radio-data.example/apiProject/master/filename_abc_radio.txt");
            // An IOException leaves this empty, and onPostExecute then does nothing.
            String resultData="";

            try {
                resultData = requestAllData(urlGetAllData);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return resultData;
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        /**
         * Runs on the main thread. Only the first station is used, so an empty array makes get(0)
         * throw. A JSON error is only logged. Once onDestroyView has released the player, the list
         * is left alone.
         */
        @Override
        protected void onPostExecute(String responseData) {
            super.onPostExecute(responseData);

            if (!responseData.equals("") && player != null){

                try {
                    JSONArray jsonArray = new JSONArray(responseData);
                    // Parsing into a JSONArray first means text that is not a JSON array ends in
                    // the JSONException catch before Gson maps it to RadioItem objects. The list
                    // that results has a fixed size.
                    radioItems= Arrays.asList(gson.fromJson(jsonArray.toString(), RadioItem[].class));
                    name.setText(radioItems.get(0).getName());
                    frequency.setText(radioItems.get(0).getFrequency());

                    playRadio(radioItems.get(0).getStream_link());
                    // Only a successful load sets the image; on failure the ImageView keeps
                    // whatever it showed before.
                    Picasso.with(getActivity()).load(radioItems.get(0).getImage()).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            imageView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }


    /**
     * This is a blocking call, so it must run off the main thread, as RadioListTask does. The whole
     * body is read into one string.
     */
    String requestAllData(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        return response.body().string();

    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * An ad is requested when countDownloadClick is above 0 or countEpisodeClick is above 2. For
     * example, episode count 3 qualifies and 2 does not. Both counters reset only when an ad is
     * actually shown, so after a failed load the next prepared stream tries again.
     */
    public void showInterstitialAds(){
        if (AppController.countDownloadClick > 0 || AppController.countEpisodeClick > 2 ) {
            final InterstitialAd interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        AppController.countDownloadClick=0;
                        AppController.countEpisodeClick=0;
                    }
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });

            // Loading runs in the background; the ad is shown from onAdLoaded, not here.
            interstitial.loadAd(adRequest);
        }
    }


}
