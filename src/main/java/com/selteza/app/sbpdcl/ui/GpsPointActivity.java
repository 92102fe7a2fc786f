/*
 * Captures up to five GPS fixes for one work item and uploads them with the user's division code.
 * The work item's ID arrives as the KEY_PID intent extra. Tapping a point button makes it the
 * target: getGPSLocation requests GPS updates and builds mHandler, the listener passes each fix
 * through updateUILocation to mHandler as a "lat-long" message, and mHandler shows it on the
 * button and stores it in Lat_Long through setLatLong. The chronometer keeps the button disabled
 * until fixes have arrived for more than six seconds. OK needs all five points, then saves
 * Lat_Long locally and sends it in UploadGPSPointTask, while the previous-points button reloads a
 * saved set instead.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.db.WebServiceHelper;
import com.selteza.app.sbpdcl.util.CommonPref;
import com.selteza.app.sbpdcl.util.GlobalVariables;

import java.text.DecimalFormat;
import java.util.TreeMap;

public class GpsPointActivity extends Activity implements View.OnClickListener {

	LocationManager mlocManager = null;
	/**
	 * Static, so it is shared by every instance of this screen; the listener overwrites it with
	 * each fix.
	 */
	static Location LastLocation = null;
	private Handler mHandler;
	private static final int UPDATE_ADDRESS = 1;
	private static final int UPDATE_LATLNG = 2;
	private boolean isTimerStarted = false;
	AlertDialog.Builder alert;
	/**
	 * Single store for the upload, holding Pid, DivisionId and LatitudeN/LongitudeN strings, where
	 * "0.0" marks a point not yet taken; being a TreeMap, its keys stay sorted, so Latitude10
	 * sorts before Latitude2.
	 */
	TreeMap<String, String> Lat_Long = new TreeMap<String, String>();
	String plantationId;
	/**
	 * The point button chosen by the latest tap; only onClick sets it, and updates are requested
	 * only after that tap, so the listener and handler always have a target.
	 */
	Button clickButton;

	Chronometer chronometer;
	private final LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (!GlobalVariables.isOfflineGPS) {
				LastLocation = location;
				// The text is not set here: this posts a message to mHandler, which shows the
				// coordinates and also records the point.
				updateUILocation(location);
				// Only fixes with a positive latitude run the stability check. Example: the timer
				// starts at T; a fix at T+4000 ms gives 4000, which is not over 6000, so the
				// button is disabled. A fix at T+7000 ms enables it and sets the base to 0, so
				// later fixes measure from boot and keep it enabled until startTimer sets a new
				// base.
				if (location.getLatitude() > 0) {
					long mbase = SystemClock.elapsedRealtime()
							- chronometer.getBase();
					if (mbase > 3 * 2 * 1000) {
						chronometer.stop();
						chronometer.setBase(0);
						clickButton.setEnabled(true);
					} else {
						clickButton.setText("Wait for GPS to Stable");
						clickButton.setEnabled(false);
					}
				}
			} else {
				// In offline mode the stored location is zeroed and shown, and the button is
				// enabled without the stability wait.
				LastLocation.setLatitude(0);
				LastLocation.setLongitude(0);
				updateUILocation(LastLocation);
				clickButton.setEnabled(true);
			}

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which the framework enforces.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_point_activity);
		alert = new AlertDialog.Builder(this);
		chronometer = (Chronometer) findViewById(R.id.chronometer1);
		isTimerStarted = false;
		pSql = new PlaceDataSQL(this);
		plantationId = getIntent().getStringExtra("KEY_PID");
		TextView tv_workid = (TextView) findViewById(R.id.tv_workid);
		tv_workid.setText(plantationId);
		Button btnPrevGpsPoint = (Button) findViewById(R.id.btnPrevGpsPoint);
		Button ButtonOK = (Button) findViewById(R.id.ButtonOK);
		// Prefilled so that the OK check and the upload find every key; "0.0" means the point is
		// not taken yet.
		Lat_Long.put("Pid", plantationId);
		Lat_Long.put("DivisionId", CommonPref.getUserDetails(this.getApplicationContext()).get_DivisionCode());
		for (int i = 1; i <= 5; i++) {
			String lat = "Latitude" + i;
			String longt = "Longitude" + i;
			Lat_Long.put(lat, "0.0");
			Lat_Long.put(longt, "0.0");
		}
		ButtonOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isGpsPointMissing = false;
				for (int i = 1; i <= 5; i++) {
					String lat = "Latitude" + i;
					String longt = "Longitude" + i;
					String latVal, longVal;
					latVal = Lat_Long.get(lat);
					longVal = Lat_Long.get(longt);
					// Any one of the five latitudes or longitudes still at "0.0" blocks sending;
					// points 6 to 10 are never checked.
					if (latVal.equalsIgnoreCase("0.0")
							|| longVal.equalsIgnoreCase("0.0")) {
						isGpsPointMissing = true;
						break;
					}
				}
				if (!isGpsPointMissing) {
					showAlert();

				} else {
					Toast.makeText(getApplicationContext(),
							"Please take 5 gps point", 500).show();
				}
			}

		});
		btnPrevGpsPoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Loads a saved set into the first five buttons and into Lat_Long, so OK can
				// resend it without taking new fixes.
				TreeMap<String, String> lat_long = pSql.getGpsPoints(plantationId);
				if (lat_long.size() > 0) {
					Button btns[] = new Button[10];
					btns[0] = (Button) findViewById(R.id.btnGpsPoint1);
					btns[1] = (Button) findViewById(R.id.btnGpsPoint2);
					btns[2] = (Button) findViewById(R.id.btnGpsPoint3);
					btns[3] = (Button) findViewById(R.id.btnGpsPoint4);
					btns[4] = (Button) findViewById(R.id.btnGpsPoint5);
					btns[5] = (Button) findViewById(R.id.btnGpsPoint6);
					btns[6] = (Button) findViewById(R.id.btnGpsPoint7);
					btns[7] = (Button) findViewById(R.id.btnGpsPoint8);
					btns[8] = (Button) findViewById(R.id.btnGpsPoint9);
					btns[9] = (Button) findViewById(R.id.btnGpsPoint10);
					for (int i = 1; i <= 5; i++) {

						String lat = "Latitude" + i;
						String longt = "Longitude" + i;
						btns[i - 1].setText("Lat : " + lat_long.get(lat)
								+ "\nLong : " + lat_long.get(longt));
						Lat_Long.put(lat, lat_long.get(lat));
						Lat_Long.put(longt, lat_long.get(longt));
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Gps point not found !", 500).show();
				}
			}
		});
	}

	void showAlert() {
		AlertDialog.Builder ab = new AlertDialog.Builder(
				GpsPointActivity.this);
		ab.setTitle("GPS Point");
		ab.setMessage("Do you want to send the GPS point?");
		// The button labelled No is the positive button and only closes the dialog; Yes is the
		// negative button and does the saving and sending.
		ab.setPositiveButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				// The local insert runs before the upload starts, whatever the upload's result.
				pSql.insertGpsPoints(Lat_Long);
				new UploadGPSPointTask().execute();
			}
		});
		AlertDialog alert = ab.create();
		alert.getWindow().getAttributes().windowAnimations = R.style.alert_animation;
		alert.show();
	}

	private class UploadGPSPointTask extends
			AsyncTask<Void, Void, String> {
		String pid;
		private final ProgressDialog dialog = new ProgressDialog(
				GpsPointActivity.this);

		UploadGPSPointTask() {
			super();
			// The work ID is captured when the task is built, while Lat_Long itself is read later
			// in the background.
			this.pid = GpsPointActivity.this.plantationId;
		}

		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Uploading...");
			this.dialog.show();
		}

		protected void onPostExecute(String result) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			// Only the exact reply "1" counts as success and closes the screen; null or any other
			// reply keeps the screen open so the user can retry.
			if (result != null && result.equals("1")) {
				Toast.makeText(getApplicationContext(),
						"Gps Point Uploaded successfully", 500).show();
				GpsPointActivity.this.finish();
			} else {
				Toast.makeText(getApplicationContext(),
						"GPS Uploading failed !", 500).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread and reads the shared Lat_Long directly.
			return WebServiceHelper.UploadGpsPoints(Lat_Long, pid);
		}

	}

	@Override
	public void onClick(View view) {
		// The tapped button becomes the target for every later fix, so tapping another point
		// button sends new fixes to that point instead, and its first fix starts the stability
		// clock again.
		clickButton = (Button) view;
		isTimerStarted = false;
		clickButton.setText("Please wait for GPS location...");
		getGPSLocation();
	}

	/**
	 * The button ID picks the index, so btnGpsPoint1 writes Latitude1/Longitude1 and so on;
	 * buttons 6 to 10 add keys that are neither prefilled nor checked by OK, and other IDs are
	 * ignored.
	 */
	public void setLatLong(View view, String Lat, String Long) {
		switch (view.getId()) {
		case R.id.btnGpsPoint1:
			Lat_Long.put("Latitude1", Lat);
			Lat_Long.put("Longitude1", Long);
			break;
		case R.id.btnGpsPoint2:
			Lat_Long.put("Latitude2", Lat);
			Lat_Long.put("Longitude2", Long);
			break;
		case R.id.btnGpsPoint3:
			Lat_Long.put("Latitude3", Lat);
			Lat_Long.put("Longitude3", Long);
			break;
		case R.id.btnGpsPoint4:
			Lat_Long.put("Latitude4", Lat);
			Lat_Long.put("Longitude4", Long);
			break;
		case R.id.btnGpsPoint5:
			Lat_Long.put("Latitude5", Lat);
			Lat_Long.put("Longitude5", Long);
			break;
		case R.id.btnGpsPoint6:
			Lat_Long.put("Latitude6", Lat);
			Lat_Long.put("Longitude6", Long);
			break;
		case R.id.btnGpsPoint7:
			Lat_Long.put("Latitude7", Lat);
			Lat_Long.put("Longitude7", Long);
			break;
		case R.id.btnGpsPoint8:
			Lat_Long.put("Latitude8", Lat);
			Lat_Long.put("Longitude8", Long);
			break;
		case R.id.btnGpsPoint9:
			Lat_Long.put("Latitude9", Lat);
			Lat_Long.put("Longitude9", Long);
			break;
		case R.id.btnGpsPoint10:
			Lat_Long.put("Latitude10", Lat);
			Lat_Long.put("Longitude10", Long);
			break;
		}

	}

	/**
	 * Runs on every tap. Each call registers the same listener again, which the location manager
	 * treats as one registration, and replaces mHandler.
	 */
	void getGPSLocation() {

		if (!GlobalVariables.isOfflineGPS) {
			mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// With GPS off, updates are requested only when the user picks Turn on GPS, which then
			// opens location settings; dismissing the dialog leaves no request.
			if (!mlocManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				alert.setTitle("GPS");
				alert.setMessage("GPS is turned OFF...\nDo U Want Turn On GPS..");
				alert.setPositiveButton("Turn on GPS",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								GlobalVariables.isOfflineGPS = false;
								mlocManager
										.requestLocationUpdates(
												LocationManager.GPS_PROVIDER,
												0, (float) .01, listener);
								Intent I = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(I);
							}
						});
				alert.show();
			} else {
				mlocManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0,
						(float) .01, listener);
			}
		}
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message returnMessage) {
				switch (returnMessage.what) {
				case UPDATE_ADDRESS:
				case UPDATE_LATLNG:
					String msg = (String) returnMessage.obj;
					// Splits the text built by updateUILocation: element 0 is the latitude and
					// element 1 the longitude.
					String[] LatLon = msg.split("-");
					clickButton.setText("Lat : " + LatLon[0] + "\nLong : "
							+ LatLon[1]);
					Log.e("", "Lat-Long" + LatLon[0] + "   " + LatLon[1]);
					setLatLong(clickButton, LatLon[0], LatLon[1]);
					// The stability clock starts on a point's first fix only; later fixes do not
					// restart it.
					if (!isTimerStarted)
						startTimer();
					break;
				default:
					break;
				}
			}
		};
	}

	public void startTimer() {
		// Setting the base to now makes the listener's elapsed time count from this point's first
		// fix.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		isTimerStarted = true;
	}

	private void updateUILocation(Location location) {
		// Seven decimal places joined by '-': a latitude of 25.6 and a longitude of 85.1 become
		// "25.6000000-85.1000000".
		Message.obtain(mHandler, UPDATE_LATLNG,
				new DecimalFormat("#.0000000").format(location.getLatitude())
						+ "-"
						+ new DecimalFormat("#.0000000").format(location
								.getLongitude())).sendToTarget();
	}

	@Override
	protected void onDestroy() {
		// Fixes are asked for from the first tap on; they stop with the screen.
		if (mlocManager != null) {
			mlocManager.removeUpdates(listener);
		}
		super.onDestroy();
	}

	PlaceDataSQL pSql;

}
