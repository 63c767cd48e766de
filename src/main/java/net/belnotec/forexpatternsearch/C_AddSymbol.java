/*
 * Reads a typed name, refuses a blank one, and merges it into the stored set before closing. The
 * list screen that launched it then reloads with the new entry.
 */
package net.belnotec.forexpatternsearch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import net.belnotec.harmonicpatternsearch.R;

/**
 * Adds a typed symbol to the "currlist" set in preferences "chartpatternsearch", which every list
 * screen shows again, sorted, in its onStart.
 */
public class C_AddSymbol extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_add_symbol);

        final EditText symbolText = findViewById(R.id.symboltext);
        Button saveButton = findViewById(R.id.buttonsave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so input made only of spaces counts as empty; it is rejected with
                // a hint and the screen stays open.
                String symbol = symbolText.getText().toString().trim();
                if (symbol.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter a Symbol to add.", Toast.LENGTH_LONG).show();
                    return;
                }
                Set<String> mSymbols = new HashSet<>();
                SharedPreferences preferences = getSharedPreferences("chartpatternsearch", MODE_PRIVATE);
                // Work on a copy; the set returned by getStringSet must not be modified.
                mSymbols.addAll(preferences.getStringSet("currlist", new HashSet<String>()));
                // A name already stored is not added twice; matching is exact, so eurusd and
                // EURUSD would both be kept.
                mSymbols.add(symbol);
                preferences.edit().putStringSet("currlist", mSymbols).apply();
                // Closes after apply has updated the in-memory preferences, so the caller's
                // onStart sees the new name.
                finish();
            }
        });
    }
}
