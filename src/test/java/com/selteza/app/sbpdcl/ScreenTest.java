package com.selteza.app.sbpdcl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.ui.LoginActivity;
import com.selteza.app.sbpdcl.util.GlobalVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import portal.PortalService;

/**
 * Runs the app's screens in Robolectric with the SOAP service replacement on this machine.
 * AsyncTasks run their background part at once, so a screen's downloads end before the test goes on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected PortalService service;
    protected Application app;

    @Before
    public void startService() throws Exception {
        // AsyncTask background work runs at once on the calling thread, so doInBackground finishes
        // before execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test gets a fresh service with its own records.
        service = PortalService.start();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a test, so they are reset before each one.
        GlobalVariables.isOffline = false;
        GlobalVariables.isOfflineGPS = false;
    }

    @After
    public void stopService() {
        // Stopping the service frees it for the next test's start.
        service.stop();
    }

    /** Signs in through the launcher, as a user would. */
    protected Activity signIn(String userId, String password) {
        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtUserId)).setText(userId);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // Earlier started intents are drained so that next() sees only what this sign-in starts.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // only what this sign-in starts is left to look at
        }
        login.findViewById(R.id.btnLogin).performClick();
        // Idling lets onPostExecute and the start of the home screen run.
        idle();
        return login;
    }

    protected <T extends Activity> T start(T activity) {
        idle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(Robolectric.buildActivity(screen, intent).setup().get());
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** Opens the screen that the given one started last, after checking which screen it is. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        // If nothing was started, this is null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    protected void idle() {
        // This advances the clock 100 ms and runs only what is due by then. Anything delayed
        // longer waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Presses a button of the alert dialog on screen, e.g. AlertDialog.BUTTON_NEGATIVE. */
    protected void answer(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** The dialog on screen that holds the given view. */
    protected Dialog dialogWith(int id) {
        // getShownDialogs also lists dialogs that have since closed, so isShowing is checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog on screen with that view");
    }

    /** A fix from the GPS provider, as the device would report it. */
    protected void gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is delivered to every listener registered for the GPS provider.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected SQLiteDatabase db() {
        // Each call opens a new helper on the same database file.
        return new PlaceDataSQL(app).getWritableDatabase();
    }

    protected int count(String sql, String... args) {
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = db().rawQuery(sql, args)) {
            return cursor.getCount();
        }
    }

    protected String value(String sql, String... args) {
        try (Cursor cursor = db().rawQuery(sql, args)) {
            // This returns the first column of the first row, or null when no row matches.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** A pending entry as pole registration stores it, with a position when lat is given. */
    protected void pendingEntry(String pid, String lat, String lng) {
        ContentValues values = new ContentValues();
        values.put("PID", pid);
        values.put("PTYPE", "PCC");
        // A null lat or lng stores NULL in that column.
        values.put("Latitude", lat);
        values.put("Longitude", lng);
        db().insert("PendingUpload", null, values);
    }
}
