/*
 * Robolectric tests of the symbol list that the pattern-list screens share. Symbols are added
 * through C_AddSymbol and removed by long press after a confirm dialog. They are stored as one
 * string set under "currlist" in the "chartpatternsearch" preferences, so every screen sees the
 * same list. shown() reads what a screen's list holds, saved() reads the stored set, and add()
 * drives the add screen from a list screen's add button. A last test checks that the More Apps
 * screen opens a Play Store page.
 */
package net.belnotec.forexpatternsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.belnotec.harmonicpatternsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SymbolsTest {

    /**
     * Reads the items through the adapter rather than the row views, so rows that are not laid out
     * still count.
     */
    static List<String> shown(Activity list) {
        ListView listView = list.findViewById(R.id.currlistView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            shown.add((String) listView.getAdapter().getItem(i));
        }
        return shown;
    }

    private static Set<String> saved() {
        // getStringSet gives null when nothing is stored, so the tests that call size() on this
        // rely on the screen having stored the set during setup.
        return RuntimeEnvironment.getApplication().getSharedPreferences("chartpatternsearch", 0)
                .getStringSet("currlist", null);
    }

    /** Types entry in C_AddSymbol as started by list's add button, then taps its button. */
    private static C_AddSymbol add(Activity list, String entry) {
        list.findViewById(R.id.buttonadd).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(C_AddSymbol.class.getName(), intent.getComponent().getClassName());
        // The click only records the intent, so the add screen is built from that intent to
        // receive the same extras.
        C_AddSymbol adding = Robolectric.buildActivity(C_AddSymbol.class, intent).setup().get();
        ((EditText) adding.findViewById(R.id.symboltext)).setText(entry);
        adding.findViewById(R.id.buttonsave).performClick();
        return adding;
    }

    @Test
    public void addedSymbolShowsSortedInEverySection() {
        ActivityController<B_ChartPattern> chart = Robolectric.buildActivity(B_ChartPattern.class).setup();
        // The spaces around the entry are expected to be trimmed, and finishing shows that the
        // save succeeded.
        assertTrue(add(chart.get(), " XAGUSD ").isFinishing());

        // Cycling the lifecycle makes the screen reload its list, as when it returns after the add
        // screen closes.
        chart.pause().stop().restart().start().resume();
        List<String> shown = shown(chart.get());
        // The 32 stored symbols plus the new one, checked once through the adapter and once
        // through the list view's own count.
        assertEquals(33, shown.size());
        assertEquals(33, ((ListView) chart.get().findViewById(R.id.currlistView)).getCount());
        // In sorted order XAGUSD sits just before XAUUSD.
        assertEquals(shown.indexOf("XAUUSD") - 1, shown.indexOf("XAGUSD"));

        // A different section screen reads the same stored set, so the new symbol appears there
        // too.
        assertTrue(shown(Robolectric.buildActivity(B_FibPattern.class).setup().get()).contains("XAGUSD"));
    }

    @Test
    public void emptyEntrySavesNothing() {
        B_PriceAction list = Robolectric.buildActivity(B_PriceAction.class).setup().get();
        C_AddSymbol adding = add(list, "  ");
        // Whitespace counts as empty: the add screen stays open, the set keeps its 32 entries and
        // a toast asks for a symbol.
        assertFalse(adding.isFinishing());
        assertEquals(32, saved().size());
        assertEquals("Enter a Symbol to add.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressAsksThenRemovesFromTheSharedSet() {
        B_ElliottWave list = Robolectric.buildActivity(B_ElliottWave.class).setup().get();
        // The remove button only explains the long press and removes nothing.
        list.findViewById(R.id.buttonremove).performClick();
        assertEquals("Long Press on the Symbol to remove.", ShadowToast.getTextOfLatestToast());

        ListView listView = list.findViewById(R.id.currlistView);
        // Row 0 holds AUDCAD, the first symbol in sorted order.
        listView.getChildAt(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you Sure?", shadowOf(dialog).getTitle().toString());
        // idle() runs any posted work before the check, so a removal left pending after Cancel
        // would still show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved().contains("AUDCAD"));

        listView.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One main-looper task is enough for the list to drop to 31 rows; the stored set is
        // checked only after idle() runs the rest.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(31, listView.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved().contains("AUDCAD"));
        assertEquals(31, saved().size());
        assertFalse(shown(list).contains("AUDCAD"));
    }

    @Test
    public void moreAppsOpensTheStorePageOfTheTappedApp() {
        Intent intent = MainActivityTest.click(MainActivityTest.launch(), "More Apps");
        assertEquals(MoreApps.class.getName(), intent.getComponent().getClassName());
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class, intent).setup().get();
        ViewGroup content = moreApps.findViewById(android.R.id.content);
        // MoreApps puts its list directly into the content view, so the list is child 0 of
        // android.R.id.content.
        ListView listView = (ListView) content.getChildAt(0);
        assertEquals(12, listView.getAdapter().getCount());
        assertEquals("example.patternapps.barpatternsearch", listView.getAdapter().getItem(1));

        // Position 1 matches the item checked above, so the store link must carry that package
        // name.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=example.patternapps.barpatternsearch"),
                store.getData());
    }
}
