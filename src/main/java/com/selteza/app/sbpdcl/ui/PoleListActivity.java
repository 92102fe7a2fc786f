/*
 * Lists plantation records for a range and opens the detail screen for a tapped row. onCreate
 * reads RangeCode, RangeName and FYID from the intent. In offline mode it fills the list from the
 * local database; otherwise it runs GetPlantationList, which fetches the records from the web
 * service, stores them locally and fills the adapter. plantationList is shared by onCreate,
 * onResume and the task, and tvCount shows its size.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.db.WebServiceHelper;
import com.selteza.app.sbpdcl.entity.ListAdapter1;
import com.selteza.app.sbpdcl.entity.PlantationInfo;
import com.selteza.app.sbpdcl.util.GlobalVariables;

import java.util.ArrayList;

public class PoleListActivity extends ListActivity {


    TextView tvCount;
    ListAdapter1 adapter;
    /**
     * Backing list whose size feeds the count label; the adapter receives it through
     * upDateEntries.
     */
    ArrayList<PlantationInfo> plantationList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_work);
        String rangeCode = getIntent().getStringExtra("RangeCode");
        String rName = getIntent().getStringExtra("RangeName");
        String fyId = getIntent().getStringExtra("FYID");

        adapter = new ListAdapter1(this);
        setListAdapter(adapter);

        TextView tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(rName + " " + GlobalVariables.fySelectd);
        plantationList = new ArrayList<PlantationInfo>();

        // The offline path reads the rows for rangeCode straight from the local store and makes no
        // network call.
        if (GlobalVariables.isOffline) {
            plantationList.clear();
            PlaceDataSQL placeData = new PlaceDataSQL(this);
            plantationList = placeData.getPlantation(rangeCode);
            adapter.upDateEntries(plantationList);
        } else {
            // The two strings reach doInBackground as param[0] and param[1], in this order.
            new GetPlantationList().execute(rangeCode, fyId);
        }
        ListView lv = getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view.findViewById(R.id.PID)).getText().toString();

                Intent in = new Intent(getApplicationContext(), PoleDetailsActivity.class);
                // The id passed on is read from the row view's tag, not from its PID text view.
                String pid = (String) view.getTag();
                in.putExtra("KEY_PID", pid);
                startActivity(in);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so online the label first shows "[ 0 ]" while the task is
        // still loading; onPostExecute later updates it through the tvCount assigned here.
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvCount.setText("[ " + plantationList.size() + " ]");
    }

    private class GetPlantationList extends AsyncTask<String, Void, PlantationInfo[]> {

        private final ProgressDialog dialog = new ProgressDialog(PoleListActivity.this);
        private final AlertDialog alertDialog = new AlertDialog.Builder(PoleListActivity.this).create();

        public GetPlantationList() {

        }

        @Override
        protected void onPreExecute() {
            // If offline at this point, the settings screen opens and no progress dialog is shown;
            // onPostExecute then does nothing, because it only acts while that dialog is showing.
            if (GlobalVariables.isOffline) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            } else {
                dialog.setMessage("Loading Nursery List.\nPlease wait... ");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

        @Override
        protected PlantationInfo[] doInBackground(String... param) {
            // Runs off the main thread; param[0] is the range code and param[1] the FYID value.
            return WebServiceHelper.LoadWorkList(param[0], param[1]);
        }

        @Override
        protected void onPostExecute(PlantationInfo[] result) {
            // The list is emptied before any check, even when the dialog is not showing or the
            // result is null.
            plantationList.clear();
            if (dialog.isShowing()) {
                dialog.dismiss();
                alertDialog.setTitle("Saving Data..");
                // A null result skips saving and leaves the adapter untouched. Otherwise the rows
                // are saved and listed; for example 12 results give "[ 12 ]" and a completion
                // toast, while an empty array empties the adapter and shows the not-found toast.
                if (result != null) {
                    alertDialog.setMessage("Synchronizing..." + result.length);
                    alertDialog.show();
                    PlaceDataSQL pDataSQL = new PlaceDataSQL(PoleListActivity.this);
                    pDataSQL.insertPlantation(result);
                    for (PlantationInfo Pending : result) {
                        plantationList.add(Pending);
                    }
                    adapter.upDateEntries(plantationList);
                    tvCount.setText("[ " + plantationList.size() + " ]");
                    if (result.length == 0)
                        Toast.makeText(PoleListActivity.this, "Nursery List Not Found !", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(PoleListActivity.this, "Loading Completed", Toast.LENGTH_SHORT).show();

                }
                // The sync alert is shown and cancelled within the same main-thread pass.
                alertDialog.cancel();
            }
        }

    }

}
