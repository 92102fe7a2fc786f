/*
 * Fills grid_item cells with PssPendingUpload entries: photo date, PSS id, latitude and longitude,
 * and a square thumbnail decoded from the entry's stored photo bytes. Each getView call decodes
 * the photo again, since the adapter keeps no bitmaps. upDateEntries replaces the list and
 * notifies observers.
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

public class PendingPssAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty; upDateEntries keeps the caller's list itself rather than copying it.
	 */
	private ArrayList<PssPendingUpload> mEntries = new ArrayList<PssPendingUpload>();
	private LayoutInflater mLayoutInflater;

	public PendingPssAdapter(Context context) {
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
		if (convertView == null)
			vi = mLayoutInflater.inflate(R.layout.grid_item,
					null);
		TextView WorkID = (TextView) vi.findViewById(R.id.WorkId); // Photo date
		TextView wdid = (TextView) vi.findViewById(R.id.wdid); // PSS ID
		TextView Desc = (TextView) vi.findViewById(R.id.WorkDesc); // Description
		ImageView imgvThumb = (ImageView) vi.findViewById(R.id.list_image);
		imgvThumb.setAdjustViewBounds(true);

		WorkID.setText(String.valueOf(mEntries.get(position).get_PhotoDate1()));
		wdid.setText(String.valueOf(mEntries.get(position).get_PSSID()));
		// Builds two lines of text: latitude 25.6 and longitude 85.1 give "Lat : 25.6" and then
		// "Lng : 85.1" on the next line.
		Desc.setText("Lat : "+mEntries.get(position).get_Latitude()+"\nLng : "+mEntries.get(position).get_Longitude());
		
		// Get Image Content;
	    DisplayMetrics disMetrics = mContext.getResources()
				.getDisplayMetrics();
		// Set to half the shorter screen side and used for both thumbnail dimensions. A 1080 by
		// 1920 screen gives 540 in portrait and 540 again in landscape, so the thumbnail size does
		// not change on rotation.
		int ThumbWidth ;
		// Check for Long & Short Sides
		if (disMetrics.widthPixels < disMetrics.heightPixels)
			ThumbWidth = disMetrics.widthPixels / 2;
		else
			ThumbWidth = disMetrics.heightPixels / 2;
	    
		// If the photo bytes are null or do not decode, the cell gets the placeholder back, so a
		// recycled cell does not keep an earlier row's thumbnail.
		try{
			byte[] bloc = mEntries.get(position).get_Photo1();
			// Reading bloc.length throws NullPointerException when no photo is stored, which sends
			// control to the catch below.
			Bitmap bmp = BitmapFactory.decodeByteArray(bloc,0,bloc.length);
			imgvThumb.setImageBitmap(Utiilties.GenerateThumbnail(bmp, ThumbWidth, ThumbWidth));	
		}
		catch(Exception ex){
			imgvThumb.setImageResource(R.drawable.photo_placeholder);
		}
		return vi;
	}

	public void upDateEntries(ArrayList<PssPendingUpload> entries) {
		mEntries = entries;
		notifyDataSetChanged();
	}
}
