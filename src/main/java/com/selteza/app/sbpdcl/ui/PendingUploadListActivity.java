/*
 * Lists the rows of the PendingUpload table in a grid, lets the user reopen one for editing, and
 * deletes one or all of them. A tap asks for confirmation and then opens UserHomeActivity in edit
 * mode with the row's PID and name. A long press asks to delete that row by PID, and the button
 * asks to delete all of them through deleteAllPendingUpload. After a successful delete the table
 * is reread by getLocalPendingUpload and pushed into the adapter, which is where both click
 * handlers get their rows.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.entity.PendingUploadsAdapter;
import com.selteza.app.sbpdcl.entity.WorkPendingUpload;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PendingUploadListActivity extends Activity {

	/**
	 * Holds the rows on display; handlers look rows up by grid position here instead of in the
	 * list first loaded.
	 */
	PendingUploadsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pending_work_grid);

		adapter = new PendingUploadsAdapter(this);

		// Taps read their row from the adapter, which shows the list as refreshed after a delete.
		final ArrayList<WorkPendingUpload> WorkList = getLocalPendingUpload();
		adapter.upDateEntries(WorkList);
		GridView gv = (GridView) findViewById(R.id.grid);

		gv.setEmptyView(findViewById(R.id.empty_list_view));
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				WorkPendingUpload workPendingUpload = (WorkPendingUpload) adapter.getItem(pos);
				// The PID is passed on as text under the PID extra exactly as it was read from the
				// table.
				String RecordId = String.valueOf(workPendingUpload.get_PID());

				AlertDialog.Builder ab = new AlertDialog.Builder(
						PendingUploadListActivity.this);
				ab.setMessage(Html.fromHtml("Want to Edit this entry</font>"));
				ab.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent editIntent = new Intent(
										PendingUploadListActivity.this,
										UserHomeActivity.class);
								// PID, isEdit set to true and Pname together are the extras
								// UserHomeActivity receives for this row.
								editIntent.putExtra("PID", RecordId);
								editIntent.putExtra("isEdit", true);
								editIntent.putExtra("Pname",
										workPendingUpload.get_PName());
								startActivity(editIntent);
							}
						});
				ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
				AlertDialog dialog = ab.create();
				// Set after create() and before show(), when the dialog's window exists but is not
				// yet on screen.
				dialog.getWindow().getAttributes().windowAnimations = R.style.alert_animation;
				dialog.show();
			}
		});
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int pos, long id) {
				WorkPendingUpload workPendingUpload = (WorkPendingUpload) adapter.getItem(pos);
				// The row's PID, not its Id column, is the key showAlert deletes by.
				showAlert(workPendingUpload.get_PID());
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
	 * Reads every PendingUpload row, including four photo blobs and their dates, into
	 * WorkPendingUpload objects in query order. Column 0 (Id) is selected but not copied, since
	 * rows are identified by PID, read from index 1. Any exception is swallowed and the rows read
	 * so far are returned, so a failure shows up as a shorter or empty grid.
	 */
	private ArrayList<WorkPendingUpload> getLocalPendingUpload() {
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		ArrayList<WorkPendingUpload> WorkList = new ArrayList<WorkPendingUpload>();
		try {
			Cursor cursor = db
					.rawQuery(
							"SELECT Id,[PID],Latitude,Longitude,Photo1,PhotoDate1,Photo2,PhotoDate2,Photo3,PhotoDate3,Photo4,PhotoDate4 FROM PendingUpload",
							null);
			while (cursor.moveToNext()) {
				WorkPendingUpload wi = new WorkPendingUpload();
				wi.set_PID(cursor.getString(1));
				wi.set_Latitude(cursor.getString(2));
				wi.set_Longitude(cursor.getString(3));
				wi.set_Photo(cursor.getBlob(4));
				wi.set_PhotoDate(cursor.getString(5));
				wi.set_Photo2(cursor.getBlob(6));
				wi.set_PhotoDate2(cursor.getString(7));
				wi.set_Photo3(cursor.getBlob(8));
				wi.set_PhotoDate3(cursor.getString(9));
				wi.set_Photo4(cursor.getBlob(10));
				wi.set_PhotoDate4(cursor.getString(11));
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
	void showAlert(final String pid) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Delete !");
		ab.setMessage("PId- " + pid + "\nDo you want to delete this pending upload ?");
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
						PendingUploadListActivity.this);
				// A count above zero means rows were removed; only then is the grid reloaded,
				// otherwise it keeps its current rows.
				if (placeData.deletePendingUpload(pid) > 0) {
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
	 * whichever deleteAllPendingUpload chooses.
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
						PendingUploadListActivity.this);
				// The grid is refreshed only when at least one row was deleted.
				if (placeData.deleteAllPendingUpload() > 0) {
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
}
