/*
 * Lists the locally stored PSS uploads from the PssUpload table in a grid and lets the user open
 * or delete them. A tap opens MultiplePhotoActivity1 for the row's id and name; a long press asks
 * to delete that one row, and the button asks to delete all of them through deleteAllPSSUpload.
 * After each successful delete the table is reread by getLocalPendingUpload and pushed into the
 * adapter, which is where both click handlers get their rows.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.entity.PendingPssAdapter;
import com.selteza.app.sbpdcl.entity.PssPendingUpload;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PendingPssListActivity extends Activity {
	/**
	 * Holds the rows on display; handlers look rows up by grid position here instead of in the
	 * list first loaded.
	 */
	PendingPssAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pending_work_grid);

		adapter = new PendingPssAdapter(this);

		// Taps read their row from the adapter, which shows the list as refreshed after a delete.
		final ArrayList<PssPendingUpload> WorkList = getLocalPendingUpload();
		adapter.upDateEntries(WorkList);
		GridView gv = (GridView) findViewById(R.id.grid);

		gv.setEmptyView(findViewById(R.id.empty_list_view));
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
									long id) {
				PssPendingUpload workPendingUpload = (PssPendingUpload) adapter.getItem(pos);
				Intent iMultiPhoto = new Intent(
						PendingPssListActivity.this,
						MultiplePhotoActivity1.class);
				// Clears any screens above an existing MultiplePhotoActivity1 so that only one
				// instance handles this id.
				iMultiPhoto.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iMultiPhoto.putExtra("KEY_PID",
						Integer.toString(workPendingUpload.get_id()));
				// The row's PName goes out as the KEY_AREA extra next to its id.
				iMultiPhoto.putExtra("KEY_AREA", workPendingUpload.get_PName());
				startActivity(iMultiPhoto);
			}
		});
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
										   int pos, long id) {
				PssPendingUpload workPendingUpload = (PssPendingUpload) adapter.getItem(pos);
				// The numeric row id is turned into text and becomes the key showAlert deletes by.
				showAlert(Integer.toString(workPendingUpload.get_id()));
				return true;
			}
		});

		Button btnDelAll = (Button) findViewById(R.id.btnDelAll);
		btnDelAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDeleteAllAlert();
			}
		});
	}

	/**
	 * Reads every PssUpload row, including all four photo blobs, into PssPendingUpload objects in
	 * query order. Column indexes follow the SELECT list: 0 id, 1 PSSID, 2 Latitude, 3 Longitude,
	 * 4 Photo1, 5 PhotoDate1, 6 to 8 Photo2 to Photo4. Any exception is swallowed and the rows
	 * read so far are returned, so a failure shows up as a shorter or empty grid.
	 */
	private ArrayList<PssPendingUpload> getLocalPendingUpload() {
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		ArrayList<PssPendingUpload> WorkList = new ArrayList<PssPendingUpload>();
		try {
			Cursor cursor = db
					.rawQuery(
							"SELECT id,[PSSID],Latitude,Longitude,Photo1,PhotoDate1,Photo2,Photo3,Photo4 FROM PssUpload",
							null);
			while (cursor.moveToNext()) {
				PssPendingUpload wi = new PssPendingUpload();
				wi.set_id(cursor.getInt(0));
				wi.set_PSSID(cursor.getString(1));
				wi.set_Latitude(cursor.getString(2));
				wi.set_Longitude(cursor.getString(3));
				wi.set_Photo1(cursor.getBlob(4));
				wi.set_PhotoDate1(cursor.getString(5));
				wi.set_Photo2(cursor.getBlob(6));
				wi.set_Photo3(cursor.getBlob(7));
				wi.set_Photo4(cursor.getBlob(8));
				WorkList.add(wi);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return WorkList;
	}

	/**
	 * for local db
	 */
	void showAlert(final String id) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Delete !");
		ab.setMessage("Id- " + id + "\nDo you want to delete this pending upload ?");
		ab.setPositiveButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				PlaceDataSQL placeData = new PlaceDataSQL(
						PendingPssListActivity.this);
				// A count above zero means rows were removed; only then is the grid reloaded,
				// otherwise it keeps its current rows.
				if (placeData.deletePssUpload(id) > 0) {
					Toast.makeText(getApplicationContext(),
							"Deleted successfully", Toast.LENGTH_SHORT).show();
					adapter.upDateEntries(getLocalPendingUpload());
				} else {
					Toast.makeText(getApplicationContext(), "Not Deleted !",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		ab.show();
	}

	/**
	 * Same confirm flow as showAlert, with Yes on the negative button, but the rows removed are
	 * whichever deleteAllPSSUpload chooses.
	 */
	void showDeleteAllAlert() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Delete All !");
		ab.setMessage("\nDo you want to delete all pending upload which has no photo ?");
		ab.setPositiveButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				PlaceDataSQL placeData = new PlaceDataSQL(
						PendingPssListActivity.this);
				// The grid is refreshed only when at least one row was deleted.
				if (placeData.deleteAllPSSUpload() > 0) {
					Toast.makeText(getApplicationContext(),
							"Deleted successfully", 500).show();
					adapter.upDateEntries(getLocalPendingUpload());
				} else {
					Toast.makeText(getApplicationContext(), "Not Deleted !",
							500).show();
				}
			}
		});
		ab.show();
	}
}
