/*
 * Wires three menu buttons to the PSS screens. Each button starts its activity class with a fresh
 * intent built from the application context.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.selteza.app.sbpdcl.R;

/**
 * PSS menu: register a PSS, its pending photos, and the PSS detail screen.
 */
public class PssRegHomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pss_reg_home);
        open(R.id.btnRegPss, PssRegActivity.class);
        open(R.id.btnPendingPss, PendingPssListActivity.class);
        open(R.id.btnPssDetail, PSSDetailActivity.class);
    }

    /**
     * Taking the target class as a parameter gives every button the same listener, so adding a
     * screen needs only one more open call.
     */
    private void open(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
