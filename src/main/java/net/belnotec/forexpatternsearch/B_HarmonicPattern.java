/*
 * Lists market symbols stored as a string set under key "currlist" in the "chartpatternsearch"
 * preferences, and opens A_HarmonicPatternSearchResults for a tapped symbol. onCreate fills that
 * set with defaults when it is empty, attaches an ArrayAdapter over the symbols list and sets up
 * the row handlers. onStart runs after onCreate, reloads and sorts the list, and needs that
 * adapter to be attached already. A confirmed long press deletes a symbol, and the add button
 * opens C_AddSymbol. B_FibPattern and B_PriceAction use the same key, so the three screens share
 * one symbol set.
 */
package net.belnotec.forexpatternsearch;

import android.app.AlertDialog;
import android.content.Context;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.belnotec.harmonicpatternsearch.R;

public class B_HarmonicPattern extends AppCompatActivity {

    /**
     * Static, so all instances of this class share one reference. onCreate sets it to a copy of
     * the stored set, and onStart sets it to the set that preferences return.
     */
    static Set<String> currentList = new HashSet<>();
    ArrayAdapter adapter;
    ListView listView;

    SharedPreferences prefs;
    private ViewGroup rootView;
    InterstitialAd interstitialAd;
    private GoogleApiClient client;

    /**
     * Backing list for the rows, and click positions index into it. onStart and the delete handler
     * clear and refill this same object instead of replacing it, so the attached adapter keeps
     * showing it.
     */
    ArrayList<String> symbols = new ArrayList<>();

