/*
 * Robolectric tests of MainActivity started through the manifest's launcher intent. They cover the
 * full-screen flags, the invite share, the exit confirmation and the rating prompt on the tenth
 * launch. launch and click are static so SectionsTest can reuse them to reach each section's list
 * screen. The AppRate singleton is cleared before every test so it picks up that test's context.
 */
package net.belnotec.forexpatternsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;

import hotchemi.android.rate.AppRate;
import net.belnotec.harmonicpatternsearch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The same six flags that B_TrendLine.hideSystemUi sets; MainActivity's root must carry
     * exactly these.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Before
    public void resetRatePrompt() throws Exception {
        // AppRate keeps its first Context in a static singleton, which outlives a test.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Starts the app as Android does: from the manifest's launcher entry. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives create, start, resume and visible, so any work done on resume has already
        // run.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Clicks the button of activity_main with the given label, as its android:onClick says. */
    static Intent click(Activity activity, String label) {
        ViewGroup root = activity.findViewById(R.id.activity_main);
        // Searches only the direct children of the root, so a button nested in another layout is
        // not found and raises the AssertionError.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                child.performClick();
                // Null when the click starts nothing.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void startsFullScreenAndTapRestoresIt() {
        MainActivity activity = launch();
        View root = activity.findViewById(R.id.activity_main);
        assertEquals(FULL_SCREEN, root.getSystemUiVisibility());

        // Clearing the flags acts like the bars being shown; a tap on the root must restore all
        // six.
        root.setSystemUiVisibility(0);
        root.performClick();
        assertEquals(FULL_SCREEN, root.getSystemUiVisibility());
    }

    @Test
    public void inviteSharesTheStoreLinkAsText() {
        Intent sent = click(launch(), "Invite Friends");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try this Chart Pattern APP"));
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = launch();
        activity.onBackPressed();
        // button2 is the dialog's negative button and button1 its positive one. Idling the looper
        // runs the clicks' posted work before isFinishing is read.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingDialogComesOnTheTenthLaunchAndLogsTheButton() {
        // Each call builds a new activity within this one test, and none of the first nine
        // launches may show an alert; the tenth must.
        for (int launchNumber = 1; launchNumber < 10; launchNumber++) {
            launch();
            assertNull("launch " + launchNumber, ShadowAlertDialog.getLatestAlertDialog());
        }
        launch();
        android.app.AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());

        // BUTTON_NEUTRAL is -3, so the first message logged under the MainActivity class name must
        // read -3.
        rating.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.toString(DialogInterface.BUTTON_NEUTRAL),
                ShadowLog.getLogsForTag(MainActivity.class.getName()).get(0).msg);
    }
}
