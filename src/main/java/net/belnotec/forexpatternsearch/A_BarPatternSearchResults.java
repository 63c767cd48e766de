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

public class A_BarPatternSearchResults extends AppCompatActivity {

    /**
     * Static so the static PlaceholderFragment can read it; every instance shares one value, and
     * the last launch with extras sets it.
     */
    static String selectedCurrency = "";

    InterstitialAd interstitialAd;

    private void loadAdRequest() {
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {

        // The activity finishes in both branches; the ad call does not hold back finish().
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }

    /**
     * The pager adapter that will provide fragments for each of the sections.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_bar_pattern_search_results);

        Bundle extras = getIntent().getExtras();
        // The key must match, character for character, the one the launching activity puts in the
        // intent.
        if (extras != null) {
            selectedCurrency = extras.getString("seletedcurr");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tabs are built from the pager's adapter and its getPageTitle() titles, so the adapter must be set
        // before this call.
        tabLayout.setupWithViewPager(viewPager);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // A new request is made each time the listener's onAdClosed() callback fires, on top of the one
        // made just below.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdRequest(); //Load the ad again
            }
        });
        loadAdRequest();
    }

    /**
     * A placeholder fragment containing a simple webview of search links.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            // The section number is stored under ARG_SECTION_NUMBER; onCreateView reads it back by
            // that key.
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_bar_pattern_search_results, container, false);

            WebView webView = rootView.findViewById(R.id.webview);

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);

            // With a WebViewClient set, links open inside this WebView instead of handing off to a
            // browser.
            webView.setWebViewClient(new WebViewClient());
            //enabling zoom controls
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);

            // Section numbers run from 1 to 5 and must follow the tab order in getPageTitle(): 1 Twitter, 2
            // Facebook, 3 Web, 4 Video, 5 News.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                //Twitter
                Toast.makeText(getContext(), "Loading !", Toast.LENGTH_LONG).show();
                // The currency is spliced into the query as is, e.g. "EURUSD" gives
                // q=bar%20EURUSD%20min_faves:1.
                webView.loadUrl("https://mobile.twitter.com/search?q=bar%20"+selectedCurrency+"%20min_faves:1");
                webSettings.setSupportZoom(true);
            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
                //Facebook
                Toast.makeText(getContext(), "Loading !!", Toast.LENGTH_SHORT).show();
                // The current year from Calendar is appended, so the query changes from year to
                // year.
                webView.loadUrl("https://mobile.facebook.com/search/top/?q="+ selectedCurrency + " bar pattern " +Calendar.getInstance().get(Calendar.YEAR));
                webSettings.setSupportZoom(true);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {
                //Web
                Toast.makeText(getContext(), "Loading !!!", Toast.LENGTH_SHORT).show();
                webView.loadUrl("https://duckduckgo.com/?q="+ selectedCurrency +"+bar+pattern&t=ffnt&atb=v150-1&df=w&ia=web");
                webSettings.setSupportZoom(true);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 4) {
                //Video
                Toast.makeText(getContext(), "Loading !!!!", Toast.LENGTH_SHORT).show();
                webView.loadUrl("https://duckduckgo.com/?q="+ selectedCurrency +"+bar+pattern&t=ffnt&atb=v150-1&df=w&iax=videos&ia=videos&iaf=publishedAfter%3Ad");
                webSettings.setSupportZoom(true);
            }
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 5) {
                //News
                Toast.makeText(getContext(), "Loading !!!!!", Toast.LENGTH_LONG).show();
                webView.loadUrl("https://duckduckgo.com/?q="+ selectedCurrency +"+bar+pattern&t=ffnt&atb=v150-1&df=w&iar=news&ia=news");
                webSettings.setSupportZoom(true);
            }

            //enabling zoom controls
            webSettings.setBuiltInZoomControls(true);

            return rootView;
        }
    }

    /**
     * A pager adapter that returns a fragment corresponding
     * to one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment for the 1-based section number.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 5 total pages.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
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
