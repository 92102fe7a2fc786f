/*
 * Shows a list of registrations read once from the IAYREG table, each with its RegNo, Beneficiary
 * and FHName, through a ListAdapter1 that is attached before its rows are loaded and handed over.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.entity.ListAdapter1;
import com.selteza.app.sbpdcl.entity.PlantationInfo;

import java.util.ArrayList;

public class PendingRegActivity extends ListActivity{
	
	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pending_work);
		ListAdapter1 adapter = new ListAdapter1(this);
		
		// Attached while still empty; the list shows rows only once upDateEntries supplies them
		// below.
		setListAdapter(adapter);
		
		PlaceDataSQL placeData=new PlaceDataSQL(this);
		SQLiteDatabase db = placeData.getReadableDatabase();
		
		
		
		// Column indexes follow the SELECT order: 0 RegNo, 1 Beneficiary, 2 FHName; an empty table
		// leaves the list empty.
		Cursor cursors = db.rawQuery("select RegNo,Beneficiary,FHName from IAYREG",null);
		ArrayList<PlantationInfo> RegList=new ArrayList<PlantationInfo>();
		while(cursors.moveToNext()){
			PlantationInfo wi=new PlantationInfo();
			wi.set_RegNo(cursors.getString(0));
			wi.set_Beneficiary(cursors.getString(1));
			wi.set_FHName(cursors.getString(2));
			RegList.add(wi);
		}
		cursors.close();
		db.close();
		
		
		
		adapter.upDateEntries(RegList);
	}
}
