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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import net.belnotec.harmonicpatternsearch.R;

public class A_HarmonicPatternSearchResults extends AppCompatActivity {

    private SearchResultsPagerAdapter sectionsAdapter;

    private ViewPager viewPager;
    /**
     * Static so the static SearchResultsPageFragment can read it. All instances of this activity
     * share it, and each fragment reads it when its view is built.
     */
    static String searchQuery = "";

    InterstitialAd interstitialAd;

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed(){
        // finish() runs after this whether or not the branch is taken, so Back always closes the
        // activity.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_harmonic_pattern_search_results);

        Bundle extras = getIntent().getExtras();
        // Without extras the earlier query is kept, which is "" until some intent has supplied
        // one.
        if (extras != null) {
            searchQuery = extras.getString("seletedcurr");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Create the adapter that will return the pages to be
        // displayed in each of the tabs
        sectionsAdapter = new SearchResultsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Each time this callback fires, loadAd sends a new request into the same interstitialAd
        // field.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });

        loadAd();

    }

    /**
     * Pager positions 0 to 4 become sections 1 to 5. For example, position 1 gives section 2, the
     * "Facebook" page. The page count, the titles and the section checks in onCreateView must stay
     * in step.
     */
    public class SearchResultsPagerAdapter extends FragmentPagerAdapter{

        public SearchResultsPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        /**
         * Gets the specified fragment at the position passed
         * @param position The position of the page to get fragment for
         * @return Fragment at the specified position
         */
        @Override
        public Fragment getItem(int position) {
            // Called to instantiate the fragment for the given page.
            // Return a SearchResultsPageFragment (defined as a static inner class below).
            return SearchResultsPageFragment.newInstance(position + 1);
        }

        /**
         * Specifies the number of pages
         *
         * @return number of pages, which in this case is 5
         */
        @Override
        public int getCount() {
            // Show 5 total pages.
            return 5;
        }

        /**
         * Gets the title of tab at specified position
         * @param position The position of the tab
         * @return The title of the specified tab
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 4 fall through and get a null title.
            switch (position) {
                case 0: return "Twitter";
                case 1: return "Facebook";
                case 2: return "Web";
                case 3: return "Video";
                case 4: return "News";
            }
            return null;
        }
    }
    /**
     * A placeholder fragment containing a WebView.
     */
    public static class SearchResultsPageFragment extends Fragment{
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Left empty so the framework can re-create the fragment on its own. The section number
         * then comes back from the arguments, not from fields.
         */
        public SearchResultsPageFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static SearchResultsPageFragment newInstance(final int SectionNumber) {
            final SearchResultsPageFragment fragment = new SearchResultsPageFragment();
            final Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, SectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            View rootView = inflater.inflate(R.layout.fragment_harmonic_pattern_search_results, container, false);
            WebView w = rootView.findViewById(R.id.webview);

            w.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to another app.
            w.setWebViewClient(new WebViewClient());
            // Set it to false if you dont want the controls of the zoom
            w.getSettings().setBuiltInZoomControls(true);
            w.getSettings().setSupportZoom(true);

            // One branch per section from 1 to 5, and the number of "!" in the toast equals the
            // section. Any other value matches no branch and leaves the WebView blank.
            if(getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                Toast.makeText(getContext(), "Loading !", Toast.LENGTH_LONG).show();
                // With searchQuery "EURUSD" the query becomes harmonic%20EURUSD%20min_faves:1,
                // with words joined by %20.
                w.loadUrl("https://mobile.twitter.com/search?q=" +
                        "harmonic" + "%20" + searchQuery +
                        "%20min_faves:1");
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
                Toast.makeText(getContext(), "Loading !!", Toast.LENGTH_SHORT).show();
                // Here the words are joined with plain spaces, and the current year from the
                // device calendar is appended.
                w.loadUrl("https://mobile.facebook.com/search/top/?q=" +
                        searchQuery + " harmonic " +
                        Calendar.getInstance().get(Calendar.YEAR));
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 3) {
                Toast.makeText(getContext(), "Loading !!!", Toast.LENGTH_SHORT).show();
                // Words are joined with "+". The Web, Video and News tabs load the same terms and
                // differ only in the parameters after them.
                w.loadUrl("https://duckduckgo.com/?q=" +
                        searchQuery +
                        "+harmonic&t=ffnt&atb=v150-1&df=w&ia=web");
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 4) {
                Toast.makeText(getContext(), "Loading !!!!", Toast.LENGTH_SHORT).show();
                w.loadUrl("https://duckduckgo.com/?q=" +
                        searchQuery +
                        "+harmonic&t=ffnt&atb=v150-1&df=w&iax=videos&ia=videos&iaf=publishedAfter%3Ad");
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 5) {
                Toast.makeText(getContext(), "Loading !!!!!", Toast.LENGTH_LONG).show();
                w.loadUrl("https://duckduckgo.com/?q=" +
                        searchQuery +
                        "+harmonic&t=ffnt&atb=v150-1&df=w&iar=news&ia=news");
                w.getSettings().setSupportZoom(true);
            }

            w.getSettings().setBuiltInZoomControls(true);

            return rootView;
        }

    }
}
