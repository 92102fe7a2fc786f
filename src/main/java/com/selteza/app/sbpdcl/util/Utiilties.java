package com.selteza.app.sbpdcl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;

public class Utiilties {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null result means there is no active network. Only a connected network counts as
        // online.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * A thumbnail of exactly the given size, cut from the centre of the bitmap.
     */
    public static Bitmap GenerateThumbnail(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * The current date and time in the form PlaceDataSQL.getCurrentDate uses.
     */
    public static String getDateString() {
        // A new formatter is made on each call because SimpleDateFormat must not be shared across
        // threads. The time uses a 12-hour clock, so 14:05 comes out as "02:05 PM". Month names
        // and the time zone follow the device defaults.
        return new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(System.currentTimeMillis());
    }
}
