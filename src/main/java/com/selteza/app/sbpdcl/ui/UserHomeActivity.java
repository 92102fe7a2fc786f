/*
 * Runs the home screen: it shows the user's header data and local pending counts, lets the user
 * choose a division and range, and opens a DTR entry dialog in one of three modes. In a new entry
 * a PendingUpload row and a DTRDETAIL row are written to the local SQLite store. In an edit,
 * started with isEdit in the intent, an existing DTRDETAIL row is rewritten. In a server edit, a
 * record is fetched by DTR code and the changes are sent back through WebServiceHelper. Range, PSS
 * and feeder lists are fetched in AsyncTasks, saved through PlaceDataSQL and read back from the
 * local store to fill spinners whose position 0 is a placeholder. The mode flags, the selected ids
 * and the entry dialog's views are fields shared by the dialog callbacks and the tasks, so
 * initialize must run before the dialog is used.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.db.WebServiceHelper;
import com.selteza.app.sbpdcl.entity.Feeder;
import com.selteza.app.sbpdcl.entity.Gss;
import com.selteza.app.sbpdcl.entity.Pole;
import com.selteza.app.sbpdcl.entity.PoleDetail;
import com.selteza.app.sbpdcl.entity.Pss;
import com.selteza.app.sbpdcl.entity.UpdateDtrDetail;
import com.selteza.app.sbpdcl.entity.UserInfo;
import com.selteza.app.sbpdcl.util.CommonPref;
import com.selteza.app.sbpdcl.util.GlobalVariables;
import com.selteza.app.sbpdcl.util.Utiilties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserHomeActivity extends Activity {
    /**
     * Range chooser on the home screen; position p above 0 maps to rangeList entry p - 1.
     */
    Spinner spinner1;
    /**
     * Division chooser, made visible in onCreate only for roles other than DFO and RO; position p
     * above 0 maps to divisionList entry p - 1.
     */
    Spinner divSpinner;
    /**
     * Ranges of the current division, sorted by name in loadRangeSpinnerData; spinner1 positions
     * index into it, so it must keep the order the adapter was built from.
     */
    ArrayList<Pss> rangeList;
    /**
     * Divisions from the local store, sorted by name in onCreate before loadDivisionSpinnerData
     * builds divSpinner from them.
     */
    ArrayList<Gss> divisionList;

    /**
     * Progress dialog created in initialize; in this class only UpdateDTR shows it.
     */
    ProgressDialog progressDialog;
    /**
     * Division whose ranges and PSS entries are loaded. It starts as "0" and takes the stored user
     * division in onCreate. divSpinner overwrites it, and so do GetPss and GetRanges from their
     * background threads.
     */
    String divisionId = "0";
    /**
     * Last record returned by a DTR-code search; loadPssSpinnerData hands it to setValueServer
     * when isDTRServerEdit is set.
     */
    UpdateDtrDetail updateDtrDetail;
    //dialog
    Dialog entryDialog;
    /**
     * Small dialog that asks for the DTR code before a server search.
     */
    Dialog dialogsearch;
    Spinner spinnerPss;
    Spinner spinnerFeeder;
    Spinner spinnerScheme;
    Spinner spinnerTransStatus;
    Spinner spinnerCapacity;
    Spinner spinnerDTMeter;
    Spinner spinnerNeutral;
    Spinner spinnerOilLevel;
    Spinner spinnerHtFuse;
    Spinner spinnerLtFuse;
    EditText edtDtrName;
    EditText edtVillName;
    EditText edtserach;
    /**
     * Name of the PSS last picked in spinnerPss.
     */
    String pssname = "";
    /**
     * DTR code typed in the search dialog; it is the search key in GetDtrDetail and the pole id of
     * the update that updateDTR sends.
     */
    String str_searchdata = "";
    EditText edtMFGRName;
    EditText edtYOI;
    Button btnOk;
    Button btnCancel;
    TextView txtcapacity;
    EditText edtcapacity;
    /**
     * PID of the local DTRDETAIL row being edited, taken from the launching intent; null when the
     * extra is absent.
     */
    String PIID = "";
    /**
     * Name passed on from the launching intent and forwarded as KEY_AREA when an edit moves on to
     * the photo screen.
     */
    String Pname = "";
    //data
    ArrayList<Feeder> feederList;
    /**
     * PSS entries shown in spinnerPss, sorted by name; position p above 0 maps to entry p - 1, and
     * setValueServer searches this list for the server PSS id.
     */
    ArrayList<Pss> pssList;
    ArrayList<String> pssCodeList;
    ArrayList<String> pssstrNameList;
    ArrayList<String> feederCodeList;
    ArrayList<String> feederstrNameList;

    boolean isPssDownloaded;
    /**
     * True when the dialog edits a local DTRDETAIL row; set from the intent and cleared by
     * btnDTRReg.
     */
    boolean isEdit;
    /**
     * True when the dialog edits a record fetched from the server; set by GetDtrDetail and cleared
     * by btnDTRReg.
     */
    boolean isDTRServerEdit;
    /**
     * Key of a new entry, taken from the clock in milliseconds on each OK click; it ties the
     * PendingUpload row to its DTRDETAIL row.
     */
    String pid;
    /**
     * PDID written into a new DTRDETAIL row; only setValue assigns it.
     */
    String pdid = "";
    /**
     * PSS id of the record fetched from the server, kept trimmed.
     */
    String serverPssid = "";
    /**
     * Feeder id of the record fetched from the server; loadFeederSpinnerData uses it to preselect
     * the feeder once that PSS's feeders arrive.
     */
    String serverFeederId = "";
    //key
    String pssID, feederID;

    /**
     * Reads the edit extras, fills the header and wires buttons and spinners, then loads the
     * division and range spinners according to role. initialize runs first because the edit path
     * uses entryDialog and its views before anything else is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, because Android accepts window features only before
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        initialize();
        // Any exception in the edit setup is caught and ignored, so the rest of the home screen
        // still builds.
        try {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            PIID = getIntent().getStringExtra("PID");
            Pname = getIntent().getStringExtra("Pname");
            if (isEdit) {
                // showDTRDetailsDailog already loads PSS entries for the divisionId field, which
                // is still "0" here because it is assigned further down. The reload that follows,
                // with the stored division code, is the one that fills the spinner for the user.
                showDTRDetailsDailog();
                UserInfo info = CommonPref.getUserDetails(getApplicationContext());
                loadPssSpinnerData(info.get_DivisionCode(), false);

            }
        } catch (Exception ex) {

        }


        LayoutInflater factory = getLayoutInflater();
        factory.inflate(R.layout.header_view, null);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        divSpinner = (Spinner) findViewById(R.id.divSpinner);
        LinearLayout divLlayout = (LinearLayout) findViewById(R.id.divLlayout);
        // Divisions are read from the local store only; nothing on this path fetches them from the
        // server.
        PlaceDataSQL placeData = new PlaceDataSQL(this);
        UserInfo info = CommonPref.getUserDetails(getApplicationContext());
        divisionId = info.get_DivisionCode();
        divisionList = placeData.getDivisions();
        // Sorting by name fixes the order that divSpinner positions refer to, so the list must not
        // be reordered after the adapter is built.
        Collections.sort(divisionList, new Comparator<Gss>() {
            @Override
            public int compare(final Gss object1, final Gss object2) {
                return object1.get_gssName().compareTo(object2.get_gssName());
            }
        });
        TextView userLastDate = (TextView) findViewById(R.id.textLastVisit);
        // Shows the shared last-visit value as it stands; this class never sets it.
        userLastDate.setText("Last Visited : " + GlobalVariables.Last_Visited);
        TextView userName = (TextView) findViewById(R.id.textName);
        userName.setText(CommonPref.getUserDetails(getApplicationContext()).get_UserName());
        TextView userDesig = (TextView) findViewById(R.id.textDesig);
        userDesig.setText(CommonPref.getUserDetails(getApplicationContext()).get_Designation());
        TextView userPending = (TextView) findViewById(R.id.textPending);
        // The pending-works count stored with the user details, which differs from the local
        // counts that ShowPending fills in.
        userPending.setText(String.valueOf(CommonPref.getUserDetails(getApplicationContext()).get_PendingWorks()));


        Button btnShowMap = (Button) findViewById(R.id.btnShowMap);
        btnShowMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iMIntent = new Intent(getApplicationContext(), MapActivity.class);
                startActivity(iMIntent);

            }
        });

        // Opens the pole list filtered by the user's own stored range rather than the range picked
        // in spinner1.
        Button btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent iListPending = new Intent(getApplicationContext(), PoleListActivity.class);
                iListPending.putExtra("RangeCode", CommonPref.getUserDetails(getApplicationContext()).get_RangeId());
                startActivity(iListPending);
            }
        });
        // Clears both mode flags and rebuilds the dialog through initialize, so a new entry never
        // reuses the views, listeners or text of an earlier edit. entryData then fetches PSS
        // entries and opens the dialog.
        Button btnDTRReg = (Button) findViewById(R.id.btnRegDT);
        btnDTRReg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isEdit = false;
                isDTRServerEdit = false;
                initialize();
                entryData();
            }
        });

        Button btnAttend = (Button) findViewById(R.id.btnAttend);
        btnAttend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent iListPending = new Intent(getApplicationContext(), PoleRegActivity.class);
                startActivity(iListPending);
            }
        });
        Button btnPssRegister = (Button) findViewById(R.id.btnRegisterPss);
        btnPssRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent iPssRegister = new Intent(getApplicationContext(), PssRegHomeActivity.class);
                startActivity(iPssRegister);
            }
        });
        // Relies on the shared isOffline flag rather than probing the network, unlike
        // UploadPendingToServer.
        Button btnupdate = (Button) findViewById(R.id.btnupdatedetl);
        btnupdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GlobalVariables.isOffline) {
                    SearchDtrcodedialog();
                } else {
                    Toast.makeText(UserHomeActivity.this, " No Internet connection ! \n Please check your internet connectivity.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // When a range is picked, its name is toasted, and users whose stored range is "NA" are
        // sent to that range's pole list.
        spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 is the placeholder; position 3, for example, picks rangeList entry 2,
                // the third range by name.
                if (arg2 != 0) {
                    Pss range = rangeList.get(arg2 - 1);
                    Toast.makeText(getApplicationContext(),
                            range.get_pssName(), Toast.LENGTH_SHORT)
                            .show();
                    // Only users whose stored RangeId is "NA" move on to the pole list for the
                    // chosen range; everyone else only sees the toast.
                    if (CommonPref.getUserDetails(getApplicationContext()).get_RangeId().equalsIgnoreCase("NA")) {
                        Intent iListPending = new Intent(getApplicationContext(), PoleListActivity.class);
                        iListPending.putExtra("RangeCode", range.get_pssId());
                        iListPending.putExtra("RangeName", range.get_pssName());
                        startActivity(iListPending);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Picking a real division stores it in the user preferences and in divisionId, then
        // fetches that division's ranges from the server.
        divSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 != 0) {
                    Gss division = divisionList.get(arg2 - 1);
                    divisionId = division.get_gssId();
                    UserInfo info = CommonPref.getUserDetails(getApplicationContext());
                    // Persisting the choice matters because entryData reads the division from
                    // CommonPref, so a later DTR entry loads PSS entries for this division.
                    info.set_DivisionCode(division.get_gssId());
                    CommonPref.setUserDetails(getApplicationContext(), info);
                    // GetRanges saves the fetched ranges locally and rebuilds spinner1 from the
                    // local store when it finishes.
                    new GetRanges().execute(division.get_gssId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Roles are compared trimmed and case-insensitively; only DFO and RO users skip the
        // division chooser and see the ranges of their stored division.
        if (!CommonPref.getUserDetails(getApplicationContext()).get_Role().trim().equalsIgnoreCase("DFO") &&
                !CommonPref.getUserDetails(getApplicationContext()).get_Role().trim().equalsIgnoreCase("RO")) {
            divLlayout.setVisibility(View.VISIBLE);
            // The division spinner is built before the range spinner; both start from the stored
            // division code assigned to divisionId above.
            loadDivisionSpinnerData();
            loadRangeSpinnerData(divisionId);
        } else {
            loadRangeSpinnerData(divisionId);
            divLlayout.setVisibility(View.GONE);
        }

    }

    /**
     * Asks for a DTR code and, when one is entered, starts GetDtrDetail, whose result opens the
     * entry dialog in server-edit mode.
     */
    public void SearchDtrcodedialog() {
        dialogsearch = new Dialog(this);
        dialogsearch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogsearch.setContentView(R.layout.otp_dialog);
        edtserach = (EditText) dialogsearch.findViewById(R.id.edit_dtrcode);
        Button button = (Button) dialogsearch.findViewById(R.id.btnok);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // The dialog is dismissed before its text is read; the EditText reference remains
                // usable after dismissal.
                dialogsearch.dismiss();
                str_searchdata = edtserach.getText().toString();
                // Only a fully empty code is refused; a code of spaces is still sent to the
                // server.
                if (!str_searchdata.equalsIgnoreCase("")) {
                    new GetDtrDetail().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter DTR Code !", Toast.LENGTH_SHORT).show();
                }

            }
        });
        Button buttonc = (Button) dialogsearch.findViewById(R.id.btncancel);
        buttonc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialogsearch.dismiss();
            }
        });
        dialogsearch.show();
    }

    /**
     * Refreshes the local pending counts each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ShowPending();
    }

    /**
     * Reads a division's ranges from the local store, sorts them by name and builds spinner1 with
     * a placeholder in front. It then selects the user's stored range.
     */
    private void loadRangeSpinnerData(String divisionId) {
        PlaceDataSQL placeData = new PlaceDataSQL(this);
        rangeList = placeData.getRanges(divisionId);
        Collections.sort(rangeList, new Comparator<Pss>() {
            @Override
            public int compare(final Pss object1, final Pss object2) {
                return object1.get_pssName().compareTo(object2.get_pssName());
            }
        });
        // One slot longer than the list so that index 0 can hold the placeholder; with 3 ranges
        // the array has 4 entries.
        String[] rangeNameArray = new String[rangeList.size() + 1];
        rangeNameArray[0] = "-Select Range-";
        int i = 1;
        for (Pss range : rangeList) {
            rangeNameArray[i] = range.get_pssName();
            i++;
        }
        // Creating adapter for spinner1
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, rangeNameArray);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        if (spinner1 != null)
            spinner1.setAdapter(dataAdapter);

        // The user's range sits one past its list index, after the placeholder.
        String rangeId = CommonPref.getUserDetails(getApplicationContext()).get_RangeId();
        int index = 0;
        // The loop does not stop at a match, so the last matching range wins; with no match, index
        // stays 0 and the placeholder is selected.
        for (int k = 0; k < rangeList.size(); k++) {
            if (rangeList.get(k).get_pssId().equals(rangeId)) {
                index = k + 1;
            }
        }
        // A non-zero selection can reach spinner1's listener once the spinner is laid out, which
        // toasts the range and, for "NA" range users, opens the pole list.
        spinner1.setSelection(index);
    }

    /**
     * Builds divSpinner from divisionList, which must already be loaded and sorted as onCreate
     * does, and selects the user's stored division.
     */
    private void loadDivisionSpinnerData() {
        String[] divNameArray = new String[divisionList.size() + 1];
        divNameArray[0] = "-Select Division-";
        int i = 1;
        for (Gss division : divisionList) {
            divNameArray[i] = division.get_gssName();
            i++;
        }
        // Creating adapter for divSpinner
        ArrayAdapter<String> divisionAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, divNameArray);

        // Drop down layout style - list view with radio button
        divisionAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        if (divSpinner != null)
            divSpinner.setAdapter(divisionAdapter);
        // Like the range lookup, for the user's division.
        String divisionCode = CommonPref.getUserDetails(getApplicationContext()).get_DivisionCode();
        int divindex = 0;
        for (int k = 0; k < divisionList.size(); k++) {
            if (divisionList.get(k).get_gssId().equals(divisionCode)) {
                divindex = k + 1;
            }
        }
        // A non-zero selection can reach divSpinner's listener once the spinner is laid out; the
        // listener writes the same division back and fetches its ranges from the server.
        divSpinner.setSelection(divindex);


    }

    /**
     * Fills the two pending counters from the local database. Each query runs in its own try
     * block, so a failure in one shows "0" without affecting the other.
     */
    private void ShowPending() {
        TextView userPendingUpload = (TextView) findViewById(R.id.textPendingUpload);
        TextView userPendingDtr = (TextView) findViewById(R.id.textPendingDTR);
        try {
            PlaceDataSQL placeData = new PlaceDataSQL(this);
            SQLiteDatabase db = placeData.getReadableDatabase();
            // Counts PendingUpload rows whose PID has no DTRDETAIL row. SQLite table names ignore
            // case, so PENDINGUpload and PENDINGUPLOAD name the same table.
            Cursor cur = db
                    .rawQuery(
                            "SELECT ID,PID FROM PENDINGUpload WHERE PENDINGUPLOAD.PID NOT IN (SELECT PID FROM DTRDETAIL)",
                            null);
            int PendingUpload = cur.getCount();
            cur.close();
            db.close();
            userPendingUpload.setText(String.valueOf(PendingUpload));
        } catch (Exception ex) {
            // Any failure, including a missing table, shows zero instead of an error.
            userPendingUpload.setText("0");
        }

        try {
            PlaceDataSQL placeData = new PlaceDataSQL(this);
            SQLiteDatabase db = placeData.getReadableDatabase();
            // Counts every DTRDETAIL row, whatever its state.
            Cursor cur1 = db.rawQuery(
                    "Select PDID from DTRDETAIL",
                    null);
            int PendingDtr = cur1.getCount();
            cur1.close();
            db.close();
            userPendingDtr.setText(String.valueOf(PendingDtr));
        } catch (Exception ex) {
            userPendingDtr.setText("0");
        }
    }

    /**
     * Opens the pole list without a RangeCode extra, unlike btnNext; the View parameter is not
     * read.
     */
    public void ListPending(View view) {
        Intent iListPending = new Intent(getApplicationContext(), PoleListActivity.class);
        startActivity(iListPending);
    }


    /**
     * Opens the list of pending uploads; the View parameter is not read.
     */
    public void ListPendingUpload(View view) {
        Intent iListPendingUpload = new Intent(getApplicationContext(), PendingUploadListActivity.class);
        startActivity(iListPendingUpload);
    }

    /**
     * Shows the message twice, first with the custom toast layout pinned to the bottom and then as
     * a standard toast.
     */
    void showToast(CharSequence msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * After an online check, asks for confirmation and then queues one upload task per locally
     * stored pole.
     */
    public void UploadPendingToServer(View view) {
        if (Utiilties.isOnline(this)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle("Upload !");
            ab.setMessage("Do you want to upload all pending to the server ?");
            // The positive button is labelled No and only dismisses; the upload runs from the
            // negative button labelled Yes.
            ab.setPositiveButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.
                    dialog.dismiss();
                }
            });
            ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    PlaceDataSQL placeData = new PlaceDataSQL(UserHomeActivity.this);
                    // Every pole held locally is uploaded, not only those in the selected range.
                    ArrayList<Pole> poleList = placeData.getAllPoleList();
                    if (poleList.size() > 0) {
                        for (Pole pole : poleList) {
                            // On current Android versions AsyncTask.execute queues tasks on one
                            // shared serial executor, so the uploads run one after another, each
                            // with its own progress dialog.
                            new UploadPendingTask(pole).execute();
                        }
                    } else {
                        // Reached only when the local pole list is empty.
                        Toast.makeText(UserHomeActivity.this, "You have not upload pending !", Toast.LENGTH_SHORT).show();
                    }
                    // This runs as soon as the tasks are queued, before any has finished, so the
                    // counts stay as they were; each successful task refreshes them again.
                    ShowPending();
                }
            });
            ab.create().getWindow().getAttributes().windowAnimations = R.style.alert_animation;
            ab.show();
        } else {
            Toast.makeText(this, " No Internet connection ! \n Please check your internet connectivity.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is turned into a confirmation dialog, and only the Yes button finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle("EXIT APP !");
            ab.setMessage("Are you sure?");
            // An AlertDialog closes itself when a button is clicked, so an empty handler is enough
            // to keep the app open.
            ab.setPositiveButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.

                }
            });
            ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    finish();
                }
            });
            ab.create().getWindow().getAttributes().windowAnimations = R.style.alert_animation;
            ab.show();
            // consume back so the activity only closes when the user confirms
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats epoch milliseconds as day, short month name, year and 12-hour time with an AM/PM
     * marker, in the default locale and time zone. DateFormat.format accepts the long because a
     * Number is read as milliseconds.
     */
    public String getCurrentDate(long milliSeconds) {
        DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        return formatter.format(milliSeconds);
    }

    /**
     * Fills the dialog in edit mode, shows it and then wires its buttons and spinners. The
     * listeners are attached before loadPssSpinnerData so that the PSS selection made there can
     * reach spinnerPss's listener, which loads the feeders.
     */
    private void showDTRDetailsDailog() {
        if (isEdit) {
            setValue();
        }
        entryDialog.show();
        //button event
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pid is regenerated on every click, so a retried new entry gets a fresh key; the
                // two edit branches do not use it.
                pid = String.valueOf(System.currentTimeMillis());
                String createdBy = CommonPref.getUserDetails(getApplicationContext()).get_Role();
                try {
                    // The mode flags choose what OK does: a local edit rewrites DTRDETAIL, a
                    // server edit sends an update, and anything else creates a new local entry.
                    if (isEdit) {
                        getPoleDetailValue();
                    } else if (isDTRServerEdit) {
                        updateDTR();
                    } else {
                        // A new entry first writes a PendingUpload row keyed by pid, with "NA" in
                        // its descriptive fields and the user's role as creator.
                        // SQLiteDatabase.insert returns -1 on failure, so the DTRDETAIL row is
                        // written only after a successful insert.
                        PlaceDataSQL placedata = new PlaceDataSQL(UserHomeActivity.this);
                        SQLiteDatabase db = placedata.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("PID", pid);
                        values.put("PTYPE", "NA");
                        values.put("DPPOLE", "NA");
                        values.put("STAY", "NA");
                        values.put("NOLP", "NA");
                        values.put("PEARTHING", "NA");
                        values.put("LARRESTOR", "NA");
                        values.put("CreatedBy", createdBy);
                        values.put("remarks", "NA");
                        long a = db.insert("PendingUpload", null, values);
                        db.close();
                        if (a > 0) {
                            getPoleDetailValue();
                        }
                    }


                } catch (Exception ex) {

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog keeps its views and text; they are cleared only when
                // initialize builds a new dialog.
                entryDialog.dismiss();
            }
        });


        // Keeps feederID in step with the feeder spinner; picking the placeholder leaves the
        // previous id in place.
        spinnerFeeder.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (arg2 != 0) {
                    Feeder pss = feederList.get(arg2 - 1);
                    feederID = pss.get_feederId();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Each real PSS choice records its name and id and fetches that PSS's feeders from the
        // server; GetFedders then refills spinnerFeeder from the local store.
        spinnerPss.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (arg2 != 0) {
                    Pss pss = pssList.get(arg2 - 1);
                    pssname = pss.get_pssName();
                    pssID = pss.get_pssId();
                    new GetFedders(true).execute(pss.get_pssId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Shows the free-text capacity field only while OTHERS is selected; the placeholder and
        // every listed size hide it.
        spinnerCapacity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (arg2 != 0) {
                    // The text is matched without regard to case, so the capacity array has to
                    // contain an entry spelled OTHERS in some case for the field to appear.
                    if (spinnerCapacity.getSelectedItem().toString().equalsIgnoreCase("OTHERS")) {
                        txtcapacity.setVisibility(View.VISIBLE);
                        edtcapacity.setVisibility(View.VISIBLE);
                    } else {
                        txtcapacity.setVisibility(View.GONE);
                        edtcapacity.setVisibility(View.GONE);
                    }
                } else {

                    txtcapacity.setVisibility(View.GONE);
                    edtcapacity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Uses the divisionId field; when this runs from GetPss the field has just been set to the
        // fetched division.
        loadPssSpinnerData(divisionId, true);

    }

    /**
     * Saves the dialog's values into DTRDETAIL and opens the photo screen for the row, but only
     * when PSS, feeder and capacity are chosen and the DTR name is not empty.
     */
    private void getPoleDetailValue() {
        // Position 0 in each spinner is the placeholder, so a non-zero position means the user
        // made a real choice.
        if (spinnerPss.getSelectedItemPosition() != 0
                && spinnerFeeder.getSelectedItemPosition() != 0
                && spinnerCapacity.getSelectedItemPosition() != 0
                && edtDtrName.getText().toString().length() != 0) {
            try {
                PlaceDataSQL placedata = new PlaceDataSQL(UserHomeActivity.this);
                SQLiteDatabase db = placedata.getWritableDatabase();
                ContentValues values = new ContentValues();
                if (isEdit) {
                    values.put("PSSID", pssID);
                    values.put("FID", feederID);
                    // The voltage level, connection type, switch and line counts get fixed
                    // defaults, because this dialog has no inputs for them.
                    values.put("VLAVEL", "11 KV");
                    values.put("CTYPE", "NA");
                    values.put("ABSWITCH", "NA");
                    values.put("NOLIN", "0");
                    values.put("NOLOUT", "0");
                    values.put("ISDTR", "Yes");
                    values.put("DTRNAME", edtDtrName.getText().toString());
                    // With OTHERS selected, the typed value is stored instead of the spinner
                    // label; for example, typing 40 stores "40".
                    if (spinnerCapacity.getSelectedItem().toString().equalsIgnoreCase("OTHERS")) {
                        values.put("CAPACITY", edtcapacity.getText().toString());
                    } else {
                        values.put("CAPACITY", spinnerCapacity.getSelectedItem().toString());
                    }
                    values.put("METER", spinnerDTMeter.getSelectedItem().toString());
                    values.put("NEUTRAL", spinnerNeutral.getSelectedItem().toString());
                    values.put("OLEVEL", spinnerOilLevel.getSelectedItem().toString());
                    values.put("HTFUSE", spinnerHtFuse.getSelectedItem().toString());
                    values.put("LTFUSE", spinnerLtFuse.getSelectedItem().toString());
                    values.put("VILLAGENAME", edtVillName.getText().toString());
                    values.put("TransformerStatus", spinnerTransStatus.getSelectedItem().toString());
                    values.put("MANUFACTNAME", edtMFGRName.getText().toString());
                    values.put("YOI", edtYOI.getText().toString());
                    values.put("SCHEME", spinnerScheme.getSelectedItem().toString());
                    values.put("FlagFromRegDTRPage", "Y");
                    // Updates the row whose PID came in with the intent, leaving its PID and PDID
                    // unchanged.
                    String[] whereArgs = {PIID};
                    db.update("DTRDETAIL", values, "PID=?", whereArgs);
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                    // MultiplePhotoActivity instance in the task.
                    Intent intent = new Intent(UserHomeActivity.this, MultiplePhotoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("KEY_PID", PIID);
                    intent.putExtra("KEY_AREA", Pname);
                    startActivity(intent);

                } else {
                    // PDID comes from the pdid field, and PID is the same pid just written to
                    // PendingUpload, which links the two rows for ShowPending's count.
                    values.put("PDID", pdid);
                    values.put("PID", pid);
                    values.put("PSSID", pssID);
                    values.put("FID", feederID);
                    values.put("VLAVEL", "11 KV");
                    values.put("CTYPE", "NA");
                    values.put("ABSWITCH", "NA");
                    values.put("NOLIN", "0");
                    values.put("NOLOUT", "0");
                    values.put("ISDTR", "Yes");
                    values.put("DTRNAME", edtDtrName.getText().toString());
                    if (spinnerCapacity.getSelectedItem().toString().equalsIgnoreCase("OTHERS")) {
                        values.put("CAPACITY", edtcapacity.getText().toString());
                    } else {
                        values.put("CAPACITY", spinnerCapacity.getSelectedItem().toString());
                    }
                    values.put("METER", spinnerDTMeter.getSelectedItem().toString());
                    values.put("NEUTRAL", spinnerNeutral.getSelectedItem().toString());
                    values.put("OLEVEL", spinnerOilLevel.getSelectedItem().toString());
                    values.put("HTFUSE", spinnerHtFuse.getSelectedItem().toString());
                    values.put("LTFUSE", spinnerLtFuse.getSelectedItem().toString());
                    values.put("VILLAGENAME", edtVillName.getText().toString());
                    values.put("TransformerStatus", spinnerTransStatus.getSelectedItem().toString());
                    values.put("MANUFACTNAME", edtMFGRName.getText().toString());
                    values.put("YOI", edtYOI.getText().toString());
                    values.put("SCHEME", spinnerScheme.getSelectedItem().toString());
                    values.put("FlagFromRegDTRPage", "Y");
                    // The insert result is not checked, and the photo screen opens either way.
                    db.insert("DTRDETAIL", null, values);
                    Intent intent = new Intent(UserHomeActivity.this, MultiplePhotoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("KEY_PID", pid);
                    // A new entry passes only the PID, without a KEY_AREA extra.
                    startActivity(intent);

                }
                // Not reached if an earlier step throws, since the catch below only swallows the
                // exception.
                db.close();


            } catch (Exception ex) {

            }


        } else {
            // A new entry's PendingUpload row was written before this check; a refused entry
            // takes it back.
            if (!isEdit) {
                new PlaceDataSQL(this).deletePendingUpload(pid);
            }
            Toast.makeText(UserHomeActivity.this, "Some Field are missing !\nPlease choose Required field.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills spinnerPss from the local range table for a division, sorted by name with a
     * placeholder in front. In edit mode it preselects the PSS stored on record PIID, and in
     * server-edit mode it hands off to setValueServer.
     */
    private void loadPssSpinnerData(String divisionId, Boolean flag) {
        PlaceDataSQL placeData = new PlaceDataSQL(this);
        // PSS entries are read with the same getRanges query that fills spinner1.
        pssList = placeData.getRanges(divisionId);
        pssstrNameList = new ArrayList<>();
        Collections.sort(pssList, new Comparator<Pss>() {
            @Override
            public int compare(final Pss object1, final Pss object2) {
                return object1.get_pssName().compareTo(object2.get_pssName());
            }
        });
        String[] rangeNameArray = new String[pssList.size() + 1];
        rangeNameArray[0] = "-Select Pss-";
        int i = 1;
        int pos=0;
        pssCodeList = new ArrayList<>();
        for (Pss pss : pssList) {
            rangeNameArray[i] = pss.get_pssName();
            pssstrNameList.add(pss.get_pssName());
            pssCodeList.add(pss.get_pssId());
            if (isEdit){
                // The edited record is read again for each list entry; the last entry whose id
                // matches the stored PSS sets pos.
                PoleDetail poleDetail = placeData.getPoleEdiDetails(PIID);
                if (pss.get_pssId().equals(poleDetail.getPss().get_pssId())){
                    pos = i;
                }
            }
            i++;
        }
        // Creating adapter for spinnerPss
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, rangeNameArray);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        if (spinnerPss != null)
            spinnerPss.setAdapter(dataAdapter);
        // If no entry matched, pos stays 0 and the placeholder is selected.
        spinnerPss.setSelection(pos);
        isPssDownloaded = true;
        // Server values are applied only after the adapter is set, because setValueServer looks up
        // the server PSS in the pssList filled above.
        if (isDTRServerEdit){
            setValueServer(updateDtrDetail);
        }
    }


    /**
     * Fills spinnerFeeder from the local feeders of one PSS, sorted by name. The feeder to select
     * comes from the edited record in edit mode or from serverFeederId in server-edit mode.
     */
    private void loadFeederSpinnerData(String pss_gss_Id) {
        PlaceDataSQL placeData = new PlaceDataSQL(this);
        feederstrNameList = new ArrayList<>();
        feederList = placeData.getFeeders(pss_gss_Id);
        Collections.sort(feederList, new Comparator<Feeder>() {
            @Override
            public int compare(final Feeder object1, final Feeder object2) {
                return object1.get_feederName().compareTo(object2.get_feederName());
            }
        });
        String[] rangeNameArray = new String[feederList.size() + 1];
        rangeNameArray[0] = "-Select Feeder-";
        int i = 1;
        int pos = 0;
        feederCodeList = new ArrayList<>();
        for (Feeder feeder : feederList) {
            // Labels join name and type; for example, a feeder named Town of type Urban shows as
            // "Town - Urban".
            rangeNameArray[i] = feeder.get_feederName() + " - " + feeder.get_feederType();
            feederCodeList.add(feeder.get_feederId());
            feederstrNameList.add(feeder.get_feederName() + " - " + feeder.get_feederType());
            if (isEdit) {
                PoleDetail poleDetail = placeData.getPoleEdiDetails(PIID);
                if (feeder.get_feederId().equals(poleDetail.getFeeder().get_feederId())) {
                    pos = i;
                }
            }
            // Example: with feeders sorted as [A, B] and serverFeederId equal to B's id, pos ends
            // at 2, which is B's spinner position after the placeholder.
            if (isDTRServerEdit) {
                if (feeder.get_feederId().equals(serverFeederId)) {
                    pos = i;
                }
            }
            i++;
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                rangeNameArray);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        if (spinnerFeeder != null)
            spinnerFeeder.setAdapter(dataAdapter);
        // With no match, pos stays 0 and the placeholder is selected, so the user must pick a
        // feeder before getPoleDetailValue accepts the entry.
        spinnerFeeder.setSelection(pos);
        if(isDTRServerEdit){
            spinnerFeeder.setSelection(pos);
        }

    }


    /**
     * Creates a fresh progress dialog and entry dialog and binds every field of the entry dialog.
     * Calling it again replaces the previous dialog together with its listeners and entered text.
     */
    private void initialize() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(true);

        entryDialog = new Dialog(this);
        // Back and outside touches do not close the entry dialog; only Cancel or a successful
        // server update dismisses it.
        entryDialog.setCancelable(false);
        entryDialog.setContentView(R.layout.dtr_details_dailog);
        entryDialog.setTitle("DTR Mapping");
        txtcapacity = (TextView) entryDialog.findViewById(R.id.txtother);
        edtcapacity = (EditText) entryDialog.findViewById(R.id.edtothercapacity);
        spinnerPss = (Spinner) entryDialog.findViewById(R.id.spinnerPss);
        spinnerFeeder = (Spinner) entryDialog.findViewById(R.id.spinnerFeeder);
        spinnerTransStatus = (Spinner) entryDialog.findViewById(R.id.spinnerTransformerStaus);
        spinnerScheme = (Spinner) entryDialog.findViewById(R.id.spinnerScheme);
        spinnerCapacity = (Spinner) entryDialog.findViewById(R.id.spinnerCapacity);
        spinnerDTMeter = (Spinner) entryDialog.findViewById(R.id.spinnerDTMeter);
        spinnerNeutral = (Spinner) entryDialog.findViewById(R.id.spinnerNeutral);
        spinnerOilLevel = (Spinner) entryDialog.findViewById(R.id.spinnerOilLevel);
        spinnerHtFuse = (Spinner) entryDialog.findViewById(R.id.spinnerHtFuse);
        spinnerLtFuse = (Spinner) entryDialog.findViewById(R.id.spinnerLtFuse);
        edtDtrName = (EditText) entryDialog.findViewById(R.id.edtDtrName);
        edtVillName = (EditText) entryDialog.findViewById(R.id.edtVillName);
        edtMFGRName = (EditText) entryDialog.findViewById(R.id.edtManufactName);
        edtYOI = (EditText) entryDialog.findViewById(R.id.edtYOI);
        //button
        btnOk = (Button) entryDialog.findViewById(R.id.btnOk);
        btnCancel = (Button) entryDialog.findViewById(R.id.btnCancel);

    }


    /**
     * Returns the position of aString in the yes_no1 array, or -1 when it is absent.
     */
    private int getStringResourceNeutral(String aString) {
        String[] entries = getResources().getStringArray(R.array.yes_no1);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Position of aString in the oil_lavel array, or -1 when it is absent; setValue and
     * setValueServer use the result directly as a spinner position.
     */
    private int getStringResourceOilLevel(String aString) {
        String[] entries = getResources().getStringArray(R.array.oil_lavel);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Looks up an HT fuse value in the yes_no array; the result is a spinner position only if
     * spinnerHtFuse lists that array in the same order.
     */
    private int getStringResourceHtFuse(String aString) {
        String[] entries = getResources().getStringArray(R.array.yes_no);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Looks up an LT fuse value in the same yes_no array used for the HT fuse.
     */
    private int getStringResourceFtFuse(String aString) {
        String[] entries = getResources().getStringArray(R.array.yes_no);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Position of a scheme name in the scheme array, or -1 when absent.
     */
    private int getStringResourceByName(String aString) {
        String[] entries = getResources().getStringArray(R.array.scheme);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Position of a transformer status in the status array, or -1 when absent.
     */
    private int getStringResourceStatus(String aString) {
        String[] entries = getResources().getStringArray(R.array.status);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Position of a capacity in the capacity array; a size typed under OTHERS, such as "40", is
     * not in the array and gives -1.
     */
    private int getStringResourceCapacity(String aString) {
        String[] entries = getResources().getStringArray(R.array.capacity);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Looks up a DT meter value in the yes_no array, matching exactly and with case.
     */
    private int getStringResourceDtmeter(String aString) {
        String[] entries = getResources().getStringArray(R.array.yes_no);
        ArrayList<String> entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            entryList.add(entries[i]);
        }
        return entryList.indexOf(aString);
    }

    /**
     * Reads the division from CommonPref rather than the field, so a choice made in divSpinner
     * applies. GetPss opens the dialog only when its fetch returns data.
     */
    private void entryData() {
        UserInfo info = CommonPref.getUserDetails(getApplicationContext());
        new GetPss().execute(info.get_DivisionCode());
    }

    /**
     * Copies the local record PIID into the dialog and gives pdid a new clock-based value.
     */
    private void setValue() {
        pdid = String.valueOf(System.currentTimeMillis());
        PlaceDataSQL placeData = new PlaceDataSQL(this);
        PoleDetail poleDetail = placeData.getPoleEdiDetails(PIID);
        // With no stored record the dialog keeps its defaults.
        if (poleDetail != null) {
            edtDtrName.setText(poleDetail.getdTransformer().getName());
            edtVillName.setText(poleDetail.getdTransformer().getVillName());
            edtMFGRName.setText(poleDetail.getdTransformer().getManufactName());
            edtYOI.setText(poleDetail.getdTransformer().getYearOfInstallation());
            spinnerScheme.setSelection(getStringResourceByName(poleDetail.getdTransformer().getScheme()));
            spinnerTransStatus.setSelection(getStringResourceStatus(poleDetail.getdTransformer().getTransformerStatus()));
            spinnerCapacity.setSelection(getStringResourceCapacity(poleDetail.getdTransformer().getCapacity()));
            // A stored capacity outside the listed sizes reveals the free-text field. For example,
            // "40" shows it, while "63" leaves it as it was.
            if (!poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("16") &&
                    !poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("25") &&
                    !poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("63") &&
                    !poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("100") &&
                    !poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("125") &&
                    !poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("150") &&
                    !poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("200") &&
                    !poleDetail.getdTransformer().getCapacity().equalsIgnoreCase("315")) {
                txtcapacity.setVisibility(View.VISIBLE);
                edtcapacity.setVisibility(View.VISIBLE);
            }
            spinnerDTMeter.setSelection(getStringResourceDtmeter(poleDetail.getdTransformer().getDtMeter()));
            spinnerNeutral.setSelection(getStringResourceNeutral(poleDetail.getdTransformer().getNeutral()));
            spinnerOilLevel.setSelection(getStringResourceOilLevel(poleDetail.getdTransformer().getOilLevel()));
            spinnerHtFuse.setSelection(getStringResourceHtFuse(poleDetail.getdTransformer().getHtFuse()));
            spinnerLtFuse.setSelection(getStringResourceFtFuse(poleDetail.getdTransformer().getLtFuse()));
        }
    }

    /**
     * Copies a record fetched from the server into the dialog, relabels OK as Update and keeps the
     * server PSS and feeder ids for preselection.
     */
    private void setValueServer(UpdateDtrDetail updateDtrDetail) {
        if (updateDtrDetail != null) {
            edtDtrName.setText(updateDtrDetail.getDTName());
            edtVillName.setText(updateDtrDetail.getVILLAGENAME());
            edtMFGRName.setText(updateDtrDetail.getMANUFACTNAME());
            edtYOI.setText(updateDtrDetail.getYOI());
            spinnerScheme.setSelection(getStringResourceByName(updateDtrDetail.getSCHEME()));
            spinnerTransStatus.setSelection(getStringResourceStatus(updateDtrDetail.getTransformerStatus()));
            spinnerCapacity.setSelection(getStringResourceCapacity(updateDtrDetail.getCapacity()));
            if (!updateDtrDetail.getCapacity().equalsIgnoreCase("16") &&
                    !updateDtrDetail.getCapacity().equalsIgnoreCase("25") &&
                    !updateDtrDetail.getCapacity().equalsIgnoreCase("63") &&
                    !updateDtrDetail.getCapacity().equalsIgnoreCase("100") &&
                    !updateDtrDetail.getCapacity().equalsIgnoreCase("125") &&
                    !updateDtrDetail.getCapacity().equalsIgnoreCase("150") &&
                    !updateDtrDetail.getCapacity().equalsIgnoreCase("200") &&
                    !updateDtrDetail.getCapacity().equalsIgnoreCase("315")) {
                txtcapacity.setVisibility(View.VISIBLE);
                edtcapacity.setVisibility(View.VISIBLE);
            }
            // Server values are trimmed before lookup because getStringResource matches whole
            // strings exactly.
            spinnerDTMeter.setSelection(getStringResourceDtmeter(updateDtrDetail.getDTMeater().trim()));
            spinnerNeutral.setSelection(getStringResourceNeutral(updateDtrDetail.getNeutralearthing().trim()));
            spinnerOilLevel.setSelection(getStringResourceOilLevel(updateDtrDetail.getOilLevel().trim()));
            spinnerHtFuse.setSelection(getStringResourceHtFuse(updateDtrDetail.getHTFuse().trim()));
            spinnerLtFuse.setSelection(getStringResourceFtFuse(updateDtrDetail.getLTFuse().trim()));
            // Only the label changes; the OK handler still chooses its action from the mode flags.
            btnOk.setText("Update");
            serverPssid = updateDtrDetail.getPssId().trim();
            // Kept until the PSS selection below loads that PSS's feeders, at which point
            // loadFeederSpinnerData selects this feeder.
            serverFeederId = updateDtrDetail.getFid().trim();
            // pssList is the sorted list that loadPssSpinnerData has just filled the spinner from.
            // i counts list positions until the server PSS id is found; if it is never found, i
            // equals the list size and the placeholder stays selected.
            int i = 0;
            if (pssList.size() > 0) {
                for (Pss pss : pssList) {
                    if (pss.get_pssId().equals(serverPssid)) {
                        break;
                    }
                    i++;
                }
                spinnerPss.setSelection(i < pssList.size() ? i + 1 : 0);
            }
        }
    }


    /**
     * Builds an update from the dialog's current values and sends it to the server if the device
     * is online; nothing is stored locally.
     */
    private void updateDTR() {
        UpdateDtrDetail updateDtrDetail = new UpdateDtrDetail();
        // The searched DTR code serves as the pole id of the update.
        updateDtrDetail.setPoleId(str_searchdata);
        updateDtrDetail.setFid(feederID);
        updateDtrDetail.setDTName(edtDtrName.getText().toString().trim());
        updateDtrDetail.setVILLAGENAME(edtVillName.getText().toString().trim());
        updateDtrDetail.setMANUFACTNAME(edtMFGRName.getText().toString().trim());
        updateDtrDetail.setYOI(edtYOI.getText().toString().trim());
        updateDtrDetail.setSCHEME(spinnerScheme.getSelectedItem().toString().trim());
        updateDtrDetail.setTransformerStatus(spinnerTransStatus.getSelectedItem().toString().trim());
        // As in the local save, OTHERS sends the typed capacity instead of the label.
        if (spinnerCapacity.getSelectedItem().toString().equalsIgnoreCase("OTHERS")) {
            updateDtrDetail.setCapacity(edtcapacity.getText().toString().trim());
        } else {
            updateDtrDetail.setCapacity(spinnerCapacity.getSelectedItem().toString().trim());
        }
        updateDtrDetail.setDTMeater(spinnerDTMeter.getSelectedItem().toString().trim());
        updateDtrDetail.setNeutralearthing(spinnerNeutral.getSelectedItem().toString().trim());
        updateDtrDetail.setOilLevel(spinnerOilLevel.getSelectedItem().toString().trim());
        updateDtrDetail.setHTFuse(spinnerHtFuse.getSelectedItem().toString().trim());
        updateDtrDetail.setLTFuse(spinnerLtFuse.getSelectedItem().toString().trim());
        updateDtrDetail.setEntryDate(Utiilties.getDateString());
        // When offline, the dialog stays open with its values, so the user can try again.
        if (Utiilties.isOnline(getApplicationContext())) {
            new UpdateDTR().execute(updateDtrDetail);
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends one update to the server on a background thread and reports the outcome.
     */
    class UpdateDTR extends AsyncTask<UpdateDtrDetail, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Updating...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(UpdateDtrDetail... param) {
            // The server reply comes back as a string, which onPostExecute checks.
            return WebServiceHelper.updateDTR(param[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null reply only dismisses the progress dialog, without any message.
            if (s != null) {
                // A reply of "1", after trimming, counts as success and closes the entry dialog;
                // any other reply leaves it open for another try.
                if (s.trim().equals("1")) {
                    Toast.makeText(getApplicationContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
                    entryDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Update Failed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the PSS entries of a division from the server, saves them locally and opens the
     * entry dialog.
     */
    private class GetPss extends AsyncTask<String, Void, Pss[]> {
        private final ProgressDialog dialog = new ProgressDialog(
                UserHomeActivity.this);
        private final AlertDialog alertDialog = new AlertDialog.Builder(
                UserHomeActivity.this).create();

        public GetPss() {
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Loading Pss.\nPlease wait...");
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }

        @Override
        protected Pss[] doInBackground(String... param) {
            // The field is written from the background thread and read again in onPostExecute on
            // the main thread.
            divisionId = param[0];
            return WebServiceHelper.LoadRanges(param[0]);
        }

        @Override
        protected void onPostExecute(Pss[] result) {
            // The dialog can be closed with the back key, since only outside touches are disabled;
            // in that case the fetched result is discarded.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.alertDialog.setTitle("Saving Pss..");
                if (result != null) {
                    this.alertDialog.setMessage("Synchronizing..."
                            + result.length);
                    this.alertDialog.show();
                    PlaceDataSQL placeData = new PlaceDataSQL(
                            UserHomeActivity.this);
                    for (Pss range : result) {
                        // Each entry is tagged with the division it was fetched for before it is
                        // stored.
                        range.set_DivisionCode(divisionId);
                    }
                    placeData.insertRange(result);
                    // The dialog opens only after a successful fetch, and showDTRDetailsDailog
                    // itself loads the PSS spinner once.
                    showDTRDetailsDailog();
                }
                this.alertDialog.cancel();
                // Runs even after a failed fetch, so in the success case the spinner is built
                // twice from the same local data.
                loadPssSpinnerData(divisionId, true);
            }
        }
    }

    /**
     * Fetches the feeders of a PSS from the server, tags them with that PSS and stores them, then
     * rebuilds spinnerFeeder from the local store.
     */
    private class GetFedders extends AsyncTask<String, Void, Feeder[]> {
        private final ProgressDialog dialog = new ProgressDialog(UserHomeActivity.this);
        private final AlertDialog alertDialog = new AlertDialog.Builder(UserHomeActivity.this).create();
        String pss_gss_Id;
        boolean isPss;

        public GetFedders(boolean isPss) {
            this.isPss = isPss;
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Loading Feeder.\nPlease wait...");
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }

        @Override
        protected Feeder[] doInBackground(String... param) {
            pss_gss_Id = param[0];
            // isPss is passed through to the web service call; this class always creates the task
            // with true.
            return WebServiceHelper.LoadPssFeeders(param[0], isPss);
        }

        @Override
        protected void onPostExecute(Feeder[] feeders) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.alertDialog.setTitle("Saving Range..");
                if (feeders != null) {
                    this.alertDialog.setMessage("Synchronizing..."
                            + feeders.length);
                    this.alertDialog.show();
                    for (Feeder feeder : feeders) {
                        // Each feeder is tagged with the id it was fetched for, so getFeeders can
                        // find it later.
                        feeder.set_PSSiD(pss_gss_Id);
                    }
                    PlaceDataSQL placeData = new PlaceDataSQL(
                            UserHomeActivity.this);
                    placeData.insertFeeders(feeders);
                }
                this.alertDialog.cancel();
                // Reads the local store even when the fetch returned null, so feeders saved
                // earlier still appear.
                loadFeederSpinnerData(pss_gss_Id);
            }
        }
    }

    /**
     * Fetches the ranges of a division from the server, saves them locally and rebuilds spinner1.
     */
    private class GetRanges extends AsyncTask<String, Void, Pss[]> {
        private final ProgressDialog dialog = new ProgressDialog(
                UserHomeActivity.this);
        private final AlertDialog alertDialog = new AlertDialog.Builder(
                UserHomeActivity.this).create();

        public GetRanges() {
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Please wait. Loading Range...");
            // The progress dialog cannot be cancelled, so the isShowing check in onPostExecute
            // passes unless something else dismisses it.
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        @Override
        protected Pss[] doInBackground(String... param) {
            divisionId = param[0];
            return WebServiceHelper.LoadRanges(param[0]);
        }

        @Override
        protected void onPostExecute(Pss[] result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.alertDialog.setTitle("Saving Range..");
                if (result != null) {
                    this.alertDialog.setMessage("Synchronizing..."
                            + result.length);
                    this.alertDialog.show();
                    PlaceDataSQL placeData = new PlaceDataSQL(
                            UserHomeActivity.this);
                    for (Pss range : result) {
                        range.set_DivisionCode(divisionId);
                    }
                    placeData.insertRange(result);
                }
                this.alertDialog.cancel();
                // The spinner is rebuilt from the local store whether or not the fetch succeeded.
                loadRangeSpinnerData(divisionId);
            }
        }
    }

    /**
     * Uploads one pole and, when the server accepts it, removes that pole's PendingUpload row.
     */
    private class UploadPendingTask extends AsyncTask<String, Void, String> {
        String pid = "-1";
        private final ProgressDialog dialog = new ProgressDialog(UserHomeActivity.this);
        Pole pole;

        UploadPendingTask(Pole pole) {
            this.pole = pole;
            // The pole id is kept separately because it names the PendingUpload row to delete
            // after success.
            pid = pole.getPoleId();
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage("Uploading...");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            // Calls the web service directly with no connectivity check; UploadPendingToServer
            // checks the network before it queues these tasks.
            return WebServiceHelper.Upload(getApplicationContext(), pole);
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // Only the exact reply "1" counts as success; any other reply keeps the pending row so
            // it can be uploaded again.
            if (result.equals("1")) {
                PlaceDataSQL placeData = new PlaceDataSQL(UserHomeActivity.this);
                placeData.deletePendingUpload(pid);
                // Refreshes the counters after each accepted upload, because the caller's refresh
                // runs before any upload finishes.
                ShowPending();
                Toast.makeText(getApplicationContext(),
                        "Uploaded successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Uploading failed !", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /// <summary>
    /// Get DTR detail for the entered DTR code from server
    /// </summary>
    public class GetDtrDetail extends AsyncTask<Void, Void, UpdateDtrDetail> {
        private final ProgressDialog dialog = new ProgressDialog(UserHomeActivity.this);
        private final AlertDialog alertDialog = new AlertDialog.Builder(UserHomeActivity.this).create();

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading DTR detail.\nPlease wait...");
            dialog.show();
        }

        @Override
        protected UpdateDtrDetail doInBackground(Void... params) {
            // Searches for the typed code within the current divisionId.
            return WebServiceHelper.getsearchDetail(str_searchdata, divisionId);
        }

        @Override
        protected void onPostExecute(UpdateDtrDetail result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                // A found record switches to server-edit mode and goes through entryData and
                // GetPss. loadPssSpinnerData then fills the dialog from the record via
                // setValueServer.
                updateDtrDetail = result;
                // isEdit is not cleared here, and showDTRDetailsDailog checks it first, so
                // server-edit mode holds only when isEdit is already false.
                isDTRServerEdit = true;
                entryData();
            }else {
                Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
