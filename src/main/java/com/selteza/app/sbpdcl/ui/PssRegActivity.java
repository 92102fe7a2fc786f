/*
 * Registers a PSS entry for the user's division and hands its new local row id to the photo
 * screen. onCreate takes the division code from the stored user details, fills the PSS spinner
 * from local data at once, and starts GetPss, which fetches the division's PSS list from the web
 * service, stores it locally and rebuilds the spinner. A second spinner chooses how many of eight
 * transformer rows are visible. Proceed maps the chosen name to its RangeCode, inserts a PssUpload
 * row and opens MultiplePhotoActivity1 with that row id as KEY_PID.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.db.WebServiceHelper;
import com.selteza.app.sbpdcl.entity.Pss;
import com.selteza.app.sbpdcl.entity.UserInfo;
import com.selteza.app.sbpdcl.util.CommonPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PssRegActivity extends Activity {


    /**
     * Kept sorted by name, so a spinner position p above 0 matches pssList entry p - 1, because
     * slot 0 holds the placeholder.
     */
    ArrayList<Pss> pssList;
    /**
     * Division code shared by onCreate, the spinner loader and GetPss; doInBackground overwrites
     * it from the worker thread with the code passed to execute.
     */
    String divisionId = "0";
    Spinner spinerNoOfTransformer;
    Spinner spinnerPss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pss_reg);
        divisionId = CommonPref.getUserDetails(getApplicationContext()).get_DivisionCode();
        spinnerPss = (Spinner) findViewById(R.id.pssSpinner);

        spinerNoOfTransformer = (Spinner) findViewById(R.id.transformerSpinner);
        // Position n shows the first n of the eight rows, 010 through 017, and hides the rest.
        spinerNoOfTransformer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Show as many transformer rows as the selected count
                LinearLayout linearLayout010 = (LinearLayout) findViewById(R.id.LinearLayout010);
                LinearLayout linearLayout011 = (LinearLayout) findViewById(R.id.LinearLayout011);
                LinearLayout linearLayout012 = (LinearLayout) findViewById(R.id.LinearLayout012);
                LinearLayout linearLayout013 = (LinearLayout) findViewById(R.id.LinearLayout013);
                LinearLayout linearLayout014 = (LinearLayout) findViewById(R.id.LinearLayout014);
                LinearLayout linearLayout015 = (LinearLayout) findViewById(R.id.LinearLayout015);
                LinearLayout linearLayout016 = (LinearLayout) findViewById(R.id.LinearLayout016);
                LinearLayout linearLayout017 = (LinearLayout) findViewById(R.id.LinearLayout017);
                // The cases are separate ifs over positions 0 to 8; any other position leaves
                // visibility unchanged. For example position 3 shows rows 010, 011 and 012 and
                // hides 013 to 017.
                if (position == 0) {
                    linearLayout010.setVisibility(View.GONE);
                    linearLayout011.setVisibility(View.GONE);
                    linearLayout012.setVisibility(View.GONE);
                    linearLayout013.setVisibility(View.GONE);
                    linearLayout014.setVisibility(View.GONE);
                    linearLayout015.setVisibility(View.GONE);
                    linearLayout016.setVisibility(View.GONE);
                    linearLayout017.setVisibility(View.GONE);
                }
                if (position == 1) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.GONE);
                    linearLayout012.setVisibility(View.GONE);
                    linearLayout013.setVisibility(View.GONE);
                    linearLayout014.setVisibility(View.GONE);
                    linearLayout015.setVisibility(View.GONE);
                    linearLayout016.setVisibility(View.GONE);
                    linearLayout017.setVisibility(View.GONE);
                }
                if (position == 2) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.VISIBLE);
                    linearLayout012.setVisibility(View.GONE);
                    linearLayout013.setVisibility(View.GONE);
                    linearLayout014.setVisibility(View.GONE);
                    linearLayout015.setVisibility(View.GONE);
                    linearLayout016.setVisibility(View.GONE);
                    linearLayout017.setVisibility(View.GONE);
                }
                if (position == 3) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.VISIBLE);
                    linearLayout012.setVisibility(View.VISIBLE);
                    linearLayout013.setVisibility(View.GONE);
                    linearLayout014.setVisibility(View.GONE);
                    linearLayout015.setVisibility(View.GONE);
                    linearLayout016.setVisibility(View.GONE);
                    linearLayout017.setVisibility(View.GONE);
                }
                if (position == 4) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.VISIBLE);
                    linearLayout012.setVisibility(View.VISIBLE);
                    linearLayout013.setVisibility(View.VISIBLE);
                    linearLayout014.setVisibility(View.GONE);
                    linearLayout015.setVisibility(View.GONE);
                    linearLayout016.setVisibility(View.GONE);
                    linearLayout017.setVisibility(View.GONE);
                }
                if (position == 5) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.VISIBLE);
                    linearLayout012.setVisibility(View.VISIBLE);
                    linearLayout013.setVisibility(View.VISIBLE);
                    linearLayout014.setVisibility(View.VISIBLE);
                    linearLayout015.setVisibility(View.GONE);
                    linearLayout016.setVisibility(View.GONE);
                    linearLayout017.setVisibility(View.GONE);
                }

                if (position == 6) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.VISIBLE);
                    linearLayout012.setVisibility(View.VISIBLE);
                    linearLayout013.setVisibility(View.VISIBLE);
                    linearLayout014.setVisibility(View.VISIBLE);
                    linearLayout015.setVisibility(View.VISIBLE);
                    linearLayout016.setVisibility(View.GONE);
                    linearLayout017.setVisibility(View.GONE);
                }

                if (position == 7) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.VISIBLE);
                    linearLayout012.setVisibility(View.VISIBLE);
                    linearLayout013.setVisibility(View.VISIBLE);
                    linearLayout014.setVisibility(View.VISIBLE);
                    linearLayout015.setVisibility(View.VISIBLE);
                    linearLayout016.setVisibility(View.VISIBLE);
                    linearLayout017.setVisibility(View.GONE);
                }

                if (position == 8) {
                    linearLayout010.setVisibility(View.VISIBLE);
                    linearLayout011.setVisibility(View.VISIBLE);
                    linearLayout012.setVisibility(View.VISIBLE);
                    linearLayout013.setVisibility(View.VISIBLE);
                    linearLayout014.setVisibility(View.VISIBLE);
                    linearLayout015.setVisibility(View.VISIBLE);
                    linearLayout016.setVisibility(View.VISIBLE);
                    linearLayout017.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        UserInfo userInfo = CommonPref.getUserDetails(getApplicationContext());
        // The fetch runs asynchronously, so the call below fills the spinner from the cached local
        // rows first, and GetPss reloads it once the web data is stored.
        new GetPss().execute(userInfo.get_DivisionCode());

        loadPssSpinnerData(divisionId);

        Button btnProceed = (Button) findViewById(R.id.btnProceed);
        btnProceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String pssId = "";

                // Position 0 is the "-Select Pss-" placeholder, which leads to the toast instead.
                if (spinnerPss.getSelectedItemPosition() != 0) {
                    String PssName = String.valueOf(spinnerPss.getSelectedItem());
                    String[] param = {PssName};
                    PlaceDataSQL placeData = new PlaceDataSQL(PssRegActivity.this);
                    SQLiteDatabase db = placeData.getReadableDatabase();
                    // The code is found by display name in the RANGE table. If several rows share
                    // the name, the last row's code wins; if none match, pssId stays "".
                    Cursor cur = db.rawQuery("Select RangeCode from RANGE WHERE RangeName=?", param);
                    while (cur.moveToNext()) {
                        pssId = cur.getString(cur.getColumnIndex("RangeCode"));
                    }

                    ContentValues values = new ContentValues();
                    values.put("PSSID", pssId);

                    // insert returns the new row id, or -1 on failure, and that number becomes the
                    // KEY_PID string for the photo screen.
                    long id = db.insert("PssUpload", null, values);
                    cur.close();
                    db.close();
                    String ids = Long.toString(id);

                    Intent intent = new Intent(PssRegActivity.this, MultiplePhotoActivity1.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("KEY_PID", ids);
                    startActivity(intent);
                    // finish removes this form from the back stack after handing off.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill PSS information properly !", 800).show();
                }

            }
        });
    }

    /**
     * Rebuilds the PSS spinner from locally stored rows for the given division. The rows are
     * sorted by name and put behind a placeholder; for example rows named "B" and "A" give the
     * entries "-Select Pss-", "A", "B".
     */
    private void loadPssSpinnerData(String divisionId) {
        PlaceDataSQL placeData = new PlaceDataSQL(this);
        pssList = placeData.getRanges(divisionId);
        Collections.sort(pssList, new Comparator<Pss>() {

            @Override
            public int compare(Pss lhs, Pss rhs) {
                // String.compareTo is case-sensitive, so upper-case names sort before lower-case
                // ones, and a null name would throw here.
                return lhs.get_pssName().compareTo(rhs.get_pssName());
            }
        });

        String[] rangeNameArray = new String[pssList.size() + 1];
        rangeNameArray[0] = "-Select Pss-";
        int i = 1;
        for (Pss pss : pssList) {
            rangeNameArray[i] = pss.get_pssName();
            i++;
        }
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, rangeNameArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The guard keeps this callable even if the spinner was never found in the layout.
        if (spinnerPss != null)
            spinnerPss.setAdapter(dataAdapter);
    }

    /**
     * Downloads the PSS list for a division, stamps each item with that division, stores it
     * locally and then refreshes the spinner.
     */
    private class GetPss extends AsyncTask<String, Void, Pss[]> {

        private final ProgressDialog dialog = new ProgressDialog(PssRegActivity.this);
        private final AlertDialog alertDialog = new AlertDialog.Builder(PssRegActivity.this).create();

        public GetPss() {

        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading Pss.\nPlease wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected Pss[] doInBackground(String... param) {
            // Saved so onPostExecute can stamp the fetched rows with the same division.
            divisionId = param[0];
            return WebServiceHelper.LoadRanges(param[0]);
        }

        @Override
        protected void onPostExecute(Pss[] result) {

            // Results are handled only while the progress dialog is still showing. A null result
            // skips the insert, but the spinner is still reloaded from local data.
            if (dialog.isShowing()) {
                dialog.dismiss();
                alertDialog.setTitle("Saving Pss..");
                if (result != null) {
                    alertDialog.setMessage("Synchronizing..." + result.length);
                    alertDialog.show();

                    PlaceDataSQL placeData = new PlaceDataSQL(PssRegActivity.this);
                    for (Pss range : result) {
                        // Each item gets the current division before insertRange, so the stored
                        // rows carry the code that loadPssSpinnerData later passes to getRanges.
                        range.set_DivisionCode(divisionId);
                    }
                    placeData.insertRange(result);

                }
                // The sync alert is cancelled right after being shown, in the same pass.
                alertDialog.cancel();
                loadPssSpinnerData(divisionId);
            }
        }

    }
}
