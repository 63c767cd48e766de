/*
 * Main menu screen that sends the user to one of several pattern screens, a more-apps screen or a
 * share sheet, and shows a full-screen interstitial ad before most of these routes. onCreate
 * inflates the layout, turns on immersive mode, loads a banner, sets up the interstitial and
 * registers the rating prompt. The button handlers then share the single interstitial instance and
 * show it only when it reports it is loaded. Closing an interstitial requests a new one, so one ad
 * is requested at start and another after each dismissal. Immersive mode is applied again on
 * resume and whenever the root layout is tapped.
 */
package net.belnotec.forexpatternsearch;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.belnotec.harmonicpatternsearch.R;

public class MainActivity extends AppCompatActivity {


    /**
     * Created and given its ad unit in onCreate, then reused by every navigation handler and by
     * the back dialog; its listener reloads it after each close.
     */
    InterstitialAd interstitialAd;
    /**
     * Same view that hideSystemUi looks up; it is kept here only to attach the tap listener that
     * hides the system bars again.
     */
    ViewGroup rootView;

    private FirebaseAnalytics firebaseAnalytics;


    /**
     * Requests a fresh ad into the shared interstitial. The ad unit must be set first, and
     * onCreate sets it before the first call here. isLoaded stays false until the request
     * completes.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The flags combine by bitwise OR. IMMERSIVE_STICKY lets a swipe show the bars briefly before
     * they hide again. LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION lay content out as if the bars
     * were already hidden, so it does not shift. It is called from onCreate, onResume and root
     * taps so the bars are hidden again each time.
     */
    private void hideSystemUi() {
        ViewGroup activityMainLayout = findViewById(R.id.activity_main);
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        activityMainLayout.setSystemUiVisibility(uiOptions);
    }


    /**
     * Public with a single View parameter, the shape a layout onClick attribute requires. Like the
     * other pattern handlers, it shows the interstitial only if one is ready, then starts the
     * target screen either way, so an unloaded ad never blocks navigation.
     */
    public void BAR(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_BarPattern.class);
        startActivity(intent);
    }

    public void CHART(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_ChartPattern.class);
        startActivity(intent);
    }

    public void COT(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_CommitmentOfTraders.class);
        startActivity(intent);
    }

    public void ELLIOTT(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_ElliottWave.class);
        startActivity(intent);
    }

    public void FIB(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_FibPattern.class);
        startActivity(intent);
    }

    public void HARMONIC(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_HarmonicPattern.class);
        startActivity(intent);
    }


    /**
     * Opens the system share flow with a plain-text message that carries the store link. Unlike
     * the pattern handlers, it shows no interstitial.
     */
    public void Invite(View view) {
        //Invite friends
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Try this Chart Pattern APP" + "   https://play.google.com/store/apps/details?id=example.patternapps.harmonicpatternsearch");
        intent.setType("text/plain");
        startActivity(intent);
    }

    public void PRICE(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_PriceAction.class);
        startActivity(intent);
    }

    public void TECHNICAL(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_TechnicalAnalysis.class);
        startActivity(intent);
    }

    public void TREND(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(this, B_TrendLine.class);
        startActivity(intent);
    }


    /**
     * Opens MoreApps directly, without showing an interstitial.
     */
    public void moreapps(View view) {
        Intent intent = new Intent(this, MoreApps.class);
        startActivity(intent);
    }


    /**
     * Replaces the default back behaviour with a confirmation dialog. Only the Yes button finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("               Exit Program ?")
                .setIcon(R.drawable.exit)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // Choosing No keeps the user on this screen and shows the interstitial if it
                    // is ready. Closing that ad then triggers the reload listener set in onCreate.
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Show the ad if it's ready.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Called only after setContentView, because hideSystemUi looks up activity_main, which
        // exists only once the layout is inflated.
        hideSystemUi();

        rootView = findViewById(R.id.activity_main);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSystemUi();

            }
        });


        // The banner uses its own request and does not depend on the interstitial. The layout must
        // contain adView for loadAd to be reached.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        assert mAdView != null;
        mAdView.loadAd(adRequest);


        // Obtain FirebaseAnalytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Setting up Ads
        interstitialAd = new InterstitialAd(this);
        //Chart
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.forexpatternsearch")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_chart));
        }
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.barpatternsearch")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_bar));
        }
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.chartpatternsearch")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_chart));
        }

        //COT
        if ("example.patternapps.harmonicpatternsearch".equals("example.positionreport.positionreport")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_cot));
        }
        // Crypto

        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.forexpatternsearchcrypto")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_crypto));
        }
        // Elliott
        if ("example.patternapps.harmonicpatternsearch".equals("example.wavecount.wavecount")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_elliott));
        }

        // Harmonic
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.harmonicpatternsearch")) {
            // Each block in this chain compares two fixed literals, so the result never changes at
            // run time. Checked one by one, only this comparison has equal strings, so
            // interstitial_harmonic is the only ad unit that is ever set and every other block is
            // skipped.
            interstitialAd.setAdUnitId(getString(R.string.interstitial_harmonic));
        }
        if ("example.patternapps.harmonicpatternsearch".equals("example.socialhub.socialhub")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_price_jp));
        }
        // Price Action
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.priceactionsearch")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_price));
        }
        // Trend Line
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.trendlinesearch")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_trend));
        }
        // Technical Analysis
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.technicalanalysissearch")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_technical));
        }
        // Fib
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.fibpatternsearch")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_fib));
        }
  // Chart Crypto
        if ("example.patternapps.harmonicpatternsearch".equals("example.patternapps.chartpatternsearchcrypto")) {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_fib));
        }


        // Registered before the first load, so an ad closed from any caller, whether a navigation
        // handler or the back dialog, queues the next request.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadInterstitial();
            }
        });
        // First interstitial request. Until it completes, the handlers skip the ad and navigate
        // directly.
        loadInterstitial();


        // With install days 0, launch times 10 and remind interval 2, the rating dialog needs no
        // minimum install age but needs ten recorded launches. After the user picks Later it waits
        // two days. monitor() records this launch before showRateDialogIfMeetsConditions checks
        // the counters, so the dialog can appear on the tenth launch itself.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // Only logs the pressed button's integer, tagged with the class name.
                        // Nothing else acts on the choice.
                        String button = Integer.toString(which);
                        Log.d(MainActivity.class.getName(), button);
                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the immersive flags each time this screen becomes active, including when the
        // user returns from the screens the handlers started.
        hideSystemUi();
    }


}
