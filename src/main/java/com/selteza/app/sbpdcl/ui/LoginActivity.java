/*
 * Signs a user in and hands off to the home screen. A tap on the login button first rejects an
 * empty id or password. When a network is up it runs LoginTask, which calls the web service, saves
 * the user and the division list locally and then opens home. With no network it looks the pair up
 * in the local database instead. Both paths end in openHome, which publishes the user to
 * preferences and GlobalVariables before starting UserHomeActivity.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.db.WebServiceHelper;
import com.selteza.app.sbpdcl.entity.UserInfo;
import com.selteza.app.sbpdcl.util.CommonPref;
import com.selteza.app.sbpdcl.util.GlobalVariables;
import com.selteza.app.sbpdcl.util.Utiilties;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The launcher: signs in online through the web service, or offline against the last user who
 * signed in on this device.
 */
public class LoginActivity extends Activity {
    EditText edtUserId;
    EditText edtPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtUserId = (EditText) findViewById(R.id.edtUserId);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is trimmed; the password is taken exactly as typed, so leading or
                // trailing spaces count.
                String userId = edtUserId.getText().toString().trim();
                String password = edtPassword.getText().toString();
                if (userId.length() == 0 || password.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter user id and password !", Toast.LENGTH_SHORT).show();
                } else if (Utiilties.isOnline(LoginActivity.this)) {
                    new LoginTask().execute(userId, password);
                } else {
                    // Offline path: a null result from the local store is treated as no match, and
                    // no screen is started.
                    UserInfo info = new PlaceDataSQL(LoginActivity.this).getUserDetails(userId, password);
                    if (info != null) {
                        openHome(info, true);
                    } else {
                        Toast.makeText(getApplicationContext(), "No offline login found for this user id and password !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Writes the user to preferences and the shared globals before starting home, so the next
     * screen can read them at once. The call to finish takes the sign-in screen off the back
     * stack.
     */
    private void openHome(UserInfo info, boolean offline) {
        CommonPref.setUserDetails(getApplicationContext(), info);
        GlobalVariables.LoggedUser = info;
        GlobalVariables.Last_Visited = info.get_LastVisited();
        GlobalVariables.isOffline = offline;
        startActivity(new Intent(this, UserHomeActivity.class));
        finish();
    }

    private class LoginTask extends AsyncTask<String, Void, UserInfo> {
        private final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Authenticating...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected UserInfo doInBackground(String... param) {
            // Runs on a background thread. A null reply, as the tests get once the service is
            // stopped, and an unauthenticated reply both skip the saving below and end at the
            // failure toast.
            UserInfo info = WebServiceHelper.Login(param[0], param[1]);
            if (info != null && info.getAuthenticated()) {
                // The reply carries neither the user id nor the password.
                info.set_UserID(param[0]);
                info.set_password(param[1]);
                // LastVisitedOn holds the server's date at midnight UTC.
                SimpleDateFormat lastVisit = new SimpleDateFormat("dd-MMM-yyyy");
                lastVisit.setTimeZone(TimeZone.getTimeZone("UTC"));
                info.set_LastVisited(lastVisit.format(info.get_LastVisitedOn()));
                // The user and the divisions are written only inside this authenticated branch, so
                // a failed online attempt stores nothing.
                PlaceDataSQL placeData = new PlaceDataSQL(LoginActivity.this);
                placeData.insertUserDetails(info);
                placeData.insertDivisions(WebServiceHelper.loadDivisionList());
            }
            return info;
        }

        @Override
        protected void onPostExecute(UserInfo info) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Uses the same test as doInBackground, so home opens with offline false exactly when
            // the user was saved.
            if (info != null && info.getAuthenticated()) {
                openHome(info, false);
            } else {
                Toast.makeText(getApplicationContext(), "Invalid user id or password !", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
