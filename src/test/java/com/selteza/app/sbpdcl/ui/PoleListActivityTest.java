/*
 * Tests the pole list for one range and the screens it leads to. The list opens with a range code
 * and a name. The first test checks the row count, the count label and the records stored locally,
 * then follows a row to its details and from there to registration and GPS capture. It then sets
 * the offline flag and reopens the list, expecting the same two records. The second test covers
 * the pending-registration list and ListAdapter, which both fill the same txtArea view.
 */
package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;
import com.selteza.app.sbpdcl.entity.ListAdapter;
import com.selteza.app.sbpdcl.entity.PlantationInfo;
import com.selteza.app.sbpdcl.entity.WorkInfo;
import com.selteza.app.sbpdcl.util.GlobalVariables;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PoleListActivityTest extends ScreenTest {

    private PoleListActivity poleList() {
        // RangeCode "P11" selects which records the list loads.
        return open(PoleListActivity.class, new Intent(app, PoleListActivity.class)
                .putExtra("RangeCode", "P11").putExtra("RangeName", "Pss Naubatpur"));
    }

    private String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRangesRecordsAndOpensTheirDetails() {
        signIn("je01", "je01pass");
        PoleListActivity list = poleList();
        ListView rows = list.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("[ 2 ]", text(list, R.id.tvCount));
        // Opening the list online stores both records in IAYREG under the range code.
        assertEquals(2, count("SELECT * FROM IAYREG WHERE RangeCode='P11'"));

        // Row 1 is opened, and its fields appear on the details screen.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        PoleDetailsActivity details = next(list, PoleDetailsActivity.class);
        assertEquals("W5002", text(details, R.id.textView11));
        assertEquals("Bikram Chowk", text(details, R.id.textView12));
        assertEquals("Rail pole,AB switch", text(details, R.id.txtPlotNo));

        click(details, R.id.button1);
        Intent registration = shadowOf(details).getNextStartedActivity();
        assertEquals(PoleRegActivity.class.getName(), registration.getComponent().getClassName());
        // The registration screen receives the area shown in the details.
        assertEquals("Bikram Chowk", registration.getStringExtra("KEY_AREA"));
        click(details, R.id.btnTkGpsPoint);
        Intent gps = shadowOf(details).getNextStartedActivity();
        assertEquals(GpsPointActivity.class.getName(), gps.getComponent().getClassName());
        // GPS capture receives the record's registration number as KEY_PID.
        assertEquals("W5002", gps.getStringExtra("KEY_PID"));

        GlobalVariables.isOffline = true;
        // The static flag is set directly and then the list is reopened, so this pass reads in
        // offline mode.
        ListView offline = poleList().getListView();
        assertEquals(2, offline.getAdapter().getCount());
        // Offline, position 0 holds W5002, the record that sat at position 1 online, so the two
        // modes order rows differently.
        assertEquals("W5002", ((PlantationInfo) offline.getAdapter().getItem(0)).get_RegNo());
    }

    @Test
    public void pendingRegistrationsListTheStoredRecords() {
        // A stored IAYREG row shows up in the pending list even though its range is not P11.
        db().execSQL("INSERT INTO IAYREG (RegNo, Beneficiary, FHName, RangeCode) VALUES ('W7001', 'Danapur Ward 2', 'State Plan', 'P21')");
        ListView rows = open(PendingRegActivity.class).getListView();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Danapur Ward 2", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtArea)).getText().toString());

        WorkInfo work = new WorkInfo();
        work.set_WorkName("Khagaul Market");
        ListAdapter works = new ListAdapter(app);
        // upDateEntries supplies the adapter's rows; a WorkInfo's name lands in the same txtArea
        // view.
        works.upDateEntries(new ArrayList<>(List.of(work)));
        assertEquals("Khagaul Market", ((TextView) works.getView(0, null, rows).findViewById(R.id.txtArea)).getText().toString());
    }
}
