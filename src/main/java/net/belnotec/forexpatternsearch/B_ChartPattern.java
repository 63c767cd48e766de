/*
 * Shows the symbol list kept in shared preferences and lets the user open, add or delete entries.
 * onCreate fills the saved set with a default list when it is empty, binds pairList to the
 * ListView through an ArrayAdapter, and sets up the tap, long-press and button handlers. onStart
 * runs after onCreate and again on each return to this screen. It re-reads the saved set into
 * pairList in sorted order, so symbols written by another screen show up. A banner ad and a
 * reloading interstitial ad are loaded, and an app-indexing client is connected in onStart and
 * disconnected in onStop.
 */
package net.belnotec.forexpatternsearch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.belnotec.harmonicpatternsearch.R;

/**
 * Lists the saved symbols and opens A_ChartPatternSearchResults for a tapped one. The list lives
 * in preferences file "chartpatternsearch" under key "currlist". The other list screens use
 * the same file and key, so adding or deleting a symbol here changes their lists too.
 */
public class B_ChartPattern extends AppCompatActivity {
    ListView listView;
    /**
     * Static, so every instance of this activity shares one reference. onCreate replaces it with a
     * copy of the saved set, and onStart replaces it with the saved set itself.
     */
    static Set<String> symbols = new HashSet<>();
    ArrayAdapter adapter;
    private ViewGroup rootLayout;
    InterstitialAd interstitialAd;
    /**
     * This is the adapter's backing list: the ListView shows this object itself. Every change to
     * it must be followed by notifyDataSetChanged on the attached adapter, and the positions given
     * to the click handlers index into it.
     */
    ArrayList<String> pairList = new ArrayList<>();
    private GoogleApiClient apiClient;
    /**
     * Assigned in onStart. It is the same preferences file that onCreate and the delete handler
     * open by name.
     */
    SharedPreferences prefs;

