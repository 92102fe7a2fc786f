/*
 * Registers one electric pole. Common pole attributes are read from spinners on the main form.
 * Per-line pole details are added through a dialog, up to the chosen number of lines. The pole is
 * then saved through PlaceDataSQL and handed to MultiplePhotoActivity by its id. Spinner positions
 * are kept in prevPole and persisted with CommonPref, so the next form opens with the earlier
 * choices. GetPss and GetFedders download Pss and feeder lists, store them locally and refill the
 * dialog spinners from the local database. In every spinner, position 0 is read as no choice.
 */
package com.selteza.app.sbpdcl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.db.PlaceDataSQL;
import com.selteza.app.sbpdcl.db.WebServiceHelper;
import com.selteza.app.sbpdcl.entity.DTransformr;
import com.selteza.app.sbpdcl.entity.Feeder;
import com.selteza.app.sbpdcl.entity.Gss;
import com.selteza.app.sbpdcl.entity.PDetailListAdapter;
import com.selteza.app.sbpdcl.entity.Pole;
import com.selteza.app.sbpdcl.entity.PoleDetail;
import com.selteza.app.sbpdcl.entity.Pss;
import com.selteza.app.sbpdcl.entity.UserInfo;
import com.selteza.app.sbpdcl.util.CommonPref;
import com.selteza.app.sbpdcl.util.GlobalVariables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoleRegActivity extends Activity implements OnClickListener {

	/**
	 * Pole under construction for this screen; its details list grows through the dialog, shrinks
	 * through the delete alert, and is what Proceed saves.
	 */
	Pole pole;
	PDetailListAdapter adapter;

	ArrayList<Feeder> feederList;
	ArrayList<Pss> pssList;
	ArrayList<Gss> gssList;
	/**
	 * Pole id, taken from the current time in milliseconds when the screen opens; it is shown in
	 * tv_workid and passed on as KEY_PID.
	 */
	String pid;

	AlertDialog.Builder alert;
	private static String houseStatus;

	LocationManager mlocManager = null;
	static Location LastLocation = null;
	/**
	 * Starts as "0" and is replaced by the user's division code in onCreate; GetPss.doInBackground
	 * writes it again with the code it was given.
	 */
	String divisionId = "0";
	/**
	 * Number of lines chosen on the pole, which caps how many details may be added; it stays 0
	 * until getCommomFieldDetailValue parses the NOL spinner.
	 */
	int nolOnPole = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, or Android
		// rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pole_reg);
		pid = String.valueOf(System.currentTimeMillis());
		pole = new Pole(pid);

		alert = new AlertDialog.Builder(this);

		TextView tv_workid = (TextView) findViewById(R.id.tv_workid);
		tv_workid.setText(pid);

		feederList = new ArrayList<Feeder>();
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		divisionId = CommonPref.getUserDetails(getApplicationContext())
				.get_DivisionCode();

		// Gss entries come from the local database and are sorted by name, so spinner position p
		// matches gssList index p - 1 once loadGssSpinnerData builds the matching name array.
		gssList = placeData.getDivisions();
		Collections.sort(gssList, new Comparator<Gss>() {
			@Override
			public int compare(Gss division1, Gss division2) {
				return division1.get_gssName().compareTo(
						division2.get_gssName());
			}
		});

		Button btnAddPoleDetail = (Button) findViewById(R.id.btnAddPoleDetail);
		btnAddPoleDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// nolOnPole only changes when OK or Proceed reads the common fields. For example,
				// with 3 lines and 2 details one more dialog opens; with 3 details the toast says
				// all are added.
				if (nolOnPole > 0) {
					if ((nolOnPole - pole.getPoleDetails().size()) > 0)
						showPoleDetailsDailog();
					else
						Toast.makeText(getApplicationContext(),
								"All pole details has been added !", 500)
								.show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please select no of line on the pole !", 500)
							.show();
				}
			}
		});

		final Button btnShowPoleReg = (Button) findViewById(R.id.btnShowPoleReg);
		btnShowPoleReg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ScrollView scrlReg = (ScrollView) findViewById(R.id.scrlReg);
				if (scrlReg.getVisibility() == View.VISIBLE) {
					scrlReg.setVisibility(View.GONE);
					btnShowPoleReg.setText("Fill Common Detail +");
				} else {
					scrlReg.setVisibility(View.VISIBLE);
					btnShowPoleReg.setText("Hide Common Detail -");
				}
			}

		});

		// Collapses the common form, then reads its spinners, which updates nolOnPole and saves
		// the positions, and refreshes the remaining count.
		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ScrollView scrlReg = (ScrollView) findViewById(R.id.scrlReg);
				scrlReg.setVisibility(View.GONE);
				btnShowPoleReg.setText("Fill Common Detail +");
				getCommomFieldDetailValue();
				showCount();
			}
		});

		Button btnProceed = (Button) findViewById(R.id.btnProceed);
		btnProceed.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The common fields are read again here so the spinners' latest values reach the
				// returned pole, the same object as the pole field, before it is inserted.
				Pole pole = getCommomFieldDetailValue();
				// At least one pole detail is required; the pole is inserted before the photo
				// screen opens, and finish removes this form from the back stack.
				if (pole.getPoleDetails().size() > 0) {
					PlaceDataSQL placeData = new PlaceDataSQL(
							PoleRegActivity.this);
					placeData.insertPole(pole);
					Intent intent = new Intent(PoleRegActivity.this,
							MultiplePhotoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("KEY_PID", pid);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please fill pole information properly !", 800)
							.show();

				}
			}
		});

		// Both message codes are handled the same way: the message's string replaces the text in
		// tv_workid and is also shown as a short toast.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case UPDATE_ADDRESS:
				case UPDATE_LATLNG:
					TextView tv_workid = (TextView) findViewById(R.id.tv_workid);
					tv_workid.setText((String) msg.obj);
					Toast.makeText(PoleRegActivity.this, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		UserInfo userInfo = CommonPref.getUserDetails(getApplicationContext());
		// Downloads the Pss list for the user's division; its result is stored locally and loaded
		// into the Pss spinner.
		new GetPss().execute(userInfo.get_DivisionCode());

		adapter = new PDetailListAdapter(PoleRegActivity.this);
		// In offline mode the details list is emptied and the empty list is pushed to the adapter,
		// so the list view starts blank.
		if (GlobalVariables.isOffline) {
			pole.getPoleDetails().clear();
			adapter.upDateEntries(pole.getPoleDetails());
		}
		ListView lv = (ListView) findViewById(R.id.lstPDetail);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}

		});

		lv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row's tag holds its detail id, which showAlert uses to find the detail to
				// delete; returning true consumes the long press.
				showAlert((String) view.getTag());
				return true;
			}
		});

		// Loads prevPole and restores the common spinners; it runs at the end of onCreate, so
		// prevPole is set before any button can be pressed.
		initializeCommonFields();
	}

	private Handler mHandler;
	private static final int UPDATE_ADDRESS = 1;
	private static final int UPDATE_LATLNG = 2;

	/**
	 * For each spinner, position 0 gives an empty string and any other position gives the selected
	 * item's text. nolOnPole is parsed from the NOL item text, so NOL entries must be numeric:
	 * position 2 showing "2" gives nolOnPole 2. The method mutates and returns the shared pole
	 * field.
	 */
	private Pole getCommomFieldDetailValue() {
		Spinner spinnerPoleType = (Spinner) findViewById(R.id.spinnerPoleType);
		Spinner spinnerNOL = (Spinner) findViewById(R.id.spinnerNOL);
		Spinner spinnerStay = (Spinner) findViewById(R.id.spinnerStay);
		Spinner spinnerEarthing = (Spinner) findViewById(R.id.spinnerEarthing);
		Spinner spinnerLtArrestor = (Spinner) findViewById(R.id.spinnerLtArrestor);
		Spinner spinnerDpPole = (Spinner) findViewById(R.id.spinnerDpPole);

		nolOnPole = Integer.valueOf(("" + spinnerNOL.getSelectedItemPosition())
				.equalsIgnoreCase("0") ? "0"
				: spinnerNOL.getSelectedItem().toString());
		pole.setPoleType(("" + spinnerPoleType.getSelectedItemPosition())
				.equalsIgnoreCase("0") ? "" : spinnerPoleType.getSelectedItem()
				.toString());
		pole.setNol(("" + spinnerNOL.getSelectedItemPosition()).equalsIgnoreCase(
				"0") ? "" : spinnerNOL.getSelectedItem().toString());
		pole.setStay(("" + spinnerStay.getSelectedItemPosition()).equalsIgnoreCase(
				"0") ? "" : spinnerStay.getSelectedItem().toString());
		pole.setDpPole(("" + spinnerDpPole.getSelectedItemPosition())
				.equalsIgnoreCase("0") ? "" : spinnerDpPole.getSelectedItem()
				.toString());
		pole.setEarting(("" + spinnerEarthing.getSelectedItemPosition())
				.equalsIgnoreCase("0") ? "" : spinnerEarthing.getSelectedItem()
				.toString());
		pole.setLightingArrestor(("" + spinnerLtArrestor.getSelectedItemPosition())
				.equalsIgnoreCase("0") ? "" : spinnerLtArrestor
				.getSelectedItem().toString());
		// The pole's creator is recorded as the logged-in user's role.
		pole.setCreatedBy(CommonPref.getUserDetails(getApplicationContext())
				.get_Role());

		// Positions, not texts, are stored, because initializeCommonFields passes them back to
		// setSelection through Integer.valueOf.
		prevPole.setPoleType("" + spinnerPoleType.getSelectedItemPosition());
		prevPole.setNol("" + spinnerNOL.getSelectedItemPosition());
		prevPole.setStay("" + spinnerStay.getSelectedItemPosition());
		prevPole.setDpPole("" + spinnerDpPole.getSelectedItemPosition());
		prevPole.setEarting("" + spinnerEarthing.getSelectedItemPosition());
		prevPole.setLightingArrestor("" + spinnerLtArrestor.getSelectedItemPosition());
		CommonPref.setPoleDetails(this, prevPole);

		return pole;
	}

	/**
	 * Store temporry Values
	 */
	Pole prevPole;
	/**
	 * These three fields point at the spinners of the most recently opened dialog; the load
	 * methods fill them, and they are null until a dialog has opened.
	 */
	Spinner spinnerFeeder;
	Spinner spinnerGss;
	Spinner spinnerPss;

	/**
	 * Builds one PoleDetail from the dialog only when a voltage level is chosen. Gss, Pss and
	 * feeder are looked up at position - 1 because of the placeholder, so Pss position 3 gives
	 * pssList.get(2); unchosen ones stay as new, empty objects.
	 */
	private void getPoleDetailValue(Dialog dialog) {
		Spinner spinnerVolLavel = (Spinner) dialog.findViewById(R.id.spinnerVL);
		Spinner spinnerCondType = (Spinner) dialog
				.findViewById(R.id.spinnerCondType);
		Spinner spinnerCapacity = (Spinner) dialog
				.findViewById(R.id.spinnerCapacity);
		Spinner spinnerAVSwitch = (Spinner) dialog
				.findViewById(R.id.spinnerAVSwitch);
		Spinner spinnerNeutral = (Spinner) dialog
				.findViewById(R.id.spinnerNeutral);
		Spinner spinnerFeeder = (Spinner) dialog.findViewById(R.id.spinnerFeeder);
		Spinner spinnerPss = (Spinner) dialog.findViewById(R.id.spinnerPss);
		Spinner spinnerGss = (Spinner) dialog.findViewById(R.id.spinnerGss);
		Spinner spinnerNOIn = (Spinner) dialog.findViewById(R.id.spinnerNOIn);
		Spinner spinnerNoOut = (Spinner) dialog.findViewById(R.id.spinnerNoOut);
		Spinner spinnerDTrans = (Spinner) dialog.findViewById(R.id.spinnerDTrans);
		Spinner spinnerDTMeter = (Spinner) dialog.findViewById(R.id.spinnerDTMeter);
		Spinner spinnerOilLevel = (Spinner) dialog.findViewById(R.id.spinnerOilLevel);
		Spinner spinnerHtFuse = (Spinner) dialog.findViewById(R.id.spinnerHtFuse);
		Spinner spinnerLtFuse = (Spinner) dialog.findViewById(R.id.spinnerLtFuse);

		EditText edtDtrName = (EditText) dialog.findViewById(R.id.edtDtrName);

		if (spinnerVolLavel.getSelectedItemPosition() != 0) {
			// The detail id comes from the current time in milliseconds, and the detail is tied to
			// this pole through pid.
			String pdid = String.valueOf(System.currentTimeMillis());
			PoleDetail pDetail = new PoleDetail(pdid);
			pDetail.setPoleId(pid);

			Feeder feeder = new Feeder();
			Pss pss = new Pss();
			Gss gss = new Gss();

			DTransformr transformr = new DTransformr();

			if (spinnerGss.getSelectedItemPosition() != 0 && gssList.size() > 0)
				gss = gssList.get(spinnerGss.getSelectedItemPosition() - 1);
			if (spinnerPss.getSelectedItemPosition() != 0 && pssList.size() > 0)
				pss = pssList.get(spinnerPss.getSelectedItemPosition() - 1);
			if (spinnerFeeder.getSelectedItemPosition() != 0
					&& feederList.size() > 0)
				feeder = feederList
						.get(spinnerFeeder.getSelectedItemPosition() - 1);

			pDetail.setVoltageLavel(("" + spinnerVolLavel.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerVolLavel
					.getSelectedItem().toString());
			pDetail.setCondutoType(("" + spinnerCondType.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerCondType
					.getSelectedItem().toString());
			pDetail.setAvSwitch(("" + spinnerAVSwitch.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerAVSwitch
					.getSelectedItem().toString());

			pDetail.setNoIn(("" + spinnerNOIn.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerNOIn.getSelectedItem()
					.toString());
			pDetail.setNoOut(("" + spinnerNoOut.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerNoOut.getSelectedItem()
					.toString());
			// Unlike the other fields, an unchosen DT selection is stored as "No" rather than an
			// empty string.
			pDetail.setIsDtr(("" + spinnerDTrans.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "No" : spinnerDTrans
					.getSelectedItem().toString());

			transformr.setName(edtDtrName.getText().toString());
			transformr.setOilLevel(("" + spinnerOilLevel.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerOilLevel
					.getSelectedItem().toString());
			transformr.setHtFuse(("" + spinnerHtFuse.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerHtFuse.getSelectedItem()
					.toString());
			transformr.setLtFuse(("" + spinnerLtFuse.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerLtFuse.getSelectedItem()
					.toString());
			transformr
					.setCapacity(("" + spinnerCapacity.getSelectedItemPosition())
							.equalsIgnoreCase("0") ? "" : spinnerCapacity
							.getSelectedItem().toString());
			transformr.setDtMeter(("" + spinnerDTMeter.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerDTMeter.getSelectedItem()
					.toString());
			transformr.setNeutral(("" + spinnerNeutral.getSelectedItemPosition())
					.equalsIgnoreCase("0") ? "" : spinnerNeutral.getSelectedItem()
					.toString());

			pDetail.setGss(gss);
			pDetail.setPss(pss);
			pDetail.setFeeder(feeder);
			pDetail.setdTransformer(transformr);
			// The adapter is given the updated list so the new detail appears in the list view at
			// once.
			pole.getPoleDetails().add(pDetail);
			adapter.upDateEntries(pole.getPoleDetails());

			// Only the first detail held in prevPole is updated, with the positions of six dialog
			// spinners, so the next dialog starts from these choices.
			PoleDetail prevPoleDetail = prevPole.getPoleDetails().get(0);
			prevPoleDetail.setVoltageLavel(""
					+ spinnerVolLavel.getSelectedItemPosition());
			prevPoleDetail.setCondutoType(""
					+ spinnerCondType.getSelectedItemPosition());
			prevPoleDetail.setAvSwitch(""
					+ spinnerAVSwitch.getSelectedItemPosition());
			prevPoleDetail.setNoIn("" + spinnerNOIn.getSelectedItemPosition());
			prevPoleDetail.setNoOut("" + spinnerNoOut.getSelectedItemPosition());
			prevPoleDetail.setIsDtr(""
					+ spinnerDTrans.getSelectedItemPosition());
			CommonPref.setPoleDetails(this, prevPole);

			showCount();
		} else {
			Toast.makeText(
					this,
					"Some Field are missing !\nPlease choose Required field.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens a non-cancelable dialog for one pole detail. Saved choices are applied before the
	 * dialog shows, listeners are wired for the dependent spinners, and the Gss and Pss spinners
	 * are filled from local data.
	 */
	private void showPoleDetailsDailog() {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.pole_detail_dailog);
		dialog.setTitle("Add Pole Details");

		initializePDetailsFields(dialog);

		dialog.show();

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

		Spinner spinnerVolLavel = (Spinner) dialog.findViewById(R.id.spinnerVL);
		// Position 0 hides every dependent row, position 1 shows Gss and Feeder, and any other
		// position shows Pss, DT and Feeder. All three selectors reset to 0 each time because
		// getPoleDetailValue reads them whether visible or not.
		spinnerVolLavel
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						LinearLayout llGss = (LinearLayout) dialog
								.findViewById(R.id.llGss);
						LinearLayout llPss = (LinearLayout) dialog
								.findViewById(R.id.llPss);
						LinearLayout llIsDT = (LinearLayout) dialog
								.findViewById(R.id.llIsDT);
						LinearLayout llFeeder = (LinearLayout) dialog
								.findViewById(R.id.llFeeder);

						Spinner spinnerFeeder = (Spinner) dialog
								.findViewById(R.id.spinnerFeeder);
						Spinner spinnerPss = (Spinner) dialog
								.findViewById(R.id.spinnerPss);
						Spinner spinnerGss = (Spinner) dialog
								.findViewById(R.id.spinnerGss);
						switch (position) {
						case 0:
							llGss.setVisibility(View.GONE);
							llPss.setVisibility(View.GONE);
							llIsDT.setVisibility(View.GONE);
							llFeeder.setVisibility(View.GONE);

							spinnerGss.setSelection(0);
							spinnerPss.setSelection(0);
							spinnerFeeder.setSelection(0);

							break;
						case 1:

							llGss.setVisibility(View.VISIBLE);
							llPss.setVisibility(View.GONE);
							llIsDT.setVisibility(View.GONE);
							llFeeder.setVisibility(View.VISIBLE);

							spinnerGss.setSelection(0);
							spinnerPss.setSelection(0);
							spinnerFeeder.setSelection(0);

							break;

						default:
							llGss.setVisibility(View.GONE);
							llPss.setVisibility(View.VISIBLE);
							llIsDT.setVisibility(View.VISIBLE);
							llFeeder.setVisibility(View.VISIBLE);

							spinnerGss.setSelection(0);
							spinnerPss.setSelection(0);
							spinnerFeeder.setSelection(0);
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		Spinner spinnerDTrans = (Spinner) dialog.findViewById(R.id.spinnerDTrans);
		spinnerDTrans
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// Every position of the DT spinner leaves the llDtYes row hidden.
						LinearLayout llDtYes = (LinearLayout) dialog
								.findViewById(R.id.llDtYes);
						switch (position) {
						case 0:
							llDtYes.setVisibility(View.GONE);
							break;
						case 1:
							llDtYes.setVisibility(View.GONE);
							break;

						default:
							llDtYes.setVisibility(View.GONE);
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The dialog closes even when getPoleDetailValue rejects a missing voltage level;
				// in that case only its toast is shown.
				getPoleDetailValue(dialog);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The fields now refer to this dialog's spinners, so loadGssSpinnerData,
		// loadPssSpinnerData and loadFeederSpinnerData fill the open dialog.
		spinnerPss = (Spinner) dialog.findViewById(R.id.spinnerPss);
		spinnerGss = (Spinner) dialog.findViewById(R.id.spinnerGss);
		spinnerFeeder = (Spinner) dialog.findViewById(R.id.spinnerFeeder);

		spinnerFeeder.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					Feeder feeder = feederList.get(position - 1);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinnerPss.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					Pss pss = pssList.get(position - 1);
					// A Pss choice downloads feeders by Pss id (isPss true), and then fills the
					// feeder spinner.
					new GetFedders(true).execute(pss.get_pssId());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerGss.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					Gss gss = gssList.get(position - 1);
					// A Gss choice downloads feeders by Gss id (isPss false), through the same
					// task as a Pss choice.
					new GetFedders(false).execute(gss.get_gssId());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// trigering event to load data
		loadGssSpinnerData();
		// Rebuilds pssList from the local database for divisionId, so the list and the Pss spinner
		// share one order.
		loadPssSpinnerData(divisionId);
	}

	/**
	 * Reads prevPole from CommonPref. Pole type and NOL are restored from stored positions, which
	 * must be numeric strings; stay, earthing, LT arrestor and DP pole are always set to position
	 * 2.
	 */
	private void initializeCommonFields() {
		prevPole = CommonPref.getPoleDetails(this);
		Spinner spinnerPoleType = (Spinner) findViewById(R.id.spinnerPoleType);
		Spinner spinnerNOL = (Spinner) findViewById(R.id.spinnerNOL);
		Spinner spinnerStay = (Spinner) findViewById(R.id.spinnerStay);
		Spinner spinnerEarthing = (Spinner) findViewById(R.id.spinnerEarthing);
		Spinner spinnerLtArrestor = (Spinner) findViewById(R.id.spinnerLtArrestor);
		Spinner spinnerDpPole = (Spinner) findViewById(R.id.spinnerDpPole);

		spinnerPoleType.setSelection(Integer.valueOf(prevPole.getPoleType()));
		spinnerNOL.setSelection(Integer.valueOf(prevPole.getNol()));
		spinnerStay.setSelection(2);
		spinnerEarthing.setSelection(2);
		spinnerLtArrestor.setSelection(2);
		spinnerDpPole.setSelection(2);
	}

	/**
	 * Uses the first detail held in prevPole. Conductor type, number in and number out are
	 * restored from stored positions; AV switch and DT are set to position 2; voltage level is not
	 * restored.
	 */
	private void initializePDetailsFields(Dialog dialog) {
		PoleDetail poleDetail = prevPole.getPoleDetails().get(0);

		Spinner spinnerCondType = (Spinner) dialog
				.findViewById(R.id.spinnerCondType);
		Spinner spinnerAVSwitch = (Spinner) dialog
				.findViewById(R.id.spinnerAVSwitch);
		Spinner spinnerDTrans = (Spinner) dialog.findViewById(R.id.spinnerDTrans);
		Spinner spinnerNOIn = (Spinner) dialog.findViewById(R.id.spinnerNOIn);
		Spinner spinnerNoOut = (Spinner) dialog.findViewById(R.id.spinnerNoOut);

		spinnerCondType
				.setSelection(Integer.valueOf(poleDetail.getCondutoType()));
		spinnerAVSwitch.setSelection(2);
		spinnerDTrans.setSelection(2);
		spinnerNOIn.setSelection(Integer.valueOf(poleDetail.getNoIn()));
		spinnerNoOut.setSelection(Integer.valueOf(poleDetail.getNoOut()));
	}
	/**
	 * The name array has one extra slot for the placeholder at index 0, so 3 Gss entries give 4
	 * items and spinner position p names gssList entry p - 1.
	 */
	private void loadGssSpinnerData() {

		String[] divNameArray = new String[gssList.size() + 1];
		int i = 1;
		divNameArray[0] = "-Select Gss-";
		for (Gss division : gssList) {
			divNameArray[i] = division.get_gssName();
			i++;
		}
		ArrayAdapter<String> divisionAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, divNameArray);
		divisionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (spinnerGss != null) {
			spinnerGss.setAdapter(divisionAdapter);
		}
		int divindex = gssList
				.indexOf(String.valueOf(CommonPref
						.getUserDetails(getApplicationContext())
						.get_DivisionCode()));
		spinnerGss.setSelection(divindex);
	}

	/**
	 * Replaces pssList with the stored Pss entries for the given division, sorted by name so
	 * spinner positions and list indices line up with an offset of one.
	 */
	private void loadPssSpinnerData(String divisionId) {
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		pssList = placeData.getRanges(divisionId);
		Collections.sort(pssList, new Comparator<Pss>() {
			@Override
			public int compare(Pss pss1, Pss pss2) {
				return pss1.get_pssName().compareTo(pss2.get_pssName());
			}
		});

		String[] rangeNameArray = new String[pssList.size() + 1];
		int i = 1;
		rangeNameArray[0] = "-Select Pss-";
		for (Pss pss : pssList) {
			rangeNameArray[i] = pss.get_pssName();
			i++;
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, rangeNameArray);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (spinnerPss != null) {
			spinnerPss.setAdapter(dataAdapter);
		}
	}

	/**
	 * Replaces feederList with the stored feeders for a Pss or Gss id, sorted by name; each label
	 * is "name - type", after the placeholder at index 0.
	 */
	private void loadFeederSpinnerData(String pss_gss_Id) {
		PlaceDataSQL placeData = new PlaceDataSQL(this);
		feederList = placeData.getFeeders(pss_gss_Id);
		Collections.sort(feederList, new Comparator<Feeder>() {
			@Override
			public int compare(Feeder feeder1, Feeder feeder2) {
				return feeder1.get_feederName().compareTo(
						feeder2.get_feederName());
			}
		});

		String[] rangeNameArray = new String[feederList.size() + 1];
		int i = 1;
		rangeNameArray[0] = "-Select Feeder-";
		for (Feeder feeder : feederList) {
			rangeNameArray[i] = feeder.get_feederName() + " - "
					+ feeder.get_feederType();
			i++;
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, rangeNameArray);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (spinnerFeeder != null) {
			spinnerFeeder.setAdapter(dataAdapter);
		}
	}

	/**
	 * The "No" button is placed in the positive slot and "Yes" in the negative slot; only Yes
	 * removes the first detail whose id matches pdId.
	 */
	void showAlert(final String pdId) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Delete !");
		ab.setMessage("PId- " + pdId + "\nDo you want to delete this Pole Detail ?");
		ab.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				for (PoleDetail poleDetail : pole.getPoleDetails()) {
					if (poleDetail.getPdId().equals(pdId)) {
						pole.getPoleDetails().remove(poleDetail);
						// stop iterating once the list has been modified
						break;
					}
				}
				Toast.makeText(getApplicationContext(),
						"Deleted successfully", 500).show();
				// After removal, the list and the remaining count are refreshed from the same
				// details list.
				adapter.upDateEntries(pole.getPoleDetails());
				showCount();

			}
		});
		ab.show();
	}

	/**
	 * Remaining equals nolOnPole minus the details added: 4 lines with 1 detail shows "Remaining :
	 * [3]". If NOL is lowered below the count, the value is negative.
	 */
	public void showCount() {
		TextView tv_lstItmRemning = (TextView) findViewById(R.id.tv_lstItmRemning);
		String txt = "Remaining : [" + (nolOnPole - pole.getPoleDetails().size())
				+ "]";
		tv_lstItmRemning.setText(txt);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("BACK !");
			ab.setMessage("Do you want to go to back screen ?");
			ab.setPositiveButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					finish();
				}
			});
			// The dialog is created rather than shown straight from the builder, so its window
			// animation can be set before show.
			AlertDialog dialog = ab.create();
			dialog.getWindow().getAttributes().windowAnimations = R.style.alert_animation;
			dialog.show();
			// consume back so the form only closes when the user confirms
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Fetches feeders for a Pss or Gss id with WebServiceHelper.LoadPssFeeders on a background
	 * thread. Each result is tagged with that id through set_PSSiD, whichever kind it is, and
	 * inserted locally. The feeder spinner is then reloaded from the database.
	 */
	private class GetFedders extends AsyncTask<String, Void, Feeder[]> {
		private final ProgressDialog dialog = new ProgressDialog(
				PoleRegActivity.this);
		private final AlertDialog alertDialog = new AlertDialog.Builder(
				PoleRegActivity.this).create();
		String pss_gss_Id;
		boolean isPss = true;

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
		protected Feeder[] doInBackground(final String... param) {
			// The id is kept so onPostExecute can tag the feeders and query the database with it.
			this.pss_gss_Id = param[0];
			return WebServiceHelper.LoadPssFeeders(param[0], isPss);
		}

		@Override
		protected void onPostExecute(final Feeder[] feeders) {
			// Results are stored and the spinner is refilled only while the progress dialog is
			// still showing.
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
				this.alertDialog.setTitle("Saving Range..");
				if (feeders != null) {
					this.alertDialog.setMessage("Synchronizing..."
							+ feeders.length);
					this.alertDialog.show();
					for (Feeder feeder : feeders) {
						feeder.set_PSSiD(pss_gss_Id);
					}
					PlaceDataSQL placeData = new PlaceDataSQL(
							PoleRegActivity.this);
					placeData.insertFeeders(feeders);
				}
				// The synchronizing alert is cancelled right after the insert, so it shows only
				// while the insert runs.
				this.alertDialog.cancel();
				// The spinner is filled from local storage even when the download returns null, so
				// any feeders already stored for this id are still listed.
				loadFeederSpinnerData(pss_gss_Id);
			}
		}
	}

	/**
	 * Fetches the Pss list for a division with WebServiceHelper.LoadRanges and stamps each entry
	 * with divisionId. It stores the entries through insertRange and reloads the Pss spinner from
	 * the database.
	 */
	private class GetPss extends AsyncTask<String, Void, Pss[]> {
		private final ProgressDialog dialog = new ProgressDialog(
				PoleRegActivity.this);
		private final AlertDialog alertDialog = new AlertDialog.Builder(
				PoleRegActivity.this).create();

		public GetPss() {

		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Loading Pss.\nPlease wait...");
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected Pss[] doInBackground(final String... param) {
			// Stores the division code in the activity field, which onPostExecute then uses to
			// stamp and reload the entries.
			divisionId = param[0];
			return WebServiceHelper.LoadRanges(param[0]);
		}

		@Override
		protected void onPostExecute(final Pss[] result) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
				this.alertDialog.setTitle("Saving Pss..");
				if (result != null) {
					this.alertDialog.setMessage("Synchronizing..."
							+ result.length);
					this.alertDialog.show();
					PlaceDataSQL placeData = new PlaceDataSQL(PoleRegActivity.this);
					for (Pss range : result) {
						range.set_DivisionCode(divisionId);
					}
					placeData.insertRange(result);
				}
				this.alertDialog.cancel();
				// Runs even when the download failed, so any Pss entries already stored still
				// refill pssList.
				loadPssSpinnerData(divisionId);
			}
		}
	}

}
