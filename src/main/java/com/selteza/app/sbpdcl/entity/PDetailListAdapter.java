/*
 * Renders PoleDetail rows in pdetail_list_row: pole id, voltage level, feeder name and type, a GSS
 * or PSS name chosen by voltage level, and the DTR value. Each row's tag is its pole id.
 * upDateEntries replaces the list and notifies observers so the list redraws.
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

public class PDetailListAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<PoleDetail> mEntries = new ArrayList<PoleDetail>();
    private LayoutInflater mLayoutInflater;
    
    public PDetailListAdapter(Context context)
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
        if (convertView == null)           
            vi = mLayoutInflater.inflate(R.layout.pdetail_list_row, null);
        
        TextView txtPID = (TextView)vi.findViewById(R.id.txtPID);
        TextView txtVLevel = (TextView)vi.findViewById(R.id.txtVLevel);
        TextView txtGss = (TextView)vi.findViewById(R.id.txtGss);
        TextView txtFeeder = (TextView)vi.findViewById(R.id.txtFeeder);
        TextView txtDtr = (TextView)vi.findViewById(R.id.txtDtr);
        TextView txtGss_Ttl = (TextView)vi.findViewById(R.id.txtGss_Ttl);
        
        
        txtPID.setText(mEntries.get(position).getPdId());
        txtVLevel.setText(mEntries.get(position).getVoltageLavel());
        // Name and type are joined with " - ", so name F1 and type Rural show as F1 - Rural.
        // getFeeder must not return null.
        txtFeeder.setText(mEntries.get(position).getFeeder().get_feederName() + " - " + mEntries.get(position).getFeeder().get_feederType());
       
        // The level is trimmed and compared without case, so " 33 kv " selects the GSS branch,
        // while "33KV" without the space falls to the PSS branch. Whichever branch is taken needs
        // that object to be non-null.
        if(mEntries.get(position).getVoltageLavel().trim().equalsIgnoreCase("33 KV"))
        {
        	txtGss_Ttl.setText("Gss : ");
        	txtGss.setText(mEntries.get(position).getGss().get_gssName());
        }
        else
        {
        	// Every other level, including an empty string, is labelled Pss.
        	txtGss_Ttl.setText("Pss : ");
        	txtGss.setText(mEntries.get(position).getPss().get_pssName());	
        }      
        
        txtDtr.setText(mEntries.get(position).getIsDtr());
        vi.setTag(mEntries.get(position).getPdId());
        return vi;
	}
	
	public void upDateEntries(ArrayList<PoleDetail> entries){
		mEntries = entries;
		notifyDataSetChanged();
	}
}
