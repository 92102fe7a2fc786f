/*
 * Shows a registration number, beneficiary, father or husband name, amount, NOP, species and block
 * for each row. All seven views are written on every getView call, so a recycled row never keeps
 * old text. upDateEntries replaces the list and calls notifyDataSetChanged, and each row view is
 * tagged with its registration number.
 */
package com.selteza.app.sbpdcl.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;

import java.util.ArrayList;

/**
 * List adapter over PlantationInfo rows using the list_row layout, as ListAdapter does.
 */
public class ListAdapter1 extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<PlantationInfo> mEntries = new ArrayList<PlantationInfo>();
    private LayoutInflater mLayoutInflater;
    
    public ListAdapter1(Context context)
    {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
	public int getCount() {
		return mEntries.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
        // A new view is inflated only when none is handed back for reuse. Inflating with a null
        // parent means the root's layout parameters from list_row are not applied.
        if (convertView == null)           
            vi = mLayoutInflater.inflate(R.layout.list_row, null);
        TextView WorkID = (TextView)vi.findViewById(R.id.PID); // Registration number
        TextView WorkTitle = (TextView)vi.findViewById(R.id.txtArea); // Beneficiary
        TextView Desc = (TextView)vi.findViewById(R.id.WorkDesc); // Father/husband name
        // These four ids must exist in list_row as well; a missing one makes findViewById return
        // null and the matching setText throw.
        TextView txtAmount = (TextView)vi.findViewById(R.id.txtAmount);
        TextView txtNOP = (TextView)vi.findViewById(R.id.txtNOP);
        TextView txtSpecies = (TextView)vi.findViewById(R.id.txtSpecies);
        TextView txtBlock = (TextView)vi.findViewById(R.id.txtBlock);
        
        WorkID.setText(mEntries.get(position).get_RegNo());
        WorkTitle.setText(mEntries.get(position).get_Beneficiary());
        Desc.setText(mEntries.get(position).get_FHName());
        txtAmount.setText(mEntries.get(position).get_Amount());
        txtNOP.setText(mEntries.get(position).get_NOP());
        txtSpecies.setText(mEntries.get(position).get_Species());
        txtBlock.setText(mEntries.get(position).get_Block());
        // The tag lets code holding only the row view read back its registration number with
        // getTag.
        vi.setTag(mEntries.get(position).get_RegNo());
        return vi;
	}
	
	public void upDateEntries(ArrayList<PlantationInfo> entries){
		mEntries = entries;
		notifyDataSetChanged();
	}

}
