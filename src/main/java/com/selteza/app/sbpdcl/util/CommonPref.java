/*
 * Saves pole survey fields, the logged-in user's profile and an update-check deadline, each in its
 * own private SharedPreferences file, through static set/get pairs that share key names. Each
 * getter builds a new object from the stored values and falls back to defaults such as "0", "" or
 * 0 when a key is absent. Reading before any write therefore yields placeholder values rather than
 * null. Every write ends with commit, so it finishes before the setter returns.
 */
package com.selteza.app.sbpdcl.util;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.selteza.app.sbpdcl.entity.Pole;
import com.selteza.app.sbpdcl.entity.PoleDetail;
import com.selteza.app.sbpdcl.entity.UserInfo;

import java.util.List;

public class CommonPref {
    static Context context;

    CommonPref() {

    }

    /**
     * Stores the context in a static field shared by all instances, so each construction replaces
     * the value left by the previous one.
     */
    CommonPref(Context _context) {
        context = _context;

    }

    public static void setPoleDetails(Context context, Pole pole) {
        final String PREFS_NAME = "POLE_DETAILS";
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("_PTYPE", pole.getPoleType());
        editor.putString("_NOLP", pole.getNol());
        editor.putString("_DPPOLE", pole.getDpPole());
        editor.putString("_STAY", pole.getStay());
        editor.putString("_PEARTHING", pole.getEarting());
        editor.putString("_LARRESTOR", pole.getLightingArrestor());
        // Only the first entry of the pole's detail list is saved, and an empty list throws here
        // before anything is committed.
        PoleDetail poleDetail = pole.getPoleDetails().get(0);
        editor.putString("_CTYPE", poleDetail.getCondutoType());
        editor.putString("_ABSWITCH", poleDetail.getAvSwitch());
        editor.putString("_NOLIN", poleDetail.getNoIn());
        editor.putString("_NOLOUT", poleDetail.getNoOut());
        editor.putString("_ISDTR", poleDetail.getIsDtr());
        editor.commit();
    }

    public static Pole getPoleDetails(Context context) {
        final String PREFS_NAME = "POLE_DETAILS";
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        Pole pole = new Pole();
        pole.setPoleType(settings.getString("_PTYPE", "0"));
        pole.setNol(settings.getString("_NOLP", "0"));
        pole.setDpPole(settings.getString("_DPPOLE", "0"));
        pole.setStay(settings.getString("_STAY", "0"));
        pole.setEarting(settings.getString("_PEARTHING", "0"));
        pole.setLightingArrestor(settings.getString("_LARRESTOR", "0"));
        PoleDetail poleDetail = new PoleDetail();
        poleDetail.setCondutoType(settings.getString("_CTYPE", "0"));
        poleDetail.setAvSwitch(settings.getString("_ABSWITCH", "0"));
        poleDetail.setNoIn(settings.getString("_NOLIN", "0"));
        poleDetail.setNoOut(settings.getString("_NOLOUT", "0"));
        poleDetail.setIsDtr(settings.getString("_ISDTR", "0"));
        // The rebuilt detail is appended to whatever list the new Pole returns.
        List<PoleDetail> poleDetails = pole.getPoleDetails();
        poleDetails.add(poleDetail);
        return pole;
    }

    public static void setUserDetails(Context context, UserInfo _user) {
        final String PREFS_NAME = "_USER_DETAILS";
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("UserId", _user.get_UserID());
        editor.putString("UserName", _user.get_UserName());
        // Clears any password left under this key, so the profile file never keeps one after a
        // save.
        editor.remove("UserPassword");
        editor.putString("Designation", _user.get_Designation());
        editor.putInt("TotalPending", _user.get_PendingWorks());
        // Replaces the placeholder "anyType{}" with "0" on the caller's own object as well as in
        // storage.
        if (_user.get_DivisionCode().equalsIgnoreCase("anyType{}")) {
            _user.set_DivisionCode("0");
        }
        editor.putString("DivisionCode", _user.get_DivisionCode());
        editor.putString("Role", _user.get_Role());
        editor.putString("RangeId", _user.get_RangeId());
        editor.putString("LastVisitedDate", _user.get_LastVisited());
        editor.commit();
    }

    public static UserInfo getUserDetails(Context context) {
        final String PREFS_NAME = "_USER_DETAILS";
        UserInfo userInfo = new UserInfo();
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        userInfo.set_UserID(settings.getString("UserId", ""));
        userInfo.set_UserName(settings.getString("UserName", ""));
        userInfo.set_Designation(settings.getString("Designation", ""));
        userInfo.set_PendingWorks(settings.getInt("TotalPending", 0));
        // An unsaved division code reads back as "8", while a "anyType{}" code is saved as "0".
        userInfo.set_DivisionCode(settings.getString("DivisionCode", "8"));
        userInfo.set_Role(settings.getString("Role", ""));
        userInfo.set_RangeId(settings.getString("RangeId", "0"));
        userInfo.set_LastVisited(settings.getString("LastVisitedDate", ""));

        return userInfo;
    }

    /**
     * Stores a deadline rather than the time passed in: for lastUp = 1,000 ms the saved value is
     * 3,601,000 ms.
     */
    public static void setCheckUpdate(Context context, long lastUp) {
        final String PREFS_NAME = "_CheckUpdate";
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Next update check is due one hour after the given time
        lastUp = lastUp + AlarmManager.INTERVAL_HOUR;
        editor.putLong("LastVisitedDate", lastUp);
        editor.commit();
    }

    /**
     * Returns 1 once the current time is past the saved deadline and 0 before it. With nothing
     * saved the default 0 makes it return 1 at once.
     */
    public static int getCheckUpdate(Context context) {
        final String PREFS_NAME = "_CheckUpdate";
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        long l = settings.getLong("LastVisitedDate", 0);
        return (System.currentTimeMillis() > l) ? 1 : 0;
    }
}