    /**
     * Applies immersive-sticky full-screen flags to the root layout, which hide the status and
     * navigation bars. onResume and root-view taps apply them again.
     */
    private void hideSystemUi() {
        findViewById(R.id.activity_harmonic_pattern)
                .setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                );
    }

    /**
     * interstitialAd must exist before this is called, as onCreate ensures. The close listener
     * calls this again, so a new ad is requested after each dismissal.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * The add button opens C_AddSymbol. The remove button only shows a hint, since rows are
     * deleted through the long-press handler set in onCreate.
     */
    public void setupButtons() {
        ImageButton add = findViewById(R.id.buttonadd);
        ImageButton remove = findViewById(R.id.buttonremove);
        assert add != null;

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(B_HarmonicPattern.this, C_AddSymbol.class);
                startActivity(k);
            }
        });


        assert remove != null;
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Long Press on the Symbol to remove.",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Back ends this screen with finish(), returning to the activity below it on the back stack.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_harmonic_pattern);
        rootView = findViewById(R.id.activity_harmonic_pattern);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSystemUi();
            }
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        assert adView != null;
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        loadInterstitialAd();
        setupButtons();

        currentList=new HashSet<String>();
        SharedPreferences prefs2=getSharedPreferences("chartpatternsearch", Context.MODE_PRIVATE);
        // Copying into a new HashSet lets currentList be changed without altering the set instance
        // that preferences handed back.
        currentList=new HashSet<>(prefs2.getStringSet("currlist",new HashSet<String>()));
        listView=findViewById(R.id.currlistView);

        symbols.clear();
        // An empty stored set, on first run or once every symbol has been deleted, is refilled
        // with this default list and saved. Duplicated names keep a single entry in the set.
        // onStart rebuilds the rows from that set, so each name shows once.
        if(currentList.isEmpty()){
            symbols.add("EURUSD");
            symbols.add("GBPUSD");
            symbols.add("USDJPY");
            symbols.add("USDCHF");
            symbols.add("USDCAD");
            symbols.add("AUDUSD");
            symbols.add("NZDUSD");
            symbols.add("EURJPY");
            symbols.add("EURCHF");
            symbols.add("EURGBP");
            symbols.add("AUDCAD");
            symbols.add("AUDCHF");
            symbols.add("AUDJPY");
            symbols.add("CADCHF");
            symbols.add("CADJPY");
            symbols.add("CHFJPY");
            symbols.add("NZDCAD");
            symbols.add("NZDCHF");
            symbols.add("NZDJPY");
            symbols.add("EURAUD");
            symbols.add("GBPCHF");
            symbols.add("GBPCHF");
            symbols.add("GBPJPY");
            symbols.add("AUDNZD");
            symbols.add("EURCAD");
            symbols.add("GBPAUD");
            symbols.add("GBPCAD");
            symbols.add("GBPNZD");
            symbols.add("EURGBP");
            symbols.add("USDZAR");
            symbols.add("GOLD");
            symbols.add("XAUUSD");
            symbols.add("SILVER");
            symbols.add("OIL");
            currentList.addAll(symbols);
            SharedPreferences.Editor editor=prefs2.edit();
            editor.putStringSet("currlist",currentList);
            editor.apply();

        }else{
            // Here the rows follow the set's iteration order; onStart sorts them afterwards.
            symbols.addAll(currentList);
            currentList.addAll(symbols);
        }

        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, symbols);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.invalidateViews();
        // Returning true consumes the long press, so the row tap handler does not also open the
        // results screen.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder= new AlertDialog.Builder(B_HarmonicPattern.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Are you Sure?").
                        setMessage("Do you want to delete this Symbol?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Replaces the rows with the stored set minus the chosen name, then
                            // saves that set. Example: with rows [AUDCAD, AUDCHF, AUDJPY], a long
                            // press at position 1 removes AUDCHF from the list and from
                            // preferences. The rows keep HashSet iteration order until onStart
                            // sorts them again.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Set<String> s=new HashSet<>();
                                SharedPreferences prefs=getSharedPreferences("chartpatternsearch", Context.MODE_PRIVATE);
                                // Copy, so the stored set instance is not changed in place
                                s=new HashSet<>(prefs.getStringSet("currlist",new HashSet<String>()));

                                // This is taken before symbols is refilled, so position still
                                // points at the pressed row.
                                String selected = symbols.get(position);
                                if (selected!=null) {
                                    symbols.clear();
                                    symbols.addAll(s);
                                    symbols.remove(selected);
                                    s.clear();
                                    s.addAll(symbols);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putStringSet("currlist", s);
                                    editor.apply();
                                }
                                ((ArrayAdapter)listView.getAdapter()).notifyDataSetChanged();
                                listView.invalidateViews();
                            }
                        }).setNegativeButton("No", null);
                builder.show();
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent k=new Intent(getApplicationContext(),A_HarmonicPatternSearchResults.class);
                // The extra key is spelled "seletedcurr", and the results screen must read exactly
                // this key.
                k.putExtra("seletedcurr", symbols.get(position));

                startActivity(k);
            }
        });

        // Connected in onStart and disconnected in onStop, spanning the activity's visible
        // lifetime.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    @Override
    protected void onResume() {
        super.onResume();

        hideSystemUi();

    }

    /**
     * Reloads the stored set each time the activity becomes visible, so symbols saved while
     * another screen such as C_AddSymbol was on top appear on return. symbols is cleared, refilled
     * and sorted in natural String order (for example, AUDCAD before EURUSD). The adapter attached
     * in onCreate wraps this list, so notifying it redraws the rows.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();

        Action.newAction("http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://chartpatternsearch/http/host/path"));

        listView.invalidateViews();
        currentList=new HashSet<String>();
        prefs=getSharedPreferences("chartpatternsearch", Context.MODE_PRIVATE);
        currentList=prefs.getStringSet("currlist", new HashSet<String>());
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, symbols);
        symbols.clear();
        symbols.addAll(currentList);
        Collections.sort(symbols);
        listView=findViewById(R.id.currlistView);
        ((ArrayAdapter)listView.getAdapter()).notifyDataSetChanged();

    }

    /**
     * Disconnects the client connected in onStart, keeping the two calls paired over repeated
     * start and stop cycles.
     */
    @Override
    public void onStop() {
        super.onStop();

        Action.newAction("http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://chartpatternsearch/http/host/path"));

        client.disconnect();
    }
}
