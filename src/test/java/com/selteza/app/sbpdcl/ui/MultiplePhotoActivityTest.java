/*
 * Robolectric tests of the photo screens. Each test seeds a row, opens a screen with a KEY_PID
 * extra, feeds it camera results and a GPS fix, presses save, and then queries the database.
 * takePhoto drives the round trip from click to camera to result, and both tests use it. The first
 * test shows saving is refused until a photo and a position both exist; the second shows the
 * subclass writes to its own PssUpload table.
 */
package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;

import org.junit.Before;
import org.junit.Test;

public class MultiplePhotoActivityTest extends ScreenTest {

    @Before
    public void allowLocation() {
        // Granted before every test, so each screen can obtain a position once gpsFix is called.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Generic so that MultiplePhotoActivity and MultiplePhotoActivity1 open the same way; the pid
     * picks the row that saving updates.
     */
    private <T extends MultiplePhotoActivity> T photoScreen(Class<T> screen, String pid) {
        return open(screen, new Intent(app, screen).putExtra("KEY_PID", pid));
    }

    private void takePhoto(Activity screen, int slot) {
        click(screen, slot);
        // getNextStartedActivityForResult consumes the launch, so each call sees only the camera
        // intent its own click started.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A small bitmap is returned under "data", the extra where an image-capture result carries
        // its thumbnail.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    @Test
    public void savesPhotosAndPositionToThePendingEntry() {
        pendingEntry("800", null, null);
        MultiplePhotoActivity screen = photoScreen(MultiplePhotoActivity.class, "800");
        click(screen, R.id.btnSave);
        assertEquals("Please take photo 1 and wait for the GPS position !", toast());
        takePhoto(screen, R.id.imgPhoto1);
        click(screen, R.id.btnSave);
        // There is a photo but no GPS fix yet, so the screen stays open and Photo1 is still not
        // written.
        assertFalse(screen.isFinishing());
        assertNull(value("SELECT Photo1 FROM PendingUpload WHERE PID='800'"));

        // Slot 3 is filled and slot 2 is skipped, so the count query below proves each slot writes
        // its own columns.
        takePhoto(screen, R.id.imgPhoto3);
        gpsFix(25.6123, 85.1456);
        click(screen, R.id.btnSave);
        assertTrue(screen.isFinishing());
        assertEquals("25.6123", value("SELECT Latitude FROM PendingUpload WHERE PID='800'"));
        assertEquals(1, count("SELECT * FROM PendingUpload WHERE Photo1 IS NOT NULL AND PhotoDate3 IS NOT NULL AND Photo2 IS NULL"));
        assertEquals("800", new PlaceDataSQL(app).getAllPoleList().get(0).getPoleId());
    }

    @Test
    public void thePssScreenWritesItsPssUploadRow() {
        signIn("je01", "je01pass");
        db().execSQL("INSERT INTO PssUpload (PSSID) VALUES ('P11')");
        // "1" is the id of the PssUpload row just inserted, the first row of a fresh table.
        MultiplePhotoActivity1 screen = photoScreen(MultiplePhotoActivity1.class, "1");
        takePhoto(screen, R.id.imgPhoto1);
        gpsFix(25.7, 85.2);
        click(screen, R.id.btnSave);
        assertEquals("je01", value("SELECT EntryBy FROM PssUpload WHERE id=1 AND Photo1 IS NOT NULL"
                + " AND PhotoDate1 IS NOT NULL AND EntryDate IS NOT NULL AND Longitude='85.2'"));
    }
}
