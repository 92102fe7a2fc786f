/*
 * Shows one registration record from the local IAYREG table and leads on from it. onCreate reads
 * the KEY_PID extra, queries the rows whose RegNo matches, copies their columns into the screen's
 * labels, and closes the database before wiring two buttons. Both buttons forward the same id as
 * KEY_PID: one opens PoleRegActivity and also passes the second label's text as KEY_AREA, the
 * other opens GpsPointActivity.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.util.CommonPref;

public class PoleDetailsActivity extends Activity {

    /**
     * Registration id from the launching intent, kept so the click listeners can read it when they
     * fire after onCreate returns.
     */
    String pid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);

        final TextView lblworkid = (TextView) findViewById(R.id.textView11);
        final TextView lblworkname = (TextView) findViewById(R.id.textView12);
        final TextView lblScheme = (TextView) findViewById(R.id.textView13);

        final TextView txtAmount = (TextView) findViewById(R.id.txtAmount);
        final TextView txtNOP = (TextView) findViewById(R.id.txtNOP);
        final TextView txtSpecies = (TextView) findViewById(R.id.txtSpecies);
        final TextView txtBlock = (TextView) findViewById(R.id.txtBlock);
        final TextView txtVillage = (TextView) findViewById(R.id.txtVillage);
        final TextView txtVillageName = (TextView) findViewById(R.id.txtVillageName);
        final TextView txtPlotNo = (TextView) findViewById(R.id.txtPlotNo);
        final TextView txtThanaNo = (TextView) findViewById(R.id.txtThanaNo);

        PlaceDataSQL placeData = new PlaceDataSQL(this);
        SQLiteDatabase db = placeData.getReadableDatabase();

        // The id is passed as a bound argument of the query, not spliced into the SQL text.
        String[] params = {getIntent().getStringExtra("KEY_PID")};
        Cursor cursors = db.rawQuery("select * from IAYREG  Where RegNo = ?", params);


        // Each matching row overwrites the same labels, so with several matches the last one is
        // shown and with none the labels keep their layout text. Column index 3 is never read:
        // from txtAmount on, the fields take columns 4 through 11 in order.
        while (cursors.moveToNext()) {
            lblworkid.setText(cursors.getString(0));
            lblworkname.setText(cursors.getString(1));
            lblScheme.setText(cursors.getString(2));
            txtAmount.setText(cursors.getString(4));
            txtNOP.setText(cursors.getString(5));
            txtSpecies.setText(cursors.getString(6));
            txtBlock.setText(cursors.getString(7));
            txtVillage.setText(cursors.getString(8));
            txtVillageName.setText(cursors.getString(9));
            txtPlotNo.setText(cursors.getString(10));
            txtThanaNo.setText(cursors.getString(11));
        }

        // Closing here is possible because the listeners below only use pid and the text already
        // copied into the labels.
        cursors.close();
        db.close();

        Button clickButton = (Button) findViewById(R.id.button1);

        // The caption changes only when user details are stored and their range id is anything
        // other than "NA", compared case-insensitively; otherwise the layout's own text stays.
        if (CommonPref.getUserDetails(getApplicationContext()) != null) {
            if (!CommonPref.getUserDetails(getApplicationContext()).get_RangeId().equalsIgnoreCase("NA")) {
                clickButton.setText("Proceed to fill plantation details");
            }
        }
        this.pid = getIntent().getStringExtra("KEY_PID");

        clickButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent in = new Intent(PoleDetailsActivity.this, PoleRegActivity.class);
                in.putExtra("KEY_PID", pid);
                // KEY_AREA carries whatever lblworkname shows at tap time, which is column 1 of
                // the last matched row.
                in.putExtra("KEY_AREA", lblworkname.getText().toString());
                startActivity(in);

            }


        });

        Button btnTkGpsPoint = (Button) this.findViewById(R.id.btnTkGpsPoint);
        btnTkGpsPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gpsPointActivityIntent = new Intent(PoleDetailsActivity.this, GpsPointActivity.class);
                gpsPointActivityIntent.putExtra("KEY_PID", pid);
                startActivity(gpsPointActivityIntent);
            }
        });
    }

}
