package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.util.GlobalVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import portal.PortalService;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    PortalService service;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = PortalService.start();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void onlineSignInOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserId)).setText("je01");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("je01pass");
        login.findViewById(R.id.btnLogin).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(2, new PlaceDataSQL(login).getDivisions().size());
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, next).setup().get();
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.textName)).getText().toString());
    }
}
