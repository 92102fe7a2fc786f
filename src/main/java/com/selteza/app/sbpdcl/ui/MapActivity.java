/*
 * Shows a map with one rose-coloured marker for each row of the local PendingUpload table, each
 * titled with its row's PID. onCreate reads the rows through getPendingUpload, gets the map from
 * the layout's fragment and adds the markers. Any exception on this path shows a toast and closes
 * the screen. mapOnClick switches the map type from the layout's buttons.
 */
package com.selteza.app.sbpdcl.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.entity.WorkPendingUpload;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MapActivity extends Activity{
	private GoogleMap googleMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_map);
			ArrayList<WorkPendingUpload> pendigList = getPendingUpload();
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.map)).getMap();
			
			googleMap.setMyLocationEnabled(true);

			for (WorkPendingUpload pendingUpload : pendigList) {
				LatLng latLng = new LatLng(Double.valueOf(pendingUpload.get_Latitude()), Double.valueOf(pendingUpload.get_Longitude()));
				// The camera moves to each marker in turn at zoom 13, so it ends on the last row;
				// with no rows it is never moved.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
				// The snippet is the LatLng's string form of the parsed coordinates.
				MarkerOptions marker = new MarkerOptions().position(latLng).title(pendingUpload.get_PID()).snippet(""+latLng);
				marker.icon(
						BitmapDescriptorFactory
								.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
				googleMap.addMarker(marker);
			}


		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Map may not be supported on your device !!", 800).show();
			finish();
		}

	}

	/**
	 * Buttons with any other ID leave the map type unchanged.
	 */
	public void mapOnClick(View view) {
		switch (view.getId()) {
		case R.id.btnNormal:
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case R.id.btnHybrid:
			googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		case R.id.btnSatelite:
			googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		}
	}
	private ArrayList<WorkPendingUpload> getPendingUpload() {
		
		PlaceDataSQL PlaceData = new PlaceDataSQL(this);
		SQLiteDatabase db = PlaceData.getReadableDatabase();

		// Coordinates are read as strings here and parsed to doubles in onCreate.
		Cursor cursor = db.rawQuery(
				"SELECT Id,[PID],Latitude,Longitude FROM PendingUpload",
				null);

		ArrayList<WorkPendingUpload> WorkList = new ArrayList<WorkPendingUpload>();
		while (cursor.moveToNext()) {
			WorkPendingUpload wi = new WorkPendingUpload();
			wi.set_id(cursor.getInt(0));
			wi.set_PID(cursor.getString(1));
			wi.set_Latitude(cursor.getString(2));
			wi.set_Longitude(cursor.getString(3));
			WorkList.add(wi);
		}
		// The cursor and the database are both closed before the list is returned.
		cursor.close();
		db.close();
		return WorkList;
	}

}
