/*
 * Exercises the sign-in screen through ScreenTest.signIn. It covers empty input, an online sign-in
 * that fills the divisions and opens home, a wrong password, and offline sign-in after the network
 * is removed.
 */
package com.selteza.app.sbpdcl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.ScreenTest;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.util.GlobalVariables;

import org.junit.Test;

public class LoginActivityTest extends ScreenTest {

    @Test
    public void theLauncherIsTheSignInScreen() {
        assertEquals(LoginActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // An empty id and password must stop at the toast without starting any screen.
        Activity login = signIn("", "");
        assertEquals("Please enter user id and password !", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void onlineSignInOpensHomeAndFillsTheDivisions() {
        Activity login = signIn("je01", "je01pass");
        assertTrue(login.isFinishing());
        assertFalse(GlobalVariables.isOffline);
        // Two divisions from the service replacement are saved during the online sign-in.
        assertEquals(2, new PlaceDataSQL(app).getDivisions().size());
        // Neither the stored row nor the preferences may hold the password as typed.
        assertFalse(value("SELECT UserPassword FROM UserDetail").contains("je01pass"));
        assertFalse(app.getSharedPreferences("_USER_DETAILS", Context.MODE_PRIVATE).contains("UserPassword"));
        UserHomeActivity home = next(login, UserHomeActivity.class);
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.textName)).getText().toString());

        // Online, a wrong password fails at the service, so no screen starts.
        login = signIn("je01", "wrong");
        assertEquals("Invalid user id or password !", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineSignInTakesTheLastUserOfThisDevice() {
        signIn("je01", "je01pass");
        // Removing the active network makes isOnline false, so the sign-ins below go to the local
        // database.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The user saved by the first sign-in matches only with the right password.
        Activity login = signIn("je01", "wrong");
        assertEquals("No offline login found for this user id and password !", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        UserHomeActivity home = next(signIn("je01", "je01pass"), UserHomeActivity.class);
        // The offline flag is set, and home shows the designation saved during the earlier online
        // sign-in.
        assertTrue(GlobalVariables.isOffline);
        assertEquals("Junior Engineer", ((TextView) home.findViewById(R.id.textDesig)).getText().toString());
    }
}
