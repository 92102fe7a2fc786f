package com.selteza.app.sbpdcl.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selteza.app.sbpdcl.util.CommonPref;
import com.selteza.app.sbpdcl.util.Utiilties;

/**
 * The photo screen for a PSS: writes the PssUpload row whose id is the "KEY_PID" extra.
 */
public class MultiplePhotoActivity1 extends MultiplePhotoActivity {

    @Override
    void save(SQLiteDatabase db, ContentValues values) {
        // Only photo 1's date is written. The other PhotoDate columns keep whatever values they
        // had.
        values.put("PhotoDate1", photoDates[0]);
        values.put("EntryDate", Utiilties.getDateString());
        // EntryBy comes from the user stored in the preferences at sign-in.
        values.put("EntryBy", CommonPref.getUserDetails(getApplicationContext()).get_UserID());
        // The row is matched on id, not PID. Rows that do not match are left untouched.
        db.update("PssUpload", values, "id=?", new String[]{pid});
    }
}
