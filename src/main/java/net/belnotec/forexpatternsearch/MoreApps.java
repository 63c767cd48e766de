/*
 * Builds a list view in code, with no layout, fills it from the more_apps string array, and opens
 * the store page of the tapped entry.
 */
package net.belnotec.forexpatternsearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.belnotec.harmonicpatternsearch.R;

/**
 * Lists the other apps; a tap opens that app's store page.
 */
public class MoreApps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final so the click listener can index the same array the adapter shows.
        final String[] appIds = getResources().getStringArray(R.array.more_apps);

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, appIds));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry becomes the id parameter of the store URL; a position maps straight
                // into appIds because the adapter wraps that array.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appIds[position])));
            }
        });
        setContentView(listView);
    }
}