    // This snippet hides the system bars.
    private void hideSystemUi() {
        // Set the IMMERSIVE flag.
        findViewById(R.id.activity_chart_pattern).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Builds a request that registers a test device id and loads it into the interstitial. It runs
     * once from onCreate and again from onAdClosed, so a fresh ad is fetched each time one is
     * dismissed. interstitialAd must already exist, as onCreate ensures before the first call.
     */
    private void loadAdRequest() {
        AdRequest test_adRequest = new AdRequest.
                Builder().
                addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").
                build();


        interstitialAd.loadAd(test_adRequest);
    }

    /**
     * The add button opens C_AddSymbol. The remove button only explains the gesture, because
     * deleting happens in the list's long-click handler. Anything that screen writes to the shared
     * set reaches this list through the re-read in onStart.
     */
    public void setupButtons() {

        final ImageButton additemButton = findViewById(R.id.buttonadd);
        final ImageButton removeitemButton = findViewById(R.id.buttonremove);

        // Asserts run only when assertions are enabled, which Android normally leaves off. A
        // missing button would then fail at setOnClickListener with a NullPointerException.
        assert additemButton != null;
        additemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(B_ChartPattern.this, C_AddSymbol.class);
                startActivity(intent);

            }

        });

        assert removeitemButton != null;
        removeitemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Long Press on the Symbol to remove.", Toast.LENGTH_LONG).show();

            }

        });
    }

    @Override
    public void onBackPressed() {

        // finish() closes this screen, and the screen below it in the task comes back.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate view and obtain an reference to the overlaying rootLayout.
        setContentView(R.layout.b_activity_chart_pattern);
        // Tapping the root view reapplies the full-screen flags, because the system shows the bars
        // again after some user interaction.
        rootLayout = findViewById(R.id.activity_chart_pattern);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSystemUi();
            }
        });


        // The banner uses a plain request, unlike the interstitial, whose request in loadAdRequest
        // registers a test device.
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        assert adView != null;
        adView.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitialAd = new InterstitialAd(this);
        // The ad unit id must be set before the first loadAd, which is why it comes before the
        // loadAdRequest call below.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadAdRequest();
            }
        });
        // Load Ad
        loadAdRequest();


        // Called after setContentView, because it looks the buttons up in the inflated layout.
        setupButtons();

        symbols = new HashSet<>();
        SharedPreferences preferences = getSharedPreferences("chartpatternsearch", MODE_PRIVATE);
        // The stored set is copied into a new HashSet so that it can be changed. A first run and a
        // list whose symbols were all deleted both return an empty set here and take the seeding
        // branch below.
        symbols = new HashSet<>(preferences.getStringSet("currlist", new HashSet<String>()));
        listView = findViewById(R.id.currlistView);

        pairList.clear();
        // If the saved set is empty, it is seeded with defaults. The 34 adds include GBPCHF and
        // EURGBP twice, so the set written back holds 32 symbols. pairList holds all 34 until
        // onStart refills it from the saved set.
        if (symbols.isEmpty()) {
            pairList.add("EURUSD");
            pairList.add("GBPUSD");
            pairList.add("USDJPY");
            pairList.add("USDCHF");
            pairList.add("USDCAD");
            pairList.add("AUDUSD");
            pairList.add("NZDUSD");
            pairList.add("EURJPY");
            pairList.add("EURCHF");
            pairList.add("EURGBP");
            pairList.add("AUDCAD");
            pairList.add("AUDCHF");
            pairList.add("AUDJPY");
            pairList.add("CADCHF");
            pairList.add("CADJPY");
            pairList.add("CHFJPY");
            pairList.add("NZDCAD");
            pairList.add("NZDCHF");
            pairList.add("NZDJPY");
            pairList.add("EURAUD");
            pairList.add("GBPCHF");
            pairList.add("GBPCHF");
            pairList.add("GBPJPY");
            pairList.add("AUDNZD");
            pairList.add("EURCAD");
            pairList.add("GBPAUD");
            pairList.add("GBPCAD");
            pairList.add("GBPNZD");
            pairList.add("EURGBP");
            pairList.add("USDZAR");
            pairList.add("GOLD");
            pairList.add("XAUUSD");
            pairList.add("SILVER");
            pairList.add("OIL");
            symbols.addAll(pairList);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. So the getStringSet in onStart, which follows onCreate, already sees the
            // seeded set.
            preferences.edit().putStringSet("currlist", symbols).apply();
        } else {
            // When a saved set exists, pairList takes it in HashSet iteration order, and onStart
            // sorts it afterwards.
            pairList.addAll(symbols);
            symbols.addAll(pairList);
        }

        // The adapter wraps pairList directly rather than a copy, so editing pairList in place and
        // notifying the adapter is how the rows get updated.
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, pairList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.invalidateViews();


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                           final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(B_ChartPattern.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Are you Sure?")
                        .setMessage("Do you want to delete this Symbol?").setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Set<String> mSymbols = new HashSet<>();
                                        SharedPreferences preferences = getSharedPreferences("chartpatternsearch", MODE_PRIVATE);
                                        // Work on a copy; the set returned by getStringSet must not be modified.
                                        mSymbols.addAll(preferences.getStringSet("currlist", new HashSet<String>()));
                                        // The symbol is read before pairList is cleared below.
                                        // position indexes the list as it was shown when the long
                                        // press happened.
                                        String selected = pairList.get(position);


                                        if (selected != null) {
                                            // The list is rebuilt from the saved set instead of
                                            // being edited in place, so it follows set iteration
                                            // order until the next onStart sorts it. Example: if
                                            // the saved set is {AUDUSD, EURUSD, GOLD} and EURUSD
                                            // is deleted, pairList becomes AUDUSD and GOLD, and
                                            // {AUDUSD, GOLD} is written back.
                                            pairList.clear();
                                            pairList.addAll(mSymbols);
                                            // remove(Object) drops only the first match, and
                                            // because the list came from a set there is at most
                                            // one.
                                            pairList.remove(selected);
                                            mSymbols.clear();
                                            mSymbols.addAll(pairList);
                                            // A separate set instance is written, keeping to the
                                            // rule of not modifying the one getStringSet returned.
                                            preferences.edit().putStringSet("currlist", mSymbols).apply();
                                        }
                                        // The adapter holds pairList itself, so it is told of the
                                        // change and the rows are redrawn.
                                        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                                        listView.invalidateViews();
                                    }
                                }).setNegativeButton("No", null);
                // The No button is given a null listener, so it only dismisses the dialog.
                builder.show();
                // Returning true consumes the long press, so the ordinary item click is not
                // delivered as well.
                return true;
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter,
                                    View v, int position, long id) {

                Intent j = new Intent(getApplicationContext(), A_ChartPatternSearchResults.class);
                // The tapped symbol is passed under the extra key "seletedcurr". The results
                // screen must read that exact spelling.
                j.putExtra("seletedcurr", pairList.get(position));
                startActivity(j);
            }
        });

        // The client is built here but connected only in onStart. The activity lifecycle runs
        // onCreate before onStart, so apiClient is set by then.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are reapplied on every resume, because coming back from another screen or
        // dialog can bring the system bars back.
        hideSystemUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This connect is paired with the disconnect in onStop.
        apiClient.connect();
        Action.newAction("http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://chartpatternsearch/http/host/path"));
        listView.invalidateViews();
        // Reload the saved symbols into the list, sorted.
        symbols = new HashSet<>();
        prefs = getSharedPreferences("chartpatternsearch", MODE_PRIVATE);
        // The shared set is read without copying. It is only iterated below, never changed.
        symbols = prefs.getStringSet("currlist", new HashSet<String>());
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, pairList);
        pairList.clear();
        // pairList is cleared and refilled in place rather than replaced, because the adapter
        // attached in onCreate holds this exact list object.
        pairList.addAll(symbols);
        // The sort uses String natural order. For example, AUDCAD comes before EURUSD, and GOLD
        // comes before USDJPY.
        Collections.sort(pairList);
        // The notify goes to the adapter attached to the ListView in onCreate, which wraps this
        // same pairList.
        listView = findViewById(R.id.currlistView);
        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();


    }

    @Override
    public void onStop() {
        super.onStop();
        Action.newAction("http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://chartpatternsearch/http/host/path"));
        // Disconnecting here balances the connect in onStart, so each visible period opens and
        // closes one connection.
        apiClient.disconnect();
    }


}
