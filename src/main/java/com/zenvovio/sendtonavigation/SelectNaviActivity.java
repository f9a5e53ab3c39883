package com.zenvovio.sendtonavigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Lets the user assign one navigation app to each of four slots and saves the picks to the
 * "settings" prefs. Save and Cancel both go back to MainActivity, or to NaviActivity when a
 * "textde" extra came in.
 */
public class SelectNaviActivity extends AppCompatActivity {

    // SharedPreferences holding the settings
    SharedPreferences prefs;

    // Preferences editor
    SharedPreferences.Editor prefsEditor;

    // Spinners
    Spinner topLeftSpinner;
    Spinner topRightSpinner;
    Spinner bottomLeftSpinner;
    Spinner bottomRightSpinner;

    // Buttons
    Button saveButton;
    Button cancelButton;

    // Spinner item contents and order in the SelectNaviActivity
    String[] naviNames;

    // The String selected by 1st Spinner
    static String selectedTopLeft;

    // The String selected by 2nd Spinner
    static String selectedTopRight;

    // The String selected by 3rd Spinner
    static String selectedBottomLeft;

    // The String selected by 4th Spinner
    static String selectedBottomRight;

    // The "textde" extra passed in with the Intent
    String text;

    // The "latlon" extra passed in with the Intent
    String latLon;

    // A row in this array looks like this:
    // Navigation app's display name and its package name
    public static final String[][] naviApps = new String[][] {

            {"Be-on-road\u2122", "cz.aponia.bor3"},
            {"CoPilot\u2122", "com.alk.copilot.mapviewer"},
            {"CoPilot Truck GPS\u2122", "com.alk.copilot.truck.gps"},
            {"Google Navigation\u2122", "com.google.android.apps.maps"},
            {"HERE WeGo\u2122", "com.here.app.maps"},
            {"\u0130BB Yol G\u00f6steren\u2122", "com.ibb.navi"},
            {"iGO Avic\u2122", "jp.pioneer.mbg.avicsync"},
            {"iGO Gift\u2122 (v9.18.x)", "com.nng.igoprimoisr2013march24.javaclient"},
            {"iGO Nextgen Ba\u015farsoft\u2122 (v9.18.x)", "com.basarsoft.igonextgen.javaclient"},
            {"iGO Nextgen Israel\u2122 (v9.18.x)", "com.nng.igoprimoisrael.javaclient"},
            {"iGO Nextgen Palestine\u2122 (v9.18.x)", "com.nng.igo.primong.palestine"},
            {"iGO Primo Ba\u015farsoft\u2122 (v9.6.x)", "com.basarsoft.igo.javaclient"},
            {"iGO Primo Israel\u2122 (v9.6.x)", "com.nng.igoprimoisr.javaclient"},
            {"iGO World\u2122", "com.nng.igo.primong.igoworld"},
            {"Karta GPS\u2122", "com.kartatech.karta.gps"},
            {"Magic Earth\u2122", "com.generalmagic.magicearth"},
            {"MapFactor\u2122", "com.mapfactor.navigator"},
            {"Maps.Me\u2122", "com.mapswithme.maps.pro"},
            {"Mapy.cz\u2122", "cz.seznam.mapy"},
            {"Navitel\u2122", "com.navitel"},
            {"Navmii (Navfree)\u2122", "com.navfree.android.OSM.ALL"},
            {"Offline Maps & Navigation\u2122", "com.navigation.offlinemaps.gps"},
            {"OsmAnd\u2122", "net.osmand" },
            {"OsmAnd+(paid)\u2122", "net.osmand.plus" },
            {"Sygic\u2122", "com.sygic.aura"},
            {"Sygic\u2122 (walking mode)", "com.sygic.aura"},
            {"Sygic Car Navigation\u2122", "com.sygic.incar"},
            {"Sygic Professional\u2122", "com.sygic.fleet"},
            {"Sygic Truck\u2122", "com.sygic.truck"},
            {"Sygic Voucher Edition\u2122", "com.sygic.aura_voucher"},
            {"TomTom GO Mobile\u2122", "com.tomtom.gplay.navapp"},
            {"TomTom MyDrive\u2122", "com.tomtom.mydrive.eu"},
            {"TomTom Navigation\u2122", "com.tomtom.gplay.navapp.nds"},
            {"Waze\u2122", "com.waze"},
            {"Yandex\u2122", "ru.yandex.yandexnavi"},

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_navi);
        g().a(true);
        g().a(R.drawable.logo2);

        // Get the String data from the calling activity's Intent
        text = getIntent().getStringExtra("textde");

        // Get the String data from the calling activity's Intent
        latLon = getIntent().getStringExtra("latlon");

        // Populate Spinners
        // Attach the Spinners with XML layout
        topLeftSpinner = (Spinner) this.findViewById(R.id.spnTopLeft);
        topRightSpinner = (Spinner)this.findViewById(R.id.spnTopRight);
        bottomLeftSpinner = (Spinner)this.findViewById(R.id.spnBottomLeft);
        bottomRightSpinner = (Spinner)this.findViewById(R.id.spnBottomRight);

