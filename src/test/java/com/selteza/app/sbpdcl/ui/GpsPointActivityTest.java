/*
 * Drives GpsPointActivity in a signed-in session with fine location granted and simulated GPS
 * fixes. One test follows a single point from waiting to a fix, through the disabled state, and
 * checks listener cleanup. The other fills all five points, uploads them, and reopens the screen
 * to load them back.
 */
package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class GpsPointActivityTest extends ScreenTest {
    /**
     * Listed in screen order, so POINTS[i] is point i+1; the loop below uses this to give each
     * point a different latitude.
     */
    static final int[] POINTS = {R.id.btnGpsPoint1, R.id.btnGpsPoint2, R.id.btnGpsPoint3, R.id.btnGpsPoint4, R.id.btnGpsPoint5};
    GpsPointActivity gps;

    @Before
    public void openGpsPoints() {
        // Granted before signing in and opening the screen, so location requests are permitted
        // from the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("je01", "je01pass");
        gps = open(GpsPointActivity.class, new Intent(app, GpsPointActivity.class).putExtra("KEY_PID", "W5001"));
    }

    private Button button(int id) {
        return gps.findViewById(id);
    }

    @Test
    public void aPointWaitsUntilItsFixIsSteady() {
        click(gps, R.id.btnGpsPoint1);
        assertEquals("Please wait for GPS location...", button(R.id.btnGpsPoint1).getText().toString());
        gpsFix(25.6, 85.1);
        assertEquals("Lat : 25.6000000\nLong : 85.1000000", button(R.id.btnGpsPoint1).getText().toString());
        // A second fix soon after the first leaves the button disabled. Only after seven seconds
        // of idle time does the next fix enable it again.
        gpsFix(25.601, 85.101);
        assertFalse(button(R.id.btnGpsPoint1).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        gpsFix(25.602, 85.102);
        assertTrue(button(R.id.btnGpsPoint1).isEnabled());

        // Point 2 is left mid-wait so the test can check that onDestroy removes the one active
        // listener.
        click(gps, R.id.btnGpsPoint2);
        gpsFix(25.61, 85.11);
        gpsFix(25.611, 85.111);
        assertFalse(button(R.id.btnGpsPoint2).isEnabled());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Exactly one listener is registered while a point is being taken.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        gps.onDestroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void fivePointsAreSavedAndSentThenReloaded() {
        // Before any save there is no stored point for W5001, so loading the previous one reports
        // not found.
        click(gps, R.id.btnPrevGpsPoint);
        assertEquals("Gps point not found !", toast());
        for (int i = 0; i < 4; i++) {
            click(gps, POINTS[i]);
            // Latitudes step by 0.01: for example i = 1 gives 25.61, which the service later holds
            // as _Latitude2.
            gpsFix(25.6 + i / 100.0, 85.1);
        }
        // Four points are not enough; OK refuses until the fifth exists.
        click(gps, R.id.ButtonOK);
        assertEquals("Please take 5 gps point", toast());
        click(gps, POINTS[4]);
        gpsFix(25.7, 85.2);
        click(gps, R.id.ButtonOK);
        // The negative button of the confirm dialog goes on with the upload here, as the toast
        // that follows shows.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Gps Point Uploaded successfully", toast());
        assertTrue(gps.isFinishing());
        // The fifth point is stored locally in GPSPOINT, and the service receives the points along
        // with division G1.
        assertEquals("25.7000000", value("SELECT Latitude5 FROM GPSPOINT WHERE Pid='W5001'"));
        assertEquals("25.6100000", service.gpsPoints.get("W5001").get("_Latitude2"));
        assertEquals("G1", service.gpsPoints.get("W5001").get("_DivisionId"));

        // A fresh screen for the same PID loads the stored points back into its buttons.
        GpsPointActivity again = open(GpsPointActivity.class, new Intent(app, GpsPointActivity.class).putExtra("KEY_PID", "W5001"));
        click(again, R.id.btnPrevGpsPoint);
        assertEquals("Lat : 25.7000000\nLong : 85.2000000", ((Button) again.findViewById(R.id.btnGpsPoint5)).getText().toString());
    }
}
