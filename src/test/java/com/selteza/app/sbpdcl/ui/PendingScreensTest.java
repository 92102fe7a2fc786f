/*
 * Tests the pending-upload grid, the pending-PSS grid and the map of pending entries. Helpers
 * write photos and positions straight into a table, build grid cells through the adapter and read
 * their text. Each test then drives clicks, long clicks and dialog answers, and checks both the
 * adapter count and the table. The deletion tests show that a long click removes one row, while
 * delete-all removes every row that has no position.
 */
package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

public class PendingScreensTest extends ScreenTest {

    /**
     * Real JPEG bytes from a blank 60x40 bitmap, so the screen has a decodable photo to show.
     */
    private byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * The table and key column are joined into the SQL text and only the values are bound, so
     * callers must pass fixed names.
     */
    private void locatedEntry(String table, String key, String id, String lat, String lng) {
        db().execSQL("UPDATE " + table + " SET Latitude=?, Longitude=?, Photo1=?, PhotoDate1='02-Dec-2026 11:30 AM' WHERE "
                + key + "=?", new Object[]{lat, lng, jpeg(), id});
    }

    private View cell(GridView grid, int position) {
        // Asking the adapter for the view returns a bound cell without laying out the grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    private String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingUploadsShowOneCellPerEntry() {
        pendingEntry("901", null, null);
        locatedEntry("PendingUpload", "PID", "901", "25.61", "85.14");
        PendingUploadListActivity list = open(PendingUploadListActivity.class);
        GridView grid = list.findViewById(R.id.grid);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = cell(grid, 0);
        assertEquals("901", text(cell, R.id.wdid));
        assertEquals("02-Dec-2026 11:30 AM", text(cell, R.id.WorkId));
        assertEquals("Lat : 25.61\nLng : 85.14", text(cell, R.id.WorkDesc));
        Bitmap thumb = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.list_image)).getDrawable()).getBitmap();
        // The stored photo is 60x40 but the thumbnail has equal sides, so the cell reshapes the
        // photo before showing it.
        assertEquals(thumb.getWidth(), thumb.getHeight());
    }

    @Test
    public void pendingUploadsAreDeletedOneByOneOrAllUnlocated() {
        pendingEntry("901", "25.61", "85.14");
        pendingEntry("902", null, null);
        pendingEntry("903", null, null);
        pendingEntry("904", null, null);
        // Entry 902 gets a DTRDETAIL child, so deleting it also checks that the child row is
        // removed.
        db().execSQL("INSERT INTO DTRDETAIL (PDID, PID) VALUES ('1', '902')");
        PendingUploadListActivity list = open(PendingUploadListActivity.class);
        GridView grid = list.findViewById(R.id.grid);
        // Position 1 is 902 in insertion order. Answering with the negative button is what carries
        // out the delete.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 1), 1, 1);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Deleted successfully", toast());
        assertEquals(0, count("SELECT * FROM DTRDETAIL"));
        assertEquals(3, grid.getAdapter().getCount());
        // The grid now holds 901, 903 and 904, so position 1 is 903 and removing it leaves
        // "901,904".
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 1), 1, 1);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("901,904", value("SELECT group_concat(PID) FROM PendingUpload"));
        // Entry 905 is added after the grid was loaded. Delete-all still removes it, so it acts on
        // the table and not only on the rows shown.
        pendingEntry("905", null, null);

        click(list, R.id.btnDelAll);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // 901 is the only entry with a position, so it alone survives delete-all.
        assertEquals("901", value("SELECT group_concat(PID) FROM PendingUpload"));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void pendingPssPhotosOpenDeleteAndDeleteAllUnlocated() {
        // The rows get ids 1 to 4. P12 appears twice, and the count of 4 shows there is one cell
        // per row, not per PSS.
        db().execSQL("INSERT INTO PssUpload (PSSID) VALUES ('P11'), ('P12'), ('P21'), ('P12')");
        locatedEntry("PssUpload", "id", "1", "25.7", "85.2");
        PendingPssListActivity list = open(PendingPssListActivity.class);
        GridView grid = list.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("P11", text(cell(grid, 0), R.id.wdid));
        assertEquals("Lat : 25.7\nLng : 85.2", text(cell(grid, 0), R.id.WorkDesc));

        grid.performItemClick(cell(grid, 1), 1, 1);
        Intent photos = shadowOf(list).getNextStartedActivity();
        assertEquals(MultiplePhotoActivity1.class.getName(), photos.getComponent().getClassName());
        // Position 1 opens id "2", so the extra carries the row id and not the PSSID.
        assertEquals("2", photos.getStringExtra("KEY_PID"));

        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 1), 1, 1);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // The long click at position 1 removed id 2.
        assertEquals("1,3,4", value("SELECT group_concat(id) FROM PssUpload"));
        grid.performItemClick(cell(grid, 1), 1, 1);
        // Position 1 now maps to id 3, so the grid is rebuilt after each delete.
        assertEquals("3", shadowOf(list).getNextStartedActivity().getStringExtra("KEY_PID"));
        click(list, R.id.btnDelAll);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Only id 1 was given a position, so delete-all keeps it alone.
        assertEquals("1", value("SELECT group_concat(id) FROM PssUpload"));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void mapMarksEachPendingEntry() {
        pendingEntry("911", "25.61", "85.14");
        pendingEntry("912", "25.62", "85.15");
        MapActivity map = open(MapActivity.class);
        GoogleMap googleMap = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(2, googleMap.getMarkers().size());
        // Markers follow entry order, and each marker's title is the PID.
        assertEquals("911", googleMap.getMarkers().get(0).getTitle());
        // The camera is centred on the last entry, 912, at latitude 25.62, with zero tolerance.
        assertEquals(25.62, googleMap.getCameraPosition().target.latitude, 0);
        click(map, R.id.btnSatelite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());
        click(map, R.id.btnHybrid);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap.getMapType());
        click(map, R.id.btnNormal);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.getMapType());
        // The map-type buttons change the map in place and do not close the screen.
        assertFalse(map.isFinishing());
    }
}