        // Attach the Buttons with XML layout
        saveButton = (Button)this.findViewById(R.id.btnSave);
        cancelButton = (Button)this.findViewById(R.id.btnCancel);

        // Avoiding repetition of the naviApps Strings
        // Instead of adding the repeating Strings from naviApps one by one, we use it like this:
        naviNames = new String[naviApps.length];

        // naviNames keeps the row order of naviApps, so spinner position i is naviApps[i]. Display
        // names must be unique because selections are saved and restored by name. The two Sygic
        // rows share a package and differ only in name.
        for(int i=0; i<naviApps.length; i++) {
            naviNames[i] = naviApps[i][0];
        }

        // Adapter customizations
        // Create an ArrayAdapter using 'naviNames' array and 'spinner_item.xml' layout
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, naviNames);
        // Set the adapter's layout (drop style) here
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attach the adapter to the spinner
        topLeftSpinner.setAdapter(adapter);
        // Attach the adapter to the spinner
        topRightSpinner.setAdapter(adapter);
        // Attach the adapter to the spinner
        bottomLeftSpinner.setAdapter(adapter);
        // Attach the adapter to the spinner
        bottomRightSpinner.setAdapter(adapter);

        // Open the preferences and their editor
        if (prefsEditor == null) {

            // The editor is made here and reused by the Save listener, which writes through it.
            prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();

        }

        // Default Strings if there's no previous values in prefs, also initialization of the 4 selections
        selectedTopLeft = prefs.getString("navi_top_left", "Sygic\u2122");
        selectedTopRight = prefs.getString("navi_top_right", "Yandex\u2122");
        selectedBottomLeft = prefs.getString("navi_bottom_left", "Waze\u2122");
        selectedBottomRight = prefs.getString("navi_bottom_right", "HERE WeGo\u2122");

        // To set saved values of all 4 Spinners when SelectNaviActivity starts
        topLeftSpinner.setSelection(adapter.getPosition(selectedTopLeft));
        // The statics are loaded from prefs before this, so what each Spinner shows matches what
        // Save would write if nothing is changed.
        topRightSpinner.setSelection(adapter.getPosition(selectedTopRight));
        bottomLeftSpinner.setSelection(adapter.getPosition(selectedBottomLeft));
        bottomRightSpinner.setSelection(adapter.getPosition(selectedBottomRight));

        // Spinner click listener
        topLeftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Stores the display name, not the package, since that is the form saved to prefs and
            // matched by getPosition.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                // On selecting a spinner item, we retrieve it using the spinner and its position
                selectedTopLeft = parent.getItemAtPosition(position).toString();

            }

            // With nothing selected, the last stored name is kept.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Spinner click listener
        topRightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Same handling as the top-left Spinner, for the top-right slot.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                // On selecting a spinner item, we retrieve it using the spinner and its position
                selectedTopRight = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Spinner click listener
        bottomLeftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Same handling as the top-left Spinner, for the bottom-left slot.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                // On selecting a spinner item, we retrieve it using the spinner and its position
                selectedBottomLeft = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Spinner click listener
        bottomRightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Same handling as the top-left Spinner, for the bottom-right slot.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                // On selecting a spinner item, we retrieve it using the spinner and its position
                selectedBottomRight = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Save Button's click listener
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Storing the Spinners' selections to SharedPreferences
                prefsEditor.putString("navi_top_left", selectedTopLeft);
                // Keys must stay identical to the ones read in onCreate, or saved picks will not
                // come back.
                prefsEditor.putString("navi_top_right", selectedTopRight);
                prefsEditor.putString("navi_bottom_left", selectedBottomLeft);
                prefsEditor.putString("navi_bottom_right", selectedBottomRight);
                // apply() updates the in-memory prefs at once and writes to disk later, so the
                // activity started next in this process already reads the new values.
                prefsEditor.apply();

                // Show a confirmation message
                Toast.makeText(getApplicationContext(), getResources().
                        getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show();

                // Defining the next activity and giving it the extras
                Intent intent;

                // A null "textde" means nothing was passed in to navigate to, so the user goes
                // back to the main screen instead of NaviActivity.
                if (text == null) {
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), NaviActivity.class);
                }

                // Both extras are passed on as received, nulls included, so the next screen gets
                // the same input this one got.
                intent.putExtra("textde", text);
                intent.putExtra("latlon", latLon);

                // Starting the next activity
                startActivity(intent);

                // Finishing the current activity
                finish();

            }

        });

        // Cancel Button's click listener
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Defining the next activity and giving it the extras
                Intent intent;

                // Same routing as Save, but prefs are left untouched. The static selections still
                // hold any unsaved picks until the next onCreate reloads them from prefs.
                if (text == null) {
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), NaviActivity.class);
                }

                // Extras are forwarded unchanged so NaviActivity can carry on with the original
                // text and coordinates.
                intent.putExtra("textde", text);
                intent.putExtra("latlon", latLon);

                // Starting the next activity
                startActivity(intent);

                // Finishing the current activity
                finish();

            }

        });

    }

}
