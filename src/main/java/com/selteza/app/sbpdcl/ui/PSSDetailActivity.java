/*
 * Drives a screen where the user picks a PSS, then a feeder, and opens photo capture for a
 * pending-upload id. onCreate fills the id spinner from the PendingUpload table, wires the two
 * cascading spinners and starts GetPss. GetPss fetches the PSS list, upserts it into the DIVISION
 * table, keeps it in divisionList and builds the PSS spinner. Picking a real PSS starts
 * GetFidders, which fetches that PSS's feeders, stamps them with pssId and saves them;
 * loadFidderSpinnerData then reads them back into rangeList and the feeder spinner. Both spinners
 * put a placeholder at position 0, so position p maps to list index p - 1, and each list is sorted
 * before its labels are built so that mapping holds.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.db.WebServiceHelper;
import com.selteza.app.sbpdcl.entity.Gss;
import com.selteza.app.sbpdcl.entity.Pss;
import com.selteza.app.sbpdcl.entity.UserInfo;
import com.selteza.app.sbpdcl.util.CommonPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PSSDetailActivity extends Activity {


	/**
	 * PSS entries from GetPss, sorted by name in loadDivisionSpinnerData; null until GetPss
	 * finishes, but the PSS spinner has no items before then, so its listener cannot index it
	 * early.
	 */
	ArrayList<Gss> divisionList;
	/**
	 * Feeders for the chosen PSS as returned by getRanges and sorted by name; feeder spinner
	 * position p is index p - 1.
	 */
	ArrayList<Pss> rangeList;
	Spinner pssSpinner;
	Spinner fidderSpinner;
	/**
	 * Id of the PSS whose feeders were last requested; written in GetFidders.doInBackground and
	 * read in its onPostExecute to stamp, save and reload the feeders.
	 */
	String pssId="0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView adds content, so this call
		// stays ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// Hide Title
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pss_detail);

		Spinner pidSpinner = (Spinner) findViewById(R.id.pidSpinner);
		ArrayList<String> pidList = new ArrayList<String>();
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		// Each PendingUpload row's numeric id becomes one spinner entry as a string; an empty
		// table gives an empty spinner with no selected item.
		Cursor cursor = db.rawQuery("SELECT [id] FROM PendingUpload", null);
		while (cursor.moveToNext()) {
			pidList.add(String.valueOf(cursor.getInt(0)));
		}
		cursor.close();
		db.close();
		ArrayAdapter<String> pidAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pidList);
		pidSpinner.setAdapter(pidAdapter);


		pssSpinner = (Spinner) findViewById(R.id.pssSpinner);
		pssSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the "-Select PSS-" placeholder, so nothing is fetched for it; position
				// p is divisionList.get(p - 1).
				if(position!=0)
				{
					new GetFidders().execute(divisionList.get(position - 1).get_gssId());

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Fidder spinner element
		fidderSpinner = (Spinner) findViewById(R.id.fidderSpinner);

		// Fidder spinner item selection Listener
		fidderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// On selecting a spinner item
				 if(position!=0)
				 {
					 // The placeholder at 0 shifts every feeder by one, so position 3 is rangeList
					 // index 2; the toast only echoes the chosen feeder's name.
					 Pss range= rangeList.get(position-1);
					Toast.makeText(getApplicationContext(), range.get_pssName(),  500).show();
				 }
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Started after both listeners are attached, so the PSS pre-selection made once the list
		// arrives reaches the PSS listener and can cascade into a feeder fetch.
		new GetPss().execute();
		Button takePhoto = (Button) findViewById(R.id.btnTkPhoto);
		takePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iMultiPhoto = new Intent(PSSDetailActivity.this,
						MultiplePhotoActivity.class);
				// Only the chosen pending-upload id is passed on, under KEY_PID; the PSS and
				// feeder choices are not sent.
				iMultiPhoto.putExtra("KEY_PID", pidSpinner.getSelectedItem()
						.toString());
				startActivity(iMultiPhoto);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sorts divisionList in place, builds the placeholder-first label array from it and
	 * pre-selects the user's own division. Sorting has to come first, because the PSS listener
	 * maps positions back into this same list.
	 */
	private void loadDivisionSpinnerData() {
		// Sorting Division List by ascending order
		Collections.sort(divisionList, new Comparator<Gss>() {
			@Override
			public int compare(Gss division1, Gss division2) {
				// String.compareTo is case-sensitive, so names starting with an uppercase letter
				// sort before lowercase ones.
				return division1.get_gssName().compareTo(division2.get_gssName());
			}
		});
		// One extra slot for the placeholder: sorted names [A, B, C] give [-Select PSS-, A, B, C].
		String divNameArray[] = new String[divisionList.size() + 1];
		divNameArray[0] = "-Select PSS-";
		int i = 1;
		for (Gss division : divisionList) {
			divNameArray[i] = division.get_gssName();
			i++;
		}
		ArrayAdapter<String> divisionAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, divNameArray);
		// Drop down layout style - list view with radio button
		divisionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if(pssSpinner!=null)
		pssSpinner.setAdapter(divisionAdapter);

		// find the selected index in the list and select the spinner item
		UserInfo userInfo=CommonPref.getUserDetails(getApplicationContext());
		// The user's division sits one past its list index, after the placeholder.
		int divindex = 0;
		// Every match overwrites divindex, so the last match wins; with no match it stays 0 and
		// the placeholder remains selected.
		for (int k = 0; k < divisionList.size(); k++) {
			if (divisionList.get(k).get_gssId().equals(userInfo.get_DivisionCode())) {
				divindex = k + 1;
			}
		}
		// A non-zero position here reaches the PSS listener, which starts GetFidders for the
		// user's division.
		pssSpinner.setSelection(divindex);
	}
	
	/**
	 * Rebuilds the feeder spinner from the database rather than from the web result, so it shows
	 * what is stored for DivId. Labels are built after sorting, and the user's range is
	 * pre-selected.
	 */
	private void loadFidderSpinnerData(String DivId) {
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		
		rangeList = placeData.getRanges(DivId);
		
		// Sorted Range List by ascending order
		Collections.sort(rangeList, new Comparator<Pss>() {
			@Override
			public int compare(Pss range1, Pss range2) {
				return range1.get_pssName().compareTo(range2.get_pssName());

			}
		});
		
		// Same layout as the PSS labels: placeholder at 0, then the sorted feeder names.
		String rangeNameArray[] = new String[rangeList.size() + 1];
		rangeNameArray[0] = "-Select Fidder-";
		
		int i = 1;
		for (Pss range : rangeList) {
			rangeNameArray[i] = range.get_pssName();
			i++;
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, rangeNameArray);
		
		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if(fidderSpinner!=null)
			fidderSpinner.setAdapter(dataAdapter);
		UserInfo userInfo=CommonPref.getUserDetails(getApplicationContext());
		// Same lookup as in loadDivisionSpinnerData, for the user's range.
		int index = 0;
		// Matches get_pssId against the user's range id; the last match wins, and no match leaves
		// the placeholder at 0.
		for (int k = 0; k < rangeList.size(); k++) {
			if (rangeList.get(k).get_pssId().equals(userInfo.get_RangeId())) {
				index = k + 1;
			}
		}
		fidderSpinner.setSelection(index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Fetches the PSS list on a worker thread behind a progress dialog, then, on the UI thread,
     * stores it locally and fills the PSS spinner.
     */
    public class GetPss extends AsyncTask<Void, Void, ArrayList<Gss>> {

        // ProgressDialog
        private final ProgressDialog dialog = new ProgressDialog(PSSDetailActivity.this);

        // AlertDialog - displays dialog messages
        private final AlertDialog alertDialog = new AlertDialog.Builder(
                PSSDetailActivity.this).create();

        protected void onPreExecute() {

            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait. Loading PSS...");
            dialog.show();
        }

        protected ArrayList<Gss> doInBackground(Void... params) {
            // Loading Divisions
            return WebServiceHelper.loadDivisionList();
        }

        /**
         * The result is applied only while the progress dialog is still up; only outside touches
         * are blocked, so Back can dismiss it, and then the result is dropped.
         */
        protected void onPostExecute(ArrayList<Gss> result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                PlaceDataSQL placeData = new PlaceDataSQL(PSSDetailActivity.this);
                SQLiteDatabase db = placeData.getWritableDatabase();
                for (Gss division : result) {
                    ContentValues values = new ContentValues();
                    values.put("DivisionId", division.get_gssId());
                    values.put("DivisionName", division.get_gssName());
                    String[] whereArgs = { division.get_gssId() };
                    // Upsert by DivisionId: update the matching row and insert only when none was
                    // changed, so repeated loads do not duplicate divisions.
                    if (db.update("DIVISION", values, "DivisionId=?", whereArgs) <= 0) {
                        db.insert("DIVISION", null, values);
                    }
                }
                db.close();
                // The spinner is backed by the web result itself, not by what was just written to
                // DIVISION.
                divisionList = result;
                loadDivisionSpinnerData();
            }
        }
    }
	/**
	 * Fetches the feeders of one PSS id, saves them locally and rebuilds the feeder spinner from
	 * the database. Its progress dialog cannot be cancelled, so the guard in onPostExecute
	 * normally passes.
	 */
	private class GetFidders extends AsyncTask<String, Void, Pss[]> {

		// ProgressDialog
		private final ProgressDialog dialog = new ProgressDialog(PSSDetailActivity.this);
		
		// AlertDialog - displays dialog messages
		private final AlertDialog alertDialog = new AlertDialog.Builder(PSSDetailActivity.this)
				.create();

		public GetFidders() {}

		protected void onPreExecute() {
			dialog.setMessage("Please wait. Loading Feeder...");
			dialog.setCancelable(false);
			dialog.show();
		}
		@Override
		protected Pss[] doInBackground(String... param) {
			
			// Kept in the field so onPostExecute stamps and reloads with the same id this task
			// fetched.
			pssId=param[0];
			
			return WebServiceHelper.LoadRanges(pssId);
		}

		@Override
		protected void onPostExecute(Pss[] result) {
			if (dialog.isShowing()) {
				dialog.dismiss();

				alertDialog.setTitle("Saving Range..");
				if (result != null) {
					// Shows the count in the message, e.g. Synchronizing...5 for five feeders.
					alertDialog.setMessage("Synchronizing..." + result.length);
					alertDialog.show();

					PlaceDataSQL placeData = new PlaceDataSQL(PSSDetailActivity.this);
					// Saving Ranges
					for (Pss range:result){
						// Each feeder is stamped with the PSS id it was fetched for before
						// insertRange saves the whole array.
						range.set_DivisionCode(pssId);
					}

					placeData.insertRange(result);
				}
				alertDialog.cancel();
				// Also runs when result is null, so the spinner is still rebuilt from whatever the
				// database already holds for this PSS.
				loadFidderSpinnerData(pssId);
			}
		}
	}
}
