/*
 * Calls WebServiceHelper directly against the local SOAP replacement. It covers the version check,
 * an unknown DTR code, and the answer each helper gives once the service is stopped.
 */
package com.selteza.app.sbpdcl.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;
import com.selteza.app.sbpdcl.entity.Pole;
import com.selteza.app.sbpdcl.ui.UserHomeActivity;

import org.junit.Test;

import java.util.TreeMap;

public class WebServiceHelperTest extends ScreenTest {

    @Test
    public void versionCheckAnswersTheServersVersion() {
        // Both overloads must report the server's version: the first wraps it in Versioninfo, the
        // second returns the bare string.
        assertEquals("2.1", WebServiceHelper.CheckVersion("356938035643809", "1.0").getVer());
        assertEquals("2.1", WebServiceHelper.CheckVersion());
    }

    @Test
    public void noVersionOnTheServerIsNoVersion() {
        // With the server's version records emptied, the helper must answer null rather than a
        // Versioninfo.
        service.records.get("version").clear();
        assertNull(WebServiceHelper.CheckVersion("356938035643809", "1.0"));
    }

    @Test
    public void unknownDtrCodeIsNotFoundNorUpdated() {
        assertNull(WebServiceHelper.getsearchDetail("NO-SUCH-CODE", "G1"));
        com.selteza.app.sbpdcl.entity.UpdateDtrDetail unknown = new com.selteza.app.sbpdcl.entity.UpdateDtrDetail();
        unknown.setPoleId("NO-SUCH-CODE");
        // A failed update answers the string "0", not null.
        assertEquals("0", WebServiceHelper.updateDTR(unknown));
    }

    @Test
    public void withTheServerGoneHelpersAnswerNothing() {
        // Signs in while the service is up, so the home screen exists with a saved user before the
        // service goes away.
        UserHomeActivity home = next(signIn("je01", "je01pass"), UserHomeActivity.class);
        service.stop();
        // Once the service is stopped, each helper gives its own empty answer: null, an empty
        // list, an empty string or "0".
        assertNull(WebServiceHelper.Login("je01", "je01pass"));
        assertNull(WebServiceHelper.LoadRanges("G1"));
        assertNull(WebServiceHelper.LoadPssFeeders("P11", true));
        assertNull(WebServiceHelper.LoadWorkList("P11", null));
        assertTrue(WebServiceHelper.loadDivisionList().isEmpty());
        assertNull(WebServiceHelper.CheckVersion("356938035643809", "1.0"));
        assertEquals("", WebServiceHelper.CheckVersion());
        assertEquals("0", WebServiceHelper.UploadGpsPoints(new TreeMap<>(), "W5001"));

        // A pending entry with a position and a first photo date is read back as a Pole. This lets
        // both the direct upload and the home screen's Upload All be tried, and the pending count
        // must stay at 1 after both fail.
        pendingEntry("990", "25.6", "85.1");
        db().execSQL("UPDATE PendingUpload SET PhotoDate1 = '01-Dec-2026 10:00 AM'");
        Pole pole = new PlaceDataSQL(app).getAllPoleList().get(0);
        assertEquals("0", WebServiceHelper.Upload(app, pole));
        home.findViewById(R.id.btnUploadAll).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Uploading failed !", toast());
        assertEquals("1", ((TextView) home.findViewById(R.id.textPendingUpload)).getText().toString());
    }
}
