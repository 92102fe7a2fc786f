/*
 * Tests the pole registration screen. The number of lines chosen on a spinner sets how many pole
 * details must be added, and each detail is added through a dialog that picks a voltage level, a
 * GSS or PSS, and a feeder. @Before signs in and opens a fresh screen for each test; setLines and
 * addDetail drive the spinner and dialog steps. The tests check the remaining counter, the GSS/PSS
 * switch by voltage level, the back-key confirmation, and that proceeding stores the pole and its
 * details before photos open.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;

import org.junit.Before;
import org.junit.Test;

public class PoleRegActivityTest extends ScreenTest {
    PoleRegActivity reg;

    @Before
    public void openRegistration() {
        signIn("je01", "je01pass");
        reg = open(PoleRegActivity.class);
    }

    private String remaining() {
        return ((TextView) reg.findViewById(R.id.tv_lstItmRemning)).getText().toString();
    }

    /**
     * The chosen count only takes effect after btnOk, so both steps are needed.
     */
    private void setLines(int lines) {
        select((Spinner) reg.findViewById(R.id.spinnerNOL), lines);
        click(reg, R.id.btnOk);
    }

    /** Adds a detail at the given voltage level position, choosing the first GSS or PSS and its first feeder. */
    private Dialog addDetail(int voltageLevel) {
        click(reg, R.id.btnAddPoleDetail);
        Dialog dialog = dialogWith(R.id.spinnerVL);
        select((Spinner) dialog.findViewById(R.id.spinnerVL), voltageLevel);
        // Level 0 is left without a GSS or PSS to exercise validation. Level 1 picks GSS 1, and
        // any higher level picks PSS 1; feeder 1 is chosen in both cases.
        if (voltageLevel > 0) {
            select((Spinner) dialog.findViewById(voltageLevel == 1 ? R.id.spinnerGss : R.id.spinnerPss), 1);
            select((Spinner) dialog.findViewById(R.id.spinnerFeeder), 1);
        }
        dialog.findViewById(R.id.btnOk).performClick();
        // Runs pending looper work, so the list and counter are updated before the caller checks
        // them.
        idle();
        return dialog;
    }

    @Test
    public void countsTheLinesLeftToDescribe() {
        // The work id is filled in from the start and contains digits only.
        assertTrue(((TextView) reg.findViewById(R.id.tv_workid)).getText().toString().matches("\\d+"));
        assertEquals("No", ((Spinner) reg.findViewById(R.id.spinnerStay)).getSelectedItem());
        click(reg, R.id.btnAddPoleDetail);
        assertEquals("Please select no of line on the pole !", toast());

        setLines(2);
        assertEquals("Remaining : [2]", remaining());
        // Level 0 leaves required fields empty, so the dialog shows an error and the remaining
        // count stays at 2.
        addDetail(0);
        assertEquals("Some Field are missing !\nPlease choose Required field.", toast());
        addDetail(1);
        addDetail(2);
        // Two lines and two valid details bring the counter from 2 to 0.
        assertEquals("Remaining : [0]", remaining());
        click(reg, R.id.btnAddPoleDetail);
        // Once nothing remains, further adds are refused.
        assertEquals("All pole details has been added !", toast());

        ListView list = reg.findViewById(R.id.lstPDetail);
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 comes from the level-1 detail, so it shows the GSS label and GSS name.
        assertEquals("Gss : ", ((TextView) row.findViewById(R.id.txtGss_Ttl)).getText().toString());
        assertEquals("Gss Bihta", ((TextView) row.findViewById(R.id.txtGss)).getText().toString());
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // The negative answer deletes the row, which gives one slot back: remaining goes from 0 to
        // 1.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Remaining : [1]", remaining());
    }

    @Test
    public void showsGssForThirtyThreeKvAndPssOtherwise() {
        setLines(1);
        click(reg, R.id.btnAddPoleDetail);
        Dialog dialog = dialogWith(R.id.spinnerVL);
        select((Spinner) dialog.findViewById(R.id.spinnerVL), 1);
        // Level 1 shows the GSS block and hides the PSS block.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llGss).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.llPss).getVisibility());
        select((Spinner) dialog.findViewById(R.id.spinnerGss), 1);
        // Choosing GSS 1 fills the feeder list from that GSS.
        assertEquals("Bihta Naubatpur - 33 KV", ((Spinner) dialog.findViewById(R.id.spinnerFeeder)).getItemAtPosition(1));

        select((Spinner) dialog.findViewById(R.id.spinnerVL), 2);
        assertEquals(View.GONE, dialog.findViewById(R.id.llGss).getVisibility());
        // Level 2 hides the GSS block and shows the DT choice.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llIsDT).getVisibility());
        Spinner pss = dialog.findViewById(R.id.spinnerPss);
        assertEquals("Pss Bikram", pss.getItemAtPosition(1));
        select(pss, 1);
        // The feeder list follows the chosen PSS, just as it followed the GSS.
        assertEquals("Bikram Bazar - 11 KV", ((Spinner) dialog.findViewById(R.id.spinnerFeeder)).getItemAtPosition(1));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        // Both key-down and key-up are sent, so the screen gets the full back press.
        reg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back only opens a dialog; the screen closes after the negative answer.
        assertFalse(reg.isFinishing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void proceedStoresThePoleAndOpensItsPhotos() {
        click(reg, R.id.btnProceed);
        assertEquals("Please fill pole information properly !", toast());
        // The generated id is read before proceeding because it keys every stored row.
        String pid = ((TextView) reg.findViewById(R.id.tv_workid)).getText().toString();
        select((Spinner) reg.findViewById(R.id.spinnerPoleType), 1);
        setLines(1);
        addDetail(2);
        click(reg, R.id.btnProceed);
        // Pole type position 1 is stored in PendingUpload as "PCC".
        assertEquals("PCC", value("SELECT PTYPE FROM PendingUpload WHERE PID=?", pid));
        // The detail from addDetail(2) is stored in POLEDETAIL under the same PID, with PSS P12
        // and feeder F121.
        assertEquals("F121", value("SELECT FID FROM POLEDETAIL WHERE PID=? AND PSSID='P12'", pid));
        assertEquals(pid, shadowOf(reg).getNextStartedActivity().getStringExtra("KEY_PID"));
        assertTrue(reg.isFinishing());

        // A new screen restores the pole type and line count positions from the previous save.
        PoleRegActivity again = open(PoleRegActivity.class);
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerPoleType)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerNOL)).getSelectedItemPosition());
    }
}
