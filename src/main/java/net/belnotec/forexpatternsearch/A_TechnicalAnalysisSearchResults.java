/*
 * Shows five tabbed web searches about technical analysis for one symbol: Twitter, Facebook, and
 * DuckDuckGo web, video and news. B_TechnicalAnalysis starts this activity with the symbol under
 * the key seletedcurr, and onCreate stores it in a static field. onCreate then joins a ViewPager,
 * SectionsPagerAdapter and TabLayout. The adapter hands each PlaceholderFragment a 1-based section
 * number, and the fragment turns that number and the static symbol into a URL. An interstitial ad
 * is loaded at start, reloaded after each close, and shown on back when ready.
 */
package net.belnotec.forexpatternsearch;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import net.belnotec.harmonicpatternsearch.R;

public class A_TechnicalAnalysisSearchResults extends AppCompatActivity {

    /**
     * Static so that the static nested fragment class can reach it. Its value survives across
     * activity instances, so a launch with no extras keeps the last symbol, or the empty string if
     * none was ever set.
     */
    static String selectedCurrency = "";

    InterstitialAd interstitialAd;

    /**
     * Starts an asynchronous interstitial load with a new request. It is called at the end of
     * onCreate and again whenever an ad is closed.
     */
    private void loadAdRequest() {
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The ad is shown only when a load has finished. While a load is pending or after it failed,
     * back closes the screen with no ad.
     */
    @Override
    public void onBackPressed() {

        // The activity finishes in both branches; the ad call does not hold back finish().
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }

    private SectionsPagerAdapter sectionsPagerAdapter;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_chart_pattern_search_results);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key makes getString return null. Concatenation then writes the text null
            // into each URL built from selectedCurrency.
            selectedCurrency = extras.getString("seletedcurr");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Runs after setAdapter because setupWithViewPager reads the adapter's page count and
        // titles to build the tabs, and then keeps tabs and pages in sync.
        tabLayout.setupWithViewPager(viewPager);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Each interstitial can be shown once per load. Reloading on close is what lets a later
        // back press find isLoaded true again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdRequest(); //Load the ad again
            }
        });
        loadAdRequest();
    }

    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_chart_pattern_search_results, container, false);

            WebView webView = rootView.findViewById(R.id.webview);

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);

            // Without a WebViewClient, link taps and redirects would leave the app for an external
            // browser. The plain client keeps them in this WebView.
            webView.setWebViewClient(new WebViewClient());
            //enabling zoom controls
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);

            // Only one of the five checks can match. Any other section number leaves the WebView
            // empty but still returns the inflated view.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                //Twitter
                Toast.makeText(getContext(), "Loading !", Toast.LENGTH_LONG).show();
                // Example: for GBPUSD the query reads technical%20analysis%20GBPUSD%20min_faves:1.
                // The symbol is not encoded, so it has to be URL-safe.
                webView.loadUrl("https://mobile.twitter.com/search?q=technical%20analysis%20"+selectedCurrency+"%20min_faves:1");
                webSettings.setSupportZoom(true);
            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
                //Facebook
                Toast.makeText(getContext(), "Loading !!", Toast.LENGTH_SHORT).show();
                // The current calendar year is read when the view is created and appended after
                // the symbol and technical analysis.
                webView.loadUrl("https://mobile.facebook.com/search/top/?q="+ selectedCurrency + " technical analysis " +Calendar.getInstance().get(Calendar.YEAR));
                webSettings.setSupportZoom(true);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {
                //Web
                Toast.makeText(getContext(), "Loading !!!", Toast.LENGTH_SHORT).show();
                webView.loadUrl("https://duckduckgo.com/?q="+ selectedCurrency +"+technical+analysis&t=ffnt&atb=v150-1&df=w&ia=web");
                webSettings.setSupportZoom(true);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 4) {
                //Video
                Toast.makeText(getContext(), "Loading !!!!", Toast.LENGTH_SHORT).show();
                webView.loadUrl("https://duckduckgo.com/?q="+ selectedCurrency +"+technical+analysis&t=ffnt&atb=v150-1&df=w&iax=videos&ia=videos&iaf=publishedAfter%3Ad");
                webSettings.setSupportZoom(true);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 5) {
                //News
                Toast.makeText(getContext(), "Loading !!!!!", Toast.LENGTH_LONG).show();
                webView.loadUrl("https://duckduckgo.com/?q="+ selectedCurrency +"+technical+analysis&t=ffnt&atb=v150-1&df=w&iar=news&ia=news");
                webSettings.setSupportZoom(true);
            }

            //enabling zoom controls
            webSettings.setBuiltInZoomControls(true);

            return rootView;
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Converts the 0-based pager position to a 1-based section number. Position 2 becomes
            // section 3, the DuckDuckGo web page titled Web.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 5 total pages.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Keep these titles in the same order as the section checks in onCreateView, so each
            // tab label matches the search its page loads.
            switch (position) {
                case 0:
                    return "Twitter";
                case 1:
                    return "Facebook";
                case 2:
                    return "Web";
                case 3:
                    return "Video";
                case 4:
                    return "News";
            }
            // Positions outside 0 to 4 get no title.
            return null;
        }
    }
}
