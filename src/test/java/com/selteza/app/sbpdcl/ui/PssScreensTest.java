/*
 * Tests the PSS screens, signing in before each test. It covers the menu's three buttons, the
 * registration form and the detail screen. Registration shows or hides transformer blocks
 * according to the chosen count, refuses to proceed without a PSS, then inserts a PssUpload row
 * and opens photos for that row's id. On the detail screen the second spinner is filled from the
 * first, and the photo button opens photos keyed by the pending row's id.
 */
package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;

import org.junit.Before;
import org.junit.Test;

public class PssScreensTest extends ScreenTest {

    @Before
    public void signInFirst() {
        signIn("je01", "je01pass");
    }

    @Test
    public void pssMenuOpensItsThreeScreens() {
        PssRegHomeActivity menu = open(PssRegHomeActivity.class);
        // Parallel arrays: buttons[i] must open screens[i].
        int[] buttons = {R.id.btnRegPss, R.id.btnPendingPss, R.id.btnPssDetail};
        Class<?>[] screens = {PssRegActivity.class, PendingPssListActivity.class, PSSDetailActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i]);
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only its
            // own launch.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void registersAPssAndOpensItsPhotos() {
        PssRegActivity reg = open(PssRegActivity.class);
        Spinner transformers = reg.findViewById(R.id.transformerSpinner);
        // Block visibility follows the selected count; the checks sample blocks at counts 3, 8 and
        // 0.
        select(transformers, 3);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.LinearLayout012).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.LinearLayout013).getVisibility());
        select(transformers, 8);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.LinearLayout017).getVisibility());
        select(transformers, 0);
        assertEquals(View.GONE, reg.findViewById(R.id.LinearLayout010).getVisibility());

        click(reg, R.id.btnProceed);
        // Proceeding with no PSS chosen is refused.
        assertEquals("Please fill PSS information properly !", toast());
        Spinner pss = reg.findViewById(R.id.pssSpinner);
        assertEquals("Pss Naubatpur", pss.getItemAtPosition(2));
        select(pss, 2);
        click(reg, R.id.btnProceed);
        // The PSS at position 2 is stored as its code P11. The row is the first in the table, so
        // its id is 1, and that id is also the KEY_PID passed on.
        assertEquals("P11", value("SELECT PSSID FROM PssUpload WHERE id=1"));
        Intent photos = shadowOf(reg).getNextStartedActivity();
        assertEquals(MultiplePhotoActivity1.class.getName(), photos.getComponent().getClassName());
        assertEquals("1", photos.getStringExtra("KEY_PID"));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void pssDetailListsGssTheDivisionsPssAndPendingEntries() {
        pendingEntry("921", null, null);
        PSSDetailActivity detail = open(PSSDetailActivity.class);
        Spinner gss = detail.findViewById(R.id.pssSpinner);
        // Despite its id, pssSpinner here lists GSS names.
        assertEquals("Gss Danapur", gss.getItemAtPosition(2));
        assertEquals(2, count("SELECT * FROM DIVISION"));
        select(gss, 2);
        Spinner pss = detail.findViewById(R.id.fidderSpinner);
        // After GSS 2 is chosen, the second spinner holds two items, with the PSS at position 1.
        assertEquals(2, pss.getCount());
        assertEquals("Pss Khagaul", pss.getItemAtPosition(1));
        select(pss, 1);
        // Choosing a PSS shows its name as a toast.
        assertEquals("Pss Khagaul", toast());
        click(detail, R.id.btnTkPhoto);
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(MultiplePhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The photo screen receives the PendingUpload row's id, not the PID "921".
        assertEquals(value("SELECT id FROM PendingUpload"), photos.getStringExtra("KEY_PID"));
    }
}
