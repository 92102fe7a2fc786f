/*
 * Checks PlaceDataSQL against a real database under Robolectric: what opening it with an older
 * stored version does, and how nursery maps are kept per nursery.
 */
package com.selteza.app.sbpdcl.db;

import static org.junit.Assert.assertEquals;

import com.selteza.app.sbpdcl.ScreenTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PlaceDataSQLTest extends ScreenTest {

    @Test
    public void anUpgradeMakesEveryTableAnew() {
        // Stores a pending row, then sets the stored version to 17 before opening PlaceDataSQL
        // again. The pending row and the other tables must be empty afterwards.
        pendingEntry("100", null, null);
        db().setVersion(17);
        PlaceDataSQL data = new PlaceDataSQL(app);
        assertEquals(0, data.GetPendingUploadCount());
        assertEquals(0, count("SELECT * FROM PssUpload"));
        assertEquals(0, data.GetPendingWorkCount());
    }

    @Test
    public void eachNurseryKeepsItsOwnStagesAndSpecies() {
        PlaceDataSQL data = new PlaceDataSQL(app);
        // N2 also maps stage 2 and species 5. The counts per NID show that inserting for one
        // nursery neither removes nor takes over the other's rows.
        data.insertNursry_Stage_Map("N1", Set.of(1, 2));
        data.insertNursry_Stage_Map("N2", Set.of(2));
        data.insertNursry_Spcs_Map("N1", new ArrayList<>(List.of(5)));
        data.insertNursry_Spcs_Map("N2", new ArrayList<>(List.of(5)));
        assertEquals(2, count("SELECT * FROM NURSTGMAP WHERE NID='N1'"));
        assertEquals(1, count("SELECT * FROM NURSTGMAP WHERE NID='N2'"));
        assertEquals(1, count("SELECT * FROM NURSPCMAP WHERE NID='N1'"));
    }
}
