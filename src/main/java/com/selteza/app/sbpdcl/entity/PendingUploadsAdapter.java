/*
 * Works like PendingPssAdapter but over WorkPendingUpload entries. Each grid_item cell shows the
 * photo date, the pole id, latitude and longitude, and a square thumbnail decoded afresh from the
 * stored photo bytes on every getView call. upDateEntries swaps in the caller's list and calls
 * notifyDataSetChanged so the grid redraws.
 */
package com.selteza.app.sbpdcl.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.util.Utiilties;

import java.util.ArrayList;

public class PendingUploadsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<WorkPendingUpload> mEntries = new ArrayList<WorkPendingUpload>();
	private LayoutInflater mLayoutInflater;

	public PendingUploadsAdapter(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// A cell is inflated only when no recycled one is passed in. Every view in it is then
		// rewritten, so a reused cell shows this row's data.
		if (convertView == null)
			vi = mLayoutInflater.inflate(R.layout.grid_item,
					null);
		TextView WorkID = (TextView) vi.findViewById(R.id.WorkId); // Photo date
		TextView wdid = (TextView) vi.findViewById(R.id.wdid); // Pole ID
		TextView Desc = (TextView) vi.findViewById(R.id.WorkDesc); // Description
		ImageView imgvThumb = (ImageView) vi.findViewById(R.id.list_image);
		imgvThumb.setAdjustViewBounds(true);

		WorkID.setText(String.valueOf(mEntries.get(position).get_PhotoDate()));
		wdid.setText(String.valueOf(mEntries.get(position).get_PID()));
		// Latitude and longitude are joined into two lines by the embedded newline.
		Desc.setText("Lat : "+mEntries.get(position).get_Latitude()+"\nLng : "+mEntries.get(position).get_Longitude());
		// Get Image Content;

	    DisplayMetrics disMetrics = mContext.getResources()
				.getDisplayMetrics();
		// Set to half of the shorter screen side and used as both thumbnail width and height; for
		// example, a 720 by 1280 screen gives 360 in either orientation.
		int ThumbWidth ;
		// Check for Long & Short Sides
		if (disMetrics.widthPixels < disMetrics.heightPixels)
			ThumbWidth = disMetrics.widthPixels / 2;
		else
			ThumbWidth = disMetrics.heightPixels / 2;
	    
		// Null or undecodable photo bytes put the placeholder back, so a recycled cell does not
		// keep a previous row's image.
		try{
			byte[] bloc = mEntries.get(position).get_Photo();
			// No stored photo makes bloc.length throw, which falls to the catch and its
			// placeholder.
			Bitmap bmp = BitmapFactory.decodeByteArray(bloc,0,bloc.length);
			imgvThumb.setImageBitmap(Utiilties.GenerateThumbnail(bmp, ThumbWidth, ThumbWidth));	
		}
		catch(Exception ex){
			imgvThumb.setImageResource(R.drawable.photo_placeholder);
		}
		return vi;
	}

	public void upDateEntries(ArrayList<WorkPendingUpload> entries) {
		mEntries = entries;
		notifyDataSetChanged();
	}
}
