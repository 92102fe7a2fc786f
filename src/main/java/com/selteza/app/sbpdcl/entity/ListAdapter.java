/*
 * Feeds a list view with WorkInfo rows. upDateEntries swaps in a new list and notifies observers,
 * and getView then fills a list_row view with the work ID, work name and scheme of the row at that
 * position, reusing a view when one is passed in.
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

public class ListAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Starts empty, so getCount is 0 before the first update. upDateEntries stores the caller's
	 * list itself, so a null list makes getCount throw.
	 */
	private ArrayList<WorkInfo> mEntries = new ArrayList<WorkInfo>();
    private LayoutInflater mLayoutInflater;
    
    public ListAdapter(Context context)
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
		// The id is just the position, so it follows the row's index, not the entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
        if (convertView == null)           
            vi = mLayoutInflater.inflate(R.layout.list_row, null);
        TextView WorkID = (TextView)vi.findViewById(R.id.PID); // Work ID
        TextView WorkTitle = (TextView)vi.findViewById(R.id.txtArea); // Work Title
        TextView Desc = (TextView)vi.findViewById(R.id.WorkDesc); // Description
        
        WorkID.setText(mEntries.get(position).get_WorkID());
        WorkTitle.setText(mEntries.get(position).get_WorkName());
        Desc.setText("Scheme : "+mEntries.get(position).get_Scheme());
        return vi;
	}
	
	public void upDateEntries(ArrayList<WorkInfo> entries){
		mEntries = entries;
		notifyDataSetChanged();
	}

}
