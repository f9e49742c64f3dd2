/*
 * Shows a website in a WebView with a banner ad, and every 50 seconds shows an interstitial ad and
 * starts loading the next one. Each launch bumps a counter kept in the activity's private
 * preferences. The MusicPlayer task uses that counter to pick one streamed track, which it
 * prepares off the UI thread and loops. onCreate must run first: it updates the counter before
 * starting the task, schedules the ad ticks and assigns webView, which the pause, resume and back
 * handlers then use. onDestroy stops the ticks and releases the player, and a back press with no
 * page history ends the process.
 */
package india.meteorological.department.imd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class web extends Activity {

    /**
     * Set in onCreate, and nulled in onDestroy after it has been detached and destroyed.
     */
    WebView webView;

    /**
     * Written by the MusicPlayer background thread and read on the UI thread by onBackPressed and
     * onDestroy. It stays null until the task reaches its track setup.
     */
    MediaPlayer player;

    /**
     * Only assigned by the MusicPlayer(Context) constructor.
     */
    Context mContext;

    /**
     * Launch count after this launch's update, 0 to 22 once onCreate has run. It also selects the
     * track in MusicPlayer.
     */
    private int totalCount = 0;

    /**
     * Activity-private preferences holding the "counter" key. The editor below writes it back once
     * per launch.
     */
    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private AdView mAdView;

    /**
     * Every preparead call replaces this with a fresh instance, so each tick shows the ad loaded
     * since the previous call.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * One background thread runs the 50-second ad ticks. It is created with the activity and shut
     * down in onDestroy.
     */
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    @Override
    protected void onResume() {

        super.onResume();

        // Undoes webView.onPause. webView is already assigned because onCreate runs before
        // onResume.
        webView.onResume();

    }

    @Override
    public void onDestroy() {

        // clean up the web view
        if (webView != null && webView.getParent() != null) {

            ((ViewGroup) webView.getParent()).removeView(webView);

            // WebView.destroy expects the view to be detached from its parent first, which is why
            // removeView comes before it. The field is then nulled so nothing touches the
            // destroyed view.
            webView.destroy();

            webView = null;

        }

        // A recreated activity starts its own ticks and track, so this one's end here.
        scheduler.shutdown();

        // The player may still be null if the music task never created one.
        if (player != null) {
            player.release();
        }

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's page processing while the activity is hidden, paired with
        // webView.onResume.
        webView.onPause();

    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView before it leaves the app.
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            // Hiding the view and stopping the track come first, so nothing shows or plays while
            // the process shuts down.
            webView.setVisibility(View.INVISIBLE);
            // The music task may not have created the player yet.
            if (player != null) {
                player.stop();
                player.reset();
            }
            finish();
            // System.exit ends the whole process instead of leaving it cached after finish.
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.web);

        getIntent().getStringExtra("key");


        // Starts loading the first interstitial, so one may be ready by the first tick 50 seconds
        // later.
        preparead();

        mAdView = findViewById(R.id.adview);
        // The banner in R.id.adview loads once per creation. Only the interstitial is reloaded by
        // the ticks.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // First tick comes 50 seconds after launch, then one every 50 seconds until onDestroy
        // shuts the scheduler down.
        scheduler.scheduleAtFixedRate(new Runnable() {

            @SuppressLint("LongLogTag")

            @Override
            public void run() {

                Log.i("hello", "world");


                // The tick runs on the scheduler thread, but ad objects must be used on the main
                // thread, so the work is posted there.
                web.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // If the ad has not finished loading, this tick shows nothing, and
                        // preparead below replaces the pending ad.
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();

                        } else {

                            Log.d("TAG", " Interstitial not loaded");

                        }

                        // Starts a new interstitial for the next tick and replaces the field. The
                        // previous ad's onAdClosed reload therefore no longer affects what is
                        // shown.
                        preparead();
                    }
                });

            }

        }, 50, 50, TimeUnit.SECONDS);


        // get intance of the preferences to their stored values to retrieve and update count

        prefs = getPreferences(Context.MODE_PRIVATE);

        // set up editor

        editor = prefs.edit();


        //to get the stored counter value

        totalCount = prefs.getInt("counter", 0);


        // The counter wraps around. A stored 4 becomes 5. A stored 22 becomes 23 and is then reset
        // to 0, so the next launch stores 1. A stored value above 23 skips the increment and is
        // also reset to 0, so the values this code writes stay in 0 to 22.
        if (totalCount <= 23) {

            totalCount++;
        }

        if (totalCount >= 23) {

            totalCount = 0;
        }


        // save total count to editor

        editor.putInt("counter", totalCount);

        //save editor

        editor.commit();

        // Started only after totalCount is settled for this launch, since doInBackground reads
        // that field to pick the track.
        new MusicPlayer().execute();

        Log.i("Launchcount", "=" + totalCount);


        webView = findViewById(R.id.web2);

        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient());

        // The loaded site runs with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setVerticalScrollBarEnabled(false);


        webView.setHorizontalScrollBarEnabled(false);

        // Built-in zoom lets the user pinch to zoom the page.
        webView.getSettings().setBuiltInZoomControls(true);

        webView.loadUrl("http://www.imd.gov.in/");

        webView.clearView();

        // A transparent background lets the layout behind show through until the page draws.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.measure(100, 100);
        // Wide viewport with overview mode lays the page out at its full width and opens it zoomed
        // out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


    }

    /**
     * Each call builds a new interstitial, starts its load and attaches a listener that reloads
     * that same instance when it is closed. It is called from onCreate and from each tick.
     */
    public void preparead() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd is called and reacts only to the ad being closed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


            }

        });

    }

    /**
     * Non-static inner task that reads totalCount and writes player on the outer activity.
     * execute() runs doInBackground on a background thread.
     */
    public class MusicPlayer extends AsyncTask<Void, Void, Void> {


        public MusicPlayer() {

        }

        /**
         * Stores c in the outer activity's mContext. onCreate uses the no-argument constructor
         * instead.
         */
        public MusicPlayer(Context c) {

            web.this.mContext = c;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Counts 0 and 1 both play track 1, which comes from a different folder than the rest.
            // Since totalCount is 0 to 22 after onCreate, exactly one branch below runs.
            if (totalCount <= 1) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/items/tracks_1/1.mp3");

                    // prepare() blocks until the stream can play, which is why this runs in
                    // doInBackground. Any exception from setup is caught and dropped.
                    player.prepare();

                } catch (Exception e) {
                }
            }


            // Counts 2 to 22 map to the file with the same number. For example, a count of 5
            // streams 5.mp3.
            if (totalCount == 2) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/items/tracks_11/2.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }

            if (totalCount == 3) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/3.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 4) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/4.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 5) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/5.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 6) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/6.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 7) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/7.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 8) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/8.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 9) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/9.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 10) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/10.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 11) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/11.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 12) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/12.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 13) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/13.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 14) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/14.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 15) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/15.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 16) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/16.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 17) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/17.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 18) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/18.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 19) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/19.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 20) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/20.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 21) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/21.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 22) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/22.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }
            if (totalCount == 23) {
                try {
                    player = new MediaPlayer();

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    player.setDataSource("https://audio.example/download/tracks_11/23.mp3");

                    player.prepare();

                } catch (Exception e) {
                }
            }


            // The track loops until onBackPressed stops and resets the player, or onDestroy releases it.
            player.setLooping(true);

            // Full volume on both channels, relative to the music stream's volume.
            player.setVolume(1.0f, 1.0f);

            // start returns without waiting for playback to end, so the task finishes right after
            // the track begins.
            player.start();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Nothing runs on the UI thread once the track has started.
            super.onPostExecute(result);
        }

    }


}
