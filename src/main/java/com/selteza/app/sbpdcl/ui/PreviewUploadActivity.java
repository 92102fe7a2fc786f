/*
 * Saves one captured inspection record for later upload. onCreate only sets the layout, and
 * onClick dispatches on which view was clicked: home and back go to UserHomeActivity with
 * CLEAR_TOP (back also finishes this screen), save writes the fields' text and the photo bytes as
 * one row of the PendingUpload table and then goes home, and any other view gets an alert saying
 * to save and upload later.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;

public class PreviewUploadActivity extends Activity implements OnClickListener {
	TextView workID, chainAge, stage, stageGroup, qualityParam, qualityParamValue,
	Latitude, Longitude, remark, service_provided ;
	EditText et_gpslat, et_gpslan;
	ImageView taken_photo, back, home;
	Button save, upload;
	/**
	 * Photo bytes, written unchanged into the Photo column on save.
	 */
	byte[] takenPhoto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_upload);
	}

	public void onClick(View v) {
		// View.equals is identity comparison, so each branch matches only that exact view
		// instance.
		if(v.equals(home)) {
			Intent iUserHome = new Intent(getApplicationContext(),
					UserHomeActivity.class);
			iUserHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iUserHome);
		}else if(v.equals(back)){
			Intent Pendingwork=new Intent(this,UserHomeActivity.class);
			Pendingwork.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(Pendingwork);
			finish();
		}else if (v.equals(save)){
				// Any exception while reading the fields or writing the row is swallowed, leaving
				// the user on this screen with no message.
				try{
				PlaceDataSQL  placeData = new PlaceDataSQL (this);
				SQLiteDatabase 	db = placeData.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("WorkID", workID.getText().toString());
				values.put("ChainageID", chainAge.getText().toString());
				// Keys must match the PendingUpload column names; the stage group text goes into
				// the column spelled "StateGroup".
				values.put("StateGroup", stageGroup.getText().toString());
				values.put("StageName", stage.getText().toString());
				values.put("QualityParam", qualityParam.getText().toString());
				values.put("QualityParamValue", qualityParamValue.getText().toString());
				values.put("Latitude", Latitude.getText().toString());
				values.put("Longitude", Longitude.getText().toString());
				values.put("Photo", takenPhoto);
				values.put("Remarks", remark.getText().toString());
				// SQLiteDatabase.insert returns -1 on failure instead of throwing, and the return
				// value is not checked here, so navigation home happens either way.
				db.insert("PendingUpload", null, values);
				db.close();
				Intent iUserHome = new Intent(getApplicationContext(),
						UserHomeActivity.class);
				iUserHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(iUserHome);
				finish();
				}catch(Exception e){
				}
		}else {

			// Reached for any clicked view other than home, back and save.
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage(Html.fromHtml("<font color=#ffffff>Internet Connection is not avaliable...\n Please Save and Upload Later</font>"));
			ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				// The OK button only dismisses the alert.
				public void onClick(DialogInterface dialog, int whichButton) {
				}});
			ab.show();

	}
	}
}
