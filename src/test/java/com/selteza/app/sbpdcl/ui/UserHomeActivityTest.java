/*
 * Tests the home screen reached after signing in. It covers the user and pending counts, the
 * back-key confirmation, the buttons that open other screens, registering a DTR, and updating one
 * through the base class's service object, whose records and poles the tests read and change. It
 * also covers editing a pending DTR from the pending list, bulk upload, and the division and range
 * pickers. home() signs in and takes the screen that sign-in started, so each test begins on the
 * home screen; counts are refreshed by calling onResume after database changes.
 */
package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class UserHomeActivityTest extends ScreenTest {

    private UserHomeActivity home() {
        // next() takes the UserHomeActivity that the screen returned by signIn started.
        return next(signIn("je01", "je01pass"), UserHomeActivity.class);
    }

    private String text(UserHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndCountsWhatIsPending() {
        UserHomeActivity home = home();
        assertEquals("Junior Engineer", text(home, R.id.textDesig));
        assertEquals("4", text(home, R.id.textPending));
        assertEquals("Last Visited : 28-Nov-2026", text(home, R.id.textLastVisit));
        assertEquals("0", text(home, R.id.textPendingUpload));
        pendingEntry("100", null, null);
        pendingEntry("200", null, null);
        db().execSQL("INSERT INTO DTRDETAIL (PDID, PID) VALUES ('1', '200')");
        // The counts are read on resume, so onResume is called after rows are inserted.
        home.onResume();
        // Of two entries, the one with a DTR detail counts as a pending DTR and the other as a
        // pending upload, so each entry counts under only one of the two.
        assertEquals("1", text(home, R.id.textPendingUpload));
        assertEquals("1", text(home, R.id.textPendingDTR));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        UserHomeActivity home = home();
        // onKeyDown returns true because it consumes the key. It only opens a dialog, and the
        // screen closes after the negative answer.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.isFinishing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        UserHomeActivity home = home();
        int[] buttons = {R.id.btnShowMap, R.id.btnAttend, R.id.btnNext, R.id.btnListPending,
                R.id.btnListPendingUpload, R.id.btnRegisterPss};
        // btnNext and btnListPending both open PoleListActivity.
        Class<?>[] screens = {MapActivity.class, PoleRegActivity.class, PoleListActivity.class,
                PoleListActivity.class, PendingUploadListActivity.class, PssRegHomeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void registersADtr() {
        UserHomeActivity home = home();
        click(home, R.id.btnRegDT);
        Dialog dialog = dialogWith(R.id.spinnerPss);
        Spinner pss = dialog.findViewById(R.id.spinnerPss);
        // Three items, with the PSS used below at position 2.
        assertEquals(3, pss.getCount());
        assertEquals("Pss Naubatpur", pss.getItemAtPosition(2));
        select(pss, 2);
        Spinner feeder = dialog.findViewById(R.id.spinnerFeeder);
        assertEquals("Naubatpur Rural - 11 KV", feeder.getItemAtPosition(1));
        select(feeder, 1);
        Spinner capacity = dialog.findViewById(R.id.spinnerCapacity);
        // Capacity position 9 reveals a free-text field, which is then filled with 500.
        select(capacity, 9);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.edtothercapacity).getVisibility());
        ((EditText) dialog.findViewById(R.id.edtothercapacity)).setText("500");

        dialog.findViewById(R.id.btnOk).performClick();
        // The DTR name is still empty, so the dialog refuses the save and writes nothing.
        assertEquals("Some Field are missing !\nPlease choose Required field.", toast());
        assertEquals(0, count("SELECT * FROM PendingUpload"));

        ((EditText) dialog.findViewById(R.id.edtDtrName)).setText("Chhitnawan DT");
        dialog.findViewById(R.id.btnOk).performClick();
        // idle runs posted work so the save completes before the queries below.
        idle();
        String pid = value("SELECT PID FROM PendingUpload");
        // The save creates a PendingUpload row and a DTRDETAIL row under the same PID, with the
        // typed capacity, feeder F112 and PSS P11.
        assertEquals("500", value("SELECT CAPACITY FROM DTRDETAIL WHERE PID=? AND FID='F112' AND PSSID='P11'", pid));
        assertEquals(pid, shadowOf(home).getNextStartedActivity().getStringExtra("KEY_PID"));
        home.onResume();
        // After onResume the new entry counts as a pending DTR.
        assertEquals("1", text(home, R.id.textPendingDTR));
    }

    @Test
    public void updatesADtrOnTheServer() {
        UserHomeActivity home = home();
        click(home, R.id.btnupdatedetl);
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.btnok).performClick();
        // An empty code is refused before any lookup.
        assertEquals("Please Enter DTR Code !", toast());

        click(home, R.id.btnupdatedetl);
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_dtrcode)).setText("NO-SUCH-CODE");
        search.findViewById(R.id.btnok).performClick();
        idle();
        // An unknown code ends with "No Data" and opens no edit dialog.
        assertEquals("No Data", toast());

        click(home, R.id.btnupdatedetl);
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_dtrcode)).setText("DT1001");
        search.findViewById(R.id.btnok).performClick();
        idle();
        // A known code opens the edit dialog, prefilled from the service record with the PSS and
        // feeder selected.
        Dialog dialog = dialogWith(R.id.edtDtrName);
        EditText name = dialog.findViewById(R.id.edtDtrName);
        assertEquals("Mahadev Asthan", name.getText().toString());
        assertEquals("Pss Naubatpur", ((Spinner) dialog.findViewById(R.id.spinnerPss)).getSelectedItem());
        assertEquals("Naubatpur Rural - 11 KV", ((Spinner) dialog.findViewById(R.id.spinnerFeeder)).getSelectedItem());
        name.setText("Mahadev Asthan New");
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        assertEquals("Updated Successfully", toast());
        // Saving sends the new name back, and the service's first "dtr" record now holds it.
        assertEquals("Mahadev Asthan New", service.records.get("dtr").get(0).get("DTName"));

        // A copy of that record with pole id DT2001 and feeder F211. For this record the PSS
        // spinner stays at position 0, so no PSS is preselected.
        Map<String, String> elsewhere = new HashMap<>(service.records.get("dtr").get(0));
        elsewhere.put("PoleId", "DT2001");
        elsewhere.put("Fid", "F211");
        service.records.get("dtr").add(elsewhere);
        click(home, R.id.btnupdatedetl);
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edit_dtrcode)).setText("DT2001");
        search.findViewById(R.id.btnok).performClick();
        idle();
        dialog = dialogWith(R.id.edtDtrName);
        assertEquals(0, ((Spinner) dialog.findViewById(R.id.spinnerPss)).getSelectedItemPosition());
    }

    @Test
    public void editsAPendingDtr() {
        home();
        // RANGE rows are inserted so the dialog can show the PSS by name.
        db().execSQL("INSERT OR REPLACE INTO RANGE VALUES ('P11', 'Pss Naubatpur', 'G1'), ('P12', 'Pss Bikram', 'G1')");
        pendingEntry("500", null, null);
        db().execSQL("INSERT INTO DTRDETAIL (PDID, PID, PSSID, FID, DTRNAME, CAPACITY, METER, NEUTRAL, OLEVEL, HTFUSE, LTFUSE,"
                + " VILLAGENAME, TransformerStatus, MANUFACTNAME, YOI, SCHEME) VALUES ('1', '500', 'P11', 'F112', 'Old name',"
                + " '63', 'Yes', 'No', 'Full', 'Yes', 'No', 'Chhitnawan', 'Working', 'Kirloskar', '2014', 'State Plan')");
        PendingUploadListActivity list = open(PendingUploadListActivity.class);
        GridView grid = list.findViewById(R.id.grid);
        // Tapping the entry asks a question; the positive answer opens the home screen in edit
        // mode with that entry's DTR dialog.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        UserHomeActivity edit = next(list, UserHomeActivity.class);
        Dialog dialog = dialogWith(R.id.edtDtrName);
        EditText name = dialog.findViewById(R.id.edtDtrName);
        assertEquals("Old name", name.getText().toString());
        assertEquals("Pss Naubatpur", ((Spinner) dialog.findViewById(R.id.spinnerPss)).getSelectedItem());
        assertEquals("Naubatpur Rural - 11 KV", ((Spinner) dialog.findViewById(R.id.spinnerFeeder)).getSelectedItem());
        // Each stored field is loaded into the dialog; capacity "63" selects the matching spinner
        // item.
        assertEquals("63", ((Spinner) dialog.findViewById(R.id.spinnerCapacity)).getSelectedItem());
        name.setText("New name");
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("New name", value("SELECT DTRNAME FROM DTRDETAIL WHERE PID='500'"));
        // Editing updates the DTRDETAIL row in place and adds no PendingUpload row.
        assertEquals(1, count("SELECT * FROM PendingUpload"));
        assertEquals("500", shadowOf(edit).getNextStartedActivity().getStringExtra("KEY_PID"));
    }

    @Test
    public void uploadsEveryPendingEntryThatHasAPosition() {
        UserHomeActivity home = home();
        pendingEntry("600", "25.61", "85.14");
        // A short JPEG header blob and a photo date make entry 600 a complete, located entry.
        db().execSQL("UPDATE PendingUpload SET Photo1 = x'FFD8FF', PhotoDate1 = '01-Dec-2026 10:00 AM' WHERE PID = '600'");
        db().execSQL("INSERT INTO POLEDETAIL (PDID, PID, GSSID, PSSID, FID, VLAVEL, CTYPE, ABSWITCH, NOLIN, NOLOUT, ISDTR)"
                + " VALUES ('1', '600', '', 'P11', 'F112', '11 KV', 'ACSR', 'No', '1', '1', 'No')");
        // Entry 700 has no position, so the upload must skip it.
        pendingEntry("700", null, null);
        click(home, R.id.btnUploadAll);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Uploaded successfully", toast());
        // Exactly one pole is sent. Its latitude and detail count come from entry 600 and its
        // single POLEDETAIL row.
        assertEquals(1, service.poles.size());
        assertEquals("25.61", service.poles.get(0).get("_Latitude"));
        assertEquals("1", service.poles.get(0).get("PoleDetails"));
        assertEquals("700", value("SELECT PID FROM PendingUpload"));
        // Uploading removes entry 600 from PendingUpload together with its POLEDETAIL rows.
        assertEquals(0, count("SELECT * FROM POLEDETAIL"));
        // The home count is refreshed after the upload without an explicit onResume.
        assertEquals("1", text(home, R.id.textPendingUpload));
    }

    @Test
    public void choosingADivisionLoadsItsRanges() {
        UserHomeActivity home = home();
        // The division block is shown for this user.
        assertEquals(View.VISIBLE, home.findViewById(R.id.divLlayout).getVisibility());
        Spinner division = home.findViewById(R.id.divSpinner);
        assertEquals("Gss Bihta", division.getItemAtPosition(1));
        select(division, 1);
        Spinner range = home.findViewById(R.id.spinner1);
        // Choosing a division fills the range spinner with three items.
        assertEquals(3, range.getCount());
        assertEquals("Pss Naubatpur", range.getItemAtPosition(2));
        select(range, 2);
        // Choosing a range opens a screen with that range's code as RangeCode.
        assertEquals("P11", shadowOf(home).getNextStartedActivity().getStringExtra("RangeCode"));

        UserHomeActivity dfo = next(signIn("dfo01", "dfo01pass"), UserHomeActivity.class);
        // For the second sign-in the division block is hidden.
        assertEquals(View.GONE, dfo.findViewById(R.id.divLlayout).getVisibility());
    }
}
