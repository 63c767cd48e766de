/*
 * Runs once for each of the nine main-menu sections. Each run clicks the section's button, builds
 * the list activity that click started, and checks that it shows 32 sorted symbols beginning with
 * AUDCAD. It then taps the first symbol and checks that the results screen receives it under the
 * seletedcurr key. Finally it checks that every one of the five tabs loads a URL containing the
 * symbol and the section's term.
 */
package net.belnotec.forexpatternsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.belnotec.harmonicpatternsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/** Every section: its list from the main menu, then its results for a tapped symbol. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SectionsTest {

    /**
     * The name pattern {0} labels each run with its button text, so a failure names the section.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> sections() {
        // Each row holds the button label, the results activity class, and a word that every tab
        // URL must contain, matched case-sensitively.
        return Arrays.asList(new Object[][]{
                {"Bar Patterns", A_BarPatternSearchResults.class, "bar"},
                {"Chart Patterns", A_ChartPatternSearchResults.class, "chart"},
                {"Commitment of Traders", A_CommitmentOfTradersSearchResults.class, "commitment"},
                {"Elliott Wave", A_ElliottWaveSearchResults.class, "elliot"},
                {"Fibonacci Patterns", A_FibPatternSearchResults.class, "fib"},
                {"Harmonic Patterns", A_HarmonicPatternSearchResults.class, "harmonic"},
                {"Price Action", A_PriceActionSearchResults.class, "price"},
                {"Technical Analysis", A_TechnicalAnalysisSearchResults.class, "technical"},
                {"Trend Lines", A_TrendLineSearchResults.class, "trend"},
        });
    }

    private final String button;
    private final Class<? extends AppCompatActivity> results;
    private final String term;

    public SectionsTest(String button, Class<? extends AppCompatActivity> results, String term) {
        this.button = button;
        this.results = results;
        this.term = term;
    }

    @Test
    public void listOpensResultsWithFiveSearchTabs() {
        Intent listIntent = MainActivityTest.click(MainActivityTest.launch(), button);
        AppCompatActivity list = Robolectric.buildActivity(
                classOf(listIntent), listIntent).setup().get();
        List<String> shown = SymbolsTest.shown(list);
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        // 32 matches B_TrendLine's seeding: 34 names with GBPCHF and EURGBP each listed twice
        // leave 32 distinct ones, and AUDCAD sorts before AUDCHF, AUDJPY, AUDNZD and AUDUSD.
        assertEquals(32, shown.size());
        assertEquals(sorted, shown);
        assertEquals("AUDCAD", shown.get(0));

        ListView listView = list.findViewById(R.id.currlistView);
        // Clicking child 0 at position 0 makes the list's item-click listener start the results
        // screen.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent resultsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(results.getName(), resultsIntent.getComponent().getClassName());
        assertEquals("AUDCAD", resultsIntent.getStringExtra("seletedcurr"));

        AppCompatActivity screen = Robolectric.buildActivity(results, resultsIntent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        ViewPager pager = screen.findViewById(R.id.container);
        String[] titles = {"Twitter", "Facebook", "Web", "Video", "News"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int n = 0; n < titles.length; n++) {
            assertEquals(titles[n], tabs.getTabAt(n).getText().toString());
            // Selecting the page and idling the looper lets the pager create that tab's fragment
            // before its WebView is read.
            pager.setCurrentItem(n);
            shadowOf(Looper.getMainLooper()).idle();
            // The tag follows the android:switcher:<pager id>:<position> form that
            // FragmentPagerAdapter gives its pages, which finds the nth tab's fragment.
            WebView webView = screen.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + n)
                    .getView().findViewById(R.id.webview);
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.contains("AUDCAD") && url.contains(term));
        }

        // Pressing back on the results screen must finish it.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends AppCompatActivity> classOf(Intent intent) {
        try {
            return (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
