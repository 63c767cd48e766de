/*
 * Keeps a list of saved symbols and opens the Elliott Wave results for the one tapped. The list is
 * a string set in shared preferences. onCreate seeds it when empty and attaches an ArrayAdapter
 * over pairList, and onStart reloads and sorts the set on each return to the screen. A confirmed
 * long press deletes the tapped symbol and rewrites the set. Both ad types are loaded in onCreate,
 * and an app-indexing client is connected in onStart and disconnected in onStop.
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
 * Lists the saved symbols and opens A_ElliottWaveSearchResults for the one tapped. Symbols are
 * read from preferences file "chartpatternsearch", key "currlist", the same store the other
 * list screens use. A change made on any of them shows on the others.
 */
public class B_ElliottWave extends AppCompatActivity {
    ListView listView;
    /**
     * The field is static, so all instances of this screen share it. It is reassigned in onCreate
     * and in onStart.
     */
    static Set<String> symbols = new HashSet<String>();
    ArrayAdapter adapter;
    private ViewGroup rootLayout;
    InterstitialAd interstitialAd;
    /**
     * The adapter shows this exact list. Edits need a notifyDataSetChanged afterwards, and click
     * positions index into it.
     */
    ArrayList<String> pairList = new ArrayList<>();
    private GoogleApiClient apiClient;
    /**
     * Assigned in onStart, from the same preferences file that is opened by name elsewhere in this
     * class.
     */
    SharedPreferences prefs;

    // This snippet hides the system bars.
    private void hideSystemUi() {

        // IMMERSIVE_STICKY lets a swipe reveal the bars for a moment, after which they hide again.
        // The LAYOUT flags keep the content laid out as if the bars were absent, so it does not
        // jump when they appear.
        findViewById(R.id.activity_elliott_wave).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Fetches an interstitial using a request that lists a test device. It runs at start-up and
     * after each dismissal through onAdClosed, and it needs interstitialAd to have been created in
     * onCreate.
     */
    private void loadAdRequest() {
        AdRequest test_adRequest = new AdRequest.
                Builder().
                addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").
                build();


        interstitialAd.loadAd(test_adRequest);
    }

    /**
     * The add button launches C_AddSymbol. The remove button only tells the user to long-press a
     * row, because that is where deletion happens. On return, onStart re-reads the shared set.
     */
    public void setupButtons() {

        final ImageButton additemButton = findViewById(R.id.buttonadd);
        final ImageButton removeitemButton = findViewById(R.id.buttonremove);

        // Android usually runs with assertions disabled, so this does not stop a null view from
        // failing at setOnClickListener.
        assert additemButton != null;
        additemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(B_ElliottWave.this, C_AddSymbol.class);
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

        // finish() closes this screen, and the one beneath it in the task reappears.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate view and obtain an reference to the overlaying rootLayout.
        setContentView(R.layout.b_activity_elliott_wave);
        // A tap on the root view hides the system bars again after the system has shown them.
        rootLayout = findViewById(R.id.activity_elliott_wave);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSystemUi();
            }
        });


        // The banner loads with a default request, while loadAdRequest adds a test device for the
        // interstitial.
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        assert adView != null;
        adView.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitialAd = new InterstitialAd(this);
        // The unit id must be set before the first load call, made a few lines below.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadAdRequest();
            }
        });
        // Load Ad
        loadAdRequest();


        // The buttons are looked up in the layout, so this call has to follow setContentView.
        setupButtons();

        symbols = new HashSet<>();
        SharedPreferences preferences = getSharedPreferences("chartpatternsearch", MODE_PRIVATE);
        // The stored set is copied so that it can be modified. It is empty both on a first launch
        // and after every symbol has been removed, and either case leads to the seeding below.
        symbols = new HashSet<>(preferences.getStringSet("currlist", new HashSet<String>()));
        listView = findViewById(R.id.currlistView);

        pairList.clear();
        // Seeding adds 34 strings, with GBPCHF and EURGBP each added twice. The saved set
        // therefore keeps 32 symbols, and the repeats survive in pairList only until onStart
        // reloads it.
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
            // apply updates memory immediately and writes to disk later, so the reload in onStart,
            // which runs right after onCreate, sees these symbols.
            preferences.edit().putStringSet("currlist", symbols).apply();
        } else {
            // Here pairList takes the saved symbols in HashSet order, and onStart sorts them.
            pairList.addAll(symbols);
            symbols.addAll(pairList);
        }


        // Wrapping pairList without a copy means in-place edits followed by notifyDataSetChanged
        // refresh the rows.
        adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, pairList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.invalidateViews();


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                           final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(B_ElliottWave.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Are you Sure?")
                        .setMessage("Do you want to delete this Symbol?").setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Set<String> mSymbols = new HashSet<>();
                                        SharedPreferences preferences = getSharedPreferences("chartpatternsearch", MODE_PRIVATE);
                                        // Work on a copy; the set returned by getStringSet must not be modified.
                                        mSymbols.addAll(preferences.getStringSet("currlist", new HashSet<String>()));
                                        // The symbol is fetched before the clear below. position
                                        // matches the rows as displayed when the press started.
                                        String selected = pairList.get(position);


                                        if (selected != null) {
                                            // pairList is rebuilt from the saved set, so its order
                                            // stays that of the set until onStart sorts it. For
                                            // example, with saved {GOLD, SILVER, OIL}, deleting
                                            // SILVER gives pairList GOLD and OIL in set order and
                                            // stores {GOLD, OIL}.
                                            pairList.clear();
                                            pairList.addAll(mSymbols);
                                            // remove(Object) removes one occurrence, and a list
                                            // built from a set holds no more than one.
                                            pairList.remove(selected);
                                            mSymbols.clear();
                                            mSymbols.addAll(pairList);
                                            // A separate set is stored, rather than the instance
                                            // returned by getStringSet.
                                            preferences.edit().putStringSet("currlist", mSymbols).apply();
                                        }
                                        // The adapter shares pairList, so it is told of the change
                                        // and the rows are redrawn.
                                        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                                        listView.invalidateViews();
                                    }
                                }).setNegativeButton("No", null);
                // The "No" button has a null listener, so it only closes the dialog.
                builder.show();
                // Returning true consumes the long press, so no item click fires for it.
                return true;
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter,
                                    View v, int position, long id) {

                Intent j = new Intent(getApplicationContext(), A_ElliottWaveSearchResults.class);
                // The extra key "seletedcurr" has to match, character for character, the key the
                // results activity reads.
                j.putExtra("seletedcurr", pairList.get(position));
                startActivity(j);
            }
        });

        // The client is built here and connected only in onStart, which follows onCreate in the
        // lifecycle.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming can bring the system bars back after another screen or dialog, so the flags are
        // applied again.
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
        // The shared set is used directly, because it is only read below.
        symbols = prefs.getStringSet("currlist", new HashSet<String>());
        adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, pairList);
        pairList.clear();
        // The list is refilled in place, because the adapter attached in onCreate keeps a
        // reference to this same object.
        pairList.addAll(symbols);
        // The sort uses String natural order. For example, AUDJPY precedes EURCAD, and OIL
        // precedes SILVER.
        Collections.sort(pairList);
        // The notify below goes to the onCreate adapter, which wraps pairList.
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
        // Releases the connection made in onStart, so every stop balances one connect.
        apiClient.disconnect();
    }


}
