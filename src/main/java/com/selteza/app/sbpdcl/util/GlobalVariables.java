/*
 * Holds process-wide mutable static state: the logged-in user, offline flags, selected ids and
 * financial year, the last known location and the report page URL. Every class that reads or
 * writes these fields shares the same values.
 */
package com.selteza.app.sbpdcl.util;

import android.location.Location;

import com.selteza.app.sbpdcl.entity.UserInfo;

public class GlobalVariables {

    public static UserInfo LoggedUser;
    public static boolean isOffline = false;
    public static boolean isOfflineGPS = false;
    public static int fyearBack;
    public static String DivisionId = "";
    public static String Pid = "0";
    public static String Pssid = "0";
    public static String area = "";
    public static String Last_Visited = "";
    public static String fySelectd = "";
    public static Location glocation = null;

    public static final String TargetURL = "https://portal.example/app/mUserReport.aspx";

}
