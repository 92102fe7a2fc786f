/*
 * Collects up to four camera pictures and a GPS fix, then writes them to one database row. Each
 * photo view starts the camera with its own slot index as the request code. onActivityResult
 * stores that slot's JPEG bytes and capture time, and the location listener keeps the latest
 * position. Save refuses until slot 0 and a position are present, builds values for every slot and
 * the position, and calls save, which a subclass overrides to target another table. Location
 * updates begin in onCreate and end in onDestroy.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.util.Utiilties;

import java.io.ByteArrayOutputStream;

/**
 * Four camera photos and the GPS position for the pending entry whose PID is the "KEY_PID" extra;
 * Save writes them to its PendingUpload row.
 */
public class MultiplePhotoActivity extends Activity {
    /**
     * Index i is also slot i in photos and photoDates and the request code of that view's camera
     * call, so all three must keep the same order and length.
     */
    static final int[] PHOTO_VIEWS = {R.id.imgPhoto1, R.id.imgPhoto2, R.id.imgPhoto3, R.id.imgPhoto4};
    String pid;
    /**
     * Each entry stays null until its camera call comes back with RESULT_OK.
     */
    byte[][] photos = new byte[4][];
    String[] photoDates = new String[4];
    String latitude;
    String longitude;
    LocationManager mlocManager;

    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Each fix overwrites the one before, so Save writes the most recent position
            // received.
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            ((TextView) findViewById(R.id.txtPosition)).setText("Lat : " + latitude + "\nLong : " + longitude);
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_photo);
        pid = getIntent().getStringExtra("KEY_PID");
        // KEY_AREA is optional; without it the header shows the PID.
        String area = getIntent().getStringExtra("KEY_AREA");
        ((TextView) findViewById(R.id.txtPhotoFor)).setText(area == null ? pid : area);
        for (int i = 0; i < PHOTO_VIEWS.length; i++) {
            // Copied into a final local so each listener keeps its own index, for example the
            // third view sends request code 2.
            final int slot = i;
            findViewById(PHOTO_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), slot);
                }
            });
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only slot 0 and latitude are required. Longitude is set in the same callback as
                // latitude, so checking one covers both.
                if (photos[0] == null || latitude == null) {
                    Toast.makeText(getApplicationContext(), "Please take photo 1 and wait for the GPS position !", Toast.LENGTH_SHORT).show();
                    return;
                }
                SQLiteDatabase db = new PlaceDataSQL(MultiplePhotoActivity.this).getWritableDatabase();
                ContentValues values = new ContentValues();
                for (int i = 0; i < photos.length; i++) {
                    // Keys run one-based from Photo1 to Photo4 for slots 0 to 3.
                    values.put("Photo" + (i + 1), photos[i]);
                }
                values.put("Latitude", latitude);
                values.put("Longitude", longitude);
                // Dispatched dynamically, so MultiplePhotoActivity1 writes the same values to
                // PssUpload with its own extra columns.
                save(db, values);
                // Closed here because save leaves the database open.
                db.close();
                Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
    }

    /**
     * Writes the photos, their dates and the position to this entry's PendingUpload row.
     */
    void save(SQLiteDatabase db, ContentValues values) {
        // Dates are added here rather than in the click handler, so an override can choose which
        // dates it writes.
        for (int i = 0; i < photoDates.length; i++) {
            values.put("PhotoDate" + (i + 1), photoDates[i]);
        }
        // Only updates. If no PendingUpload row has this PID, zero rows change and no error is
        // raised.
        db.update("PendingUpload", values, "PID=?", new String[]{pid});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a reply with no extras, leaves the slot as it was.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // With no output file given, the camera returns a small bitmap under the "data" extra,
            // which is re-encoded as JPEG at quality 90.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            photos[requestCode] = jpeg.toByteArray();
            photoDates[requestCode] = Utiilties.getDateString();
            ((ImageView) findViewById(PHOTO_VIEWS[requestCode])).setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops GPS updates, so the listener, which writes to this activity's views, no longer
        // runs once the activity is gone.
        mlocManager.removeUpdates(listener);
        super.onDestroy();
    }
}
