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

public class A_FibPatternSearchResults extends AppCompatActivity {

    private SearchResultsPagerAdapter sectionsAdapter;

    private ViewPager viewPager;
    /**
     * Static so the static SearchResultsPageFragment can read it. It is shared by every instance
     * of this activity and read again whenever a fragment builds its view.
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
        // finish() runs after this either way, so Back always closes the activity.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_fib_pattern_search_results);

        Bundle extras = getIntent().getExtras();
        // With no extras the prior query remains, which is "" until an intent has set one.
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
        // Whenever this callback fires, loadAd issues another request into the same interstitialAd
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
     * Pager positions 0 to 4 are turned into sections 1 to 5. For example, position 4 gives
     * section 5, the "News" page. The count, the titles and the section checks in onCreateView
     * must stay aligned.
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
            // the number of tabs
            return 5;
        }

        /**
         * Gets the title of tab at specified position
         * @param position The position of the tab
         * @return The title of the specified tab
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 4 falls through and gets a null title.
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
         * Kept empty so the framework can re-create the fragment itself. The section number is
         * then restored from the arguments, not from fields.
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


            View rootView = inflater.inflate(R.layout.fragment_fib_pattern_search_results, container, false);
            WebView w = rootView.findViewById(R.id.webview);

            w.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps followed links inside this WebView rather than sending
            // them to another app.
            w.setWebViewClient(new WebViewClient());
            // Set it to false if you dont want the controls of the zoom
            w.getSettings().setBuiltInZoomControls(true);
            w.getSettings().setSupportZoom(true);

            // Sections 1 to 5 each have one branch, and the toast carries as many "!" as the
            // section number. Any other value matches nothing and leaves the WebView blank.
            if(getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                Toast.makeText(getContext(), "Loading !", Toast.LENGTH_LONG).show();
                // With searchQuery "EURUSD" the query becomes fib%20EURUSD%20min_faves:1, with
                // words joined by %20.
                w.loadUrl("https://mobile.twitter.com/search?q=" +
                        "fib" + "%20" + searchQuery +
                        "%20min_faves:1");
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
                Toast.makeText(getContext(), "Loading !!", Toast.LENGTH_SHORT).show();
                // Words are separated by plain spaces here, and the current year from the device
                // calendar is added at the end.
                w.loadUrl("https://mobile.facebook.com/search/top/?q=" +
                        searchQuery + " fib " +
                        Calendar.getInstance().get(Calendar.YEAR));
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 3) {
                Toast.makeText(getContext(), "Loading !!!", Toast.LENGTH_SHORT).show();
                // Words are joined with "+". The Web, Video and News tabs send the same terms and
                // differ only in the trailing parameters.
                w.loadUrl("https://duckduckgo.com/?q=" +
                        searchQuery +
                        "+fib&t=ffnt&atb=v150-1&df=w&ia=web");
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 4) {
                Toast.makeText(getContext(), "Loading !!!!", Toast.LENGTH_SHORT).show();
                w.loadUrl("https://duckduckgo.com/?q=" +
                        searchQuery +
                        "+fib&t=ffnt&atb=v150-1&df=w&iax=videos&ia=videos&iaf=publishedAfter%3Ad");
                w.getSettings().setSupportZoom(true);
            }

            if(getArguments().getInt(ARG_SECTION_NUMBER) == 5) {
                Toast.makeText(getContext(), "Loading !!!!!", Toast.LENGTH_LONG).show();
                w.loadUrl("https://duckduckgo.com/?q=" +
                        searchQuery +
                        "+fib&t=ffnt&atb=v150-1&df=w&iar=news&ia=news");
                w.getSettings().setSupportZoom(true);
            }

            w.getSettings().setBuiltInZoomControls(true);

            return rootView;
        }

    }
}
