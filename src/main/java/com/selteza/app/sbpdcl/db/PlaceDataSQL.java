/*
 * Manages the app's local SQLite database through Android's SQLiteOpenHelper. onCreate builds the
 * tables, and onUpgrade drops and rebuilds them. Most methods open the helper's shared database,
 * run one query or a short run of writes, and close it again. One user row holds a salted PBKDF2
 * password hash, written by insertUserDetails and checked by getUserDetails. Poles wait in
 * PendingUpload, with their detail rows in POLEDETAIL or DTRDETAIL; getAllPoleList and
 * getPoleDetails read them back together and the delete methods remove them together. Lookup lists
 * are upserted by trying an update first and inserting when no row changed, and most methods turn
 * any exception into an empty list, null, 0 or -1.
 */
package com.selteza.app.sbpdcl.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.selteza.app.sbpdcl.R;
import com.selteza.app.sbpdcl.entity.DTransformr;
import com.selteza.app.sbpdcl.entity.Feeder;
import com.selteza.app.sbpdcl.entity.Fyear;
import com.selteza.app.sbpdcl.entity.Gss;
import com.selteza.app.sbpdcl.entity.PlantationInfo;
import com.selteza.app.sbpdcl.entity.Pole;
import com.selteza.app.sbpdcl.entity.PoleDetail;
import com.selteza.app.sbpdcl.entity.PoleDetails;
import com.selteza.app.sbpdcl.entity.Pss;
import com.selteza.app.sbpdcl.entity.Stage;
import com.selteza.app.sbpdcl.entity.UserInfo;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PlaceDataSQL extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "PLANTATIONDB";
    /**
     * Raising this number makes Android call onUpgrade on the next open, and onUpgrade drops every
     * table, so all stored rows are lost.
     */
    private static final int DATABASE_VERSION = 18;
    /**
     * hashPassword reads this count, but the stored "salt:hash" string does not record it.
     * Changing the count makes every stored hash stop matching, and login fails until
     * insertUserDetails writes the password again.
     */
    private static final int PASSWORD_HASH_ROUNDS = 10000;
    /**
     * Used to find the database file in checkDataBase and to read the spinner title string in
     * getAllLabels.
     */
    Context context;

    public PlaceDataSQL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [UserDetail] ([UserID] TEXT PRIMARY KEY,[UserName] TEXT  NOT NULL,[UserPassword] Text  NOT NULL,[LastVisitedDate] Text  NULL,[Photo] Text  NULL,[Designation] Text  NULL,[TotalPending] Text NULL,[BlockCode] Text NULL,[Role] Text NULL,[RangeId] Text NULL)");
        db.execSQL("CREATE TABLE [RANGE] ([RangeCode] TEXT PRIMARY KEY,[RangeName] TEXT  NOT NULL,[DivisionId] TEXT)");
        db.execSQL("CREATE TABLE [IAYREG] ([RegNo] TEXT PRIMARY KEY,[Beneficiary] TEXT  NOT NULL,[FHName] Text  NOT NULL,[RangeCode] Text  NOT NULL,[Amount] Text,[NOP] Text,[Species] Text,[Block] Text,[Village] Text,[VillageName] Text,[PlotNo] Text,[ThanaNo] Text)");
        db.execSQL("CREATE TABLE [DIVISION] ([DivisionId] TEXT ,[DivisionName] TEXT )");
        db.execSQL("CREATE TABLE [FYEAR] ([FYID] TEXT ,[FYName] TEXT,[ISCURRENTFY] TEXT )");
        db.execSQL("CREATE TABLE [SPECIES] ([SPCID] TEXT ,[SPCName] TEXT )");
        db.execSQL("CREATE TABLE [NURSPCMAP] ([NID] TEXT ,[SPCID] TEXT )");
        db.execSQL("CREATE TABLE [STAGE] ([STGID] TEXT ,[NAME] TEXT )");
        db.execSQL("CREATE TABLE [NURSTGMAP] ([NID] TEXT ,[STGID] TEXT )");
        // Rows here are deleted by PID, not by the autoincrement id. Photos are stored as raw
        // BLOBs and turned into Base64 text only when getAllPoleList reads them.
        db.execSQL("CREATE TABLE [PendingUpload] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[PID] TEXT NOT NULL,[PTYPE] TEXT,[NOLP] TEXT,[DPPOLE] TEXT,[STAY] TEXT,[PEARTHING] TEXT,[LARRESTOR] TEXT ,Latitude TEXT NULL,Longitude TEXT NULL,Photo1 BLOB,PhotoDate1 TEXT,Photo2 BLOB,PhotoDate2 TEXT,Photo3 BLOB,PhotoDate3 TEXT,Photo4 BLOB,PhotoDate4 TEXT,[remarks] Text NULL,[CreatedBy] Text NULL)");
        // Has every POLEDETAIL column plus seven transformer columns; getPoleDetails and
        // getPoleEdiDetails read all of them. No method in this class inserts into this table.
        db.execSQL("CREATE TABLE [DTRDETAIL]  ([PDID] TEXT NOT NULL,[PID] TEXT NOT NULL,[GSSID] TEXT,[PSSID] TEXT,[FID] TEXT,[VLAVEL] TEXT,[CTYPE] TEXT,[ABSWITCH] TEXT,[NOLIN] TEXT ,[NOLOUT] TEXT ,[ISDTR] TEXT ,[DTRNAME] TEXT,[CAPACITY] TEXT,[METER] TEXT,[NEUTRAL] TEXT,[OLEVEL] TEXT ,[HTFUSE] TEXT ,[LTFUSE] TEXT , [VILLAGENAME] TEXT,[TransformerStatus] TEXT,[DTRCODE] TEXT, [MANUFACTNAME] TEXT,[YOI] TEXT, [SCHEME] TEXT,[FlagFromRegDTRPage] TEXT)");
        db.execSQL("CREATE TABLE [POLEDETAIL] ([PDID] TEXT NOT NULL,[PID] TEXT NOT NULL,[GSSID] TEXT,[PSSID] TEXT,[FID] TEXT,[VLAVEL] TEXT,[CTYPE] TEXT,[ABSWITCH] TEXT,[NOLIN] TEXT ,[NOLOUT] TEXT ,[ISDTR] TEXT ,[DTRNAME] TEXT,[CAPACITY] TEXT,[METER] TEXT,[NEUTRAL] TEXT,[OLEVEL] TEXT ,[HTFUSE] TEXT ,[LTFUSE] TEXT)");
        db.execSQL("CREATE TABLE [FEEDER] ([FID] TEXT ,[FName] TEXT,[FTYPE] TEXT,[PSSID] TEXT )");
        // Holds ten coordinate pairs, but insertGpsPoints and getGpsPoints only read and write
        // pairs 1 to 5.
        db.execSQL("CREATE TABLE [GPSPOINT] ([DivisionId] ,[Pid] Text  NOT NULL,[Latitude1] TEXT NULL,[Longitude1] TEXT NULL,[Latitude2] TEXT NULL,[Longitude2] TEXT NULL,[Latitude3] TEXT NULL,[Longitude3] TEXT NULL,[Latitude4] TEXT NULL,[Longitude4] TEXT NULL,[Latitude5] TEXT NULL,[Longitude5] TEXT NULL,[Latitude6] TEXT NULL,[Longitude6] TEXT NULL,[Latitude7] TEXT NULL,[Longitude7] TEXT NULL,[Latitude8] TEXT NULL,[Longitude8] TEXT NULL,[Latitude9] TEXT NULL,[Longitude9] TEXT NULL,[Latitude10] TEXT NULL,[Longitude10] TEXT NULL,[Status] TEXT)");
        // Keyed by the autoincrement id, which is the value deletePssUpload and deleteAllPSSUpload
        // match on.
        db.execSQL("CREATE TABLE [PssUpload] ([id] INTEGER PRIMARY KEY AUTOINCREMENT,[PSSID] TEXT NOT NULL,[Latitude] TEXT NULL,[Longitude] TEXT NULL,Photo1 BLOB,PhotoDate1 TEXT,Photo2 BLOB,Photo3 BLOB,Photo4 BLOB,[EntryDate] Text NULL,[EntryBy] Text NULL)");


    }

    /**
     * Returns true only when the app's database file of that name could be opened read-only. Any
     * failure to open returns false.
     */
    public boolean checkDataBase(String db) {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = context.getDatabasePath(db).getPath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        } catch (Exception e) {
        }
        // The open handle is only a probe, so it is closed before the result is reported.
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Any version increase drops every table through ClearAllTable and then runs onCreate.
        // Data in those tables is lost on every upgrade.
        if (oldVersion < newVersion) {
            ClearAllTable(db);
            onCreate(db);
            // Only logs. Version 1 takes the same drop-and-rebuild path as every other version.
            if (oldVersion == 1) {
                Log.d("New Version", "Datas can be upgraded");

            }
            Log.d("Sample Data", "onUpgrade\t: " + newVersion);

        }

    }


    /**
     * Drops every table that onCreate makes, so that onCreate can run again.
     */
    public void ClearAllTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS WorkDetail");
        db.execSQL("DROP TABLE IF EXISTS PendingUpload");
        db.execSQL("DROP TABLE IF EXISTS UserDetail");
        db.execSQL("DROP TABLE IF EXISTS RANGE");
        db.execSQL("DROP TABLE IF EXISTS IAYREG");
        db.execSQL("DROP TABLE IF EXISTS DIVISION");
        db.execSQL("DROP TABLE IF EXISTS GPSPOINT");
        db.execSQL("DROP TABLE IF EXISTS FYEAR");
        db.execSQL("DROP TABLE IF EXISTS SPECIES");
        db.execSQL("DROP TABLE IF EXISTS NURSPCMAP");
        db.execSQL("DROP TABLE IF EXISTS STAGE");
        db.execSQL("DROP TABLE IF EXISTS NURSTGMAP");
        db.execSQL("DROP TABLE IF EXISTS DTRDETAIL");
        db.execSQL("DROP TABLE IF EXISTS POLEDETAIL");
        db.execSQL("DROP TABLE IF EXISTS FEEDER");
        db.execSQL("DROP TABLE IF EXISTS PssUpload");
    }

    /**
     * Returns a filled UserInfo marked authenticated only when the id exists and the password
     * hashes to the stored value. Otherwise it returns null, and any exception also gives null.
     */
    public UserInfo getUserDetails(String userId, String pass) {

        UserInfo userInfo = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] params = {userId.trim()};
            Cursor cur = db.rawQuery("Select * from UserDetail WHERE UserId=?", params);
            // UserID is the primary key, so at most one row matches. No match, or a password
            // whose hash differs from the stored one, leaves the result null.
            while (cur.moveToNext()) {
                String stored = cur.getString(cur.getColumnIndex("UserPassword"));
                // The stored text is "salt:hash", so the part before the first colon is the Base64
                // salt. Hashing the given password with that same salt must give back the whole
                // stored string when the password is right.
                byte[] salt = Base64.decode(stored.split(":")[0], Base64.NO_WRAP);
                // Both full "salt:hash" strings are compared as bytes. MessageDigest.isEqual
                // checks every byte rather than stopping at the first difference.
                if (!MessageDigest.isEqual(stored.getBytes(), hashPassword(pass, salt).getBytes())) {
                    continue;
                }
                userInfo = new UserInfo();
                userInfo.set_UserID(cur.getString(cur.getColumnIndex("UserID")));
                userInfo.set_UserName(cur.getString(cur.getColumnIndex("UserName")));
                // The value put into the password field is the stored "salt:hash" text, not the
                // password the user typed.
                userInfo.set_password(cur.getString(cur.getColumnIndex("UserPassword")));
                userInfo.set_Photo(cur.getString(cur.getColumnIndex("Photo")));
                userInfo.set_Designation(cur.getString(cur.getColumnIndex("Designation")));
                // TotalPending is a TEXT column read with getInt, so SQLite turns its text into an
                // integer.
                userInfo.set_PendingWorks(cur.getInt(cur.getColumnIndex("TotalPending")));
                userInfo.set_DivisionCode(cur.getString(cur.getColumnIndex("BlockCode")));
                userInfo.set_Role(cur.getString(cur.getColumnIndex("Role")));
                userInfo.set_RangeId(cur.getString(cur.getColumnIndex("RangeId")));
                userInfo.set_LastVisited(cur.getString(cur.getColumnIndex("LastVisitedDate")));
                userInfo.setAuthenticated(true);
            }
            cur.close();
            db.close();
        } catch (Exception e) {
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * Counts every row in UserDetail. insertUserDetails empties the table before each insert, so
     * after it runs the count is 0 or 1. Errors give 0.
     */
    public long getUserCount() {
        long x = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cur = db.rawQuery("Select * from UserDetail", null);
            x = cur.getCount();
            cur.close();
            db.close();
        } catch (Exception e) {
        }
        return x;
    }

    /**
     * Replaces the single stored user: all rows are deleted first, then one row is inserted. The
     * password is kept only as "salt:hash" made with a fresh 16-byte random salt. Returns the new
     * row id, -1 if the insert itself fails, or 0 if an exception is thrown.
     */
    public long insertUserDetails(UserInfo result) {
        long c = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            db.execSQL("Delete from UserDetail");
            ContentValues values = new ContentValues();
            values.put("UserId", result.get_UserID());
            values.put("UserName", result.get_UserName());
            // Each call makes a new salt, so storing the same password twice gives two different
            // stored strings. getUserDetails can still check either one because it reads the salt
            // back from the stored text.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            values.put("UserPassword", hashPassword(result.get_password(), salt));
            values.put("Photo", result.get_Photo());
            values.put("Designation", result.get_Designation());
            values.put("TotalPending", result.get_PendingWorks());
            values.put("BlockCode", result.get_DivisionCode());
            values.put("Role", result.get_Role());
            values.put("RangeId", result.get_RangeId());
            values.put("LastVisitedDate", getCurrentDate());
            c = db.insert("UserDetail", null, values);
            db.close();
        } catch (Exception e) {

        }
        return c;
    }

    /**
     * The stored form of a password: the salt and the PBKDF2 hash of the password with that salt,
     * both Base64, as "salt:hash".
     */
    private static String hashPassword(String password, byte[] salt) throws GeneralSecurityException {
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, PASSWORD_HASH_ROUNDS, 256)).getEncoded();
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * Formats the current time with a two-digit day, the short month name, the year and a 12-hour
     * clock with an AM/PM marker, in the default locale and time zone. insertUserDetails stores
     * this text as LastVisitedDate.
     */
    public String getCurrentDate() {
        DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        long milliSeconds = System.currentTimeMillis();
        return formatter.format(milliSeconds);
    }

    /**
     * Inserts the pole into PendingUpload and returns its row id, or -1 on failure. Latitude,
     * Longitude and photos are not written here, so the row stays out of getAllPoleList until
     * those columns get values.
     */
    public long insertPole(Pole pole) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("PID", pole.getPoleId());
            values.put("PTYPE", pole.getPoleType());
            values.put("DPPOLE", pole.getDpPole());
            values.put("STAY", pole.getStay());
            values.put("NOLP", pole.getNol());
            values.put("PEARTHING", pole.getEarting());
            values.put("LARRESTOR", pole.getLightingArrestor());
            values.put("CreatedBy", pole.getCreatedBy());
            values.put("remarks", pole.getRemarks());
            c = db.insert("PendingUpload", null, values);

            // Detail rows are written only when the pole row was inserted, so a failed pole insert
            // leaves no orphan details. The detail insert results are not checked.
            if (c > 0) {
                for (PoleDetail poleDetail : pole.getPoleDetails()) {
                    // Each insertPoleDetails call closes the helper's database, and the next call
                    // reopens it.
                    insertPoleDetails(poleDetail);
                }
            }
        } catch (Exception ex) {

        }
        return c;
    }

    /**
     * Returns up to seven poles that have coordinates, each with its detail rows attached through
     * getPoleDetails. An error part way through returns the poles read so far.
     */
    public ArrayList<Pole> getAllPoleList() {

        ArrayList<Pole> poleList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The inner query takes the seven lowest PIDs and the outer query shows them highest
            // first. PID is TEXT, so the order is by string: "10" sorts before "9". With PIDs "1"
            // to "9", the seven kept are "1" to "7", returned as "7" down to "1".
            Cursor cur = db.rawQuery("select * from (select * from PendingUpload WHERE Latitude IS NOT NULL AND Longitude IS NOT NULL order by PID ASC limit 7) order by PID DESC", null);
            while (cur.moveToNext()) {
                Pole po = new Pole();
                po.setPoleId(cur.getString(cur.getColumnIndex("PID")));
                po.setPoleType(cur.getString(cur.getColumnIndex("PTYPE")));
                po.setStay(cur.getString(cur.getColumnIndex("STAY")));
                po.setNol(cur.getString(cur.getColumnIndex("NOLP")));
                po.setDpPole(cur.getString(cur.getColumnIndex("DPPOLE")));
                po.setEarting(cur.getString(cur.getColumnIndex("PEARTHING")));
                po.setLightingArrestor(cur.getString(cur.getColumnIndex("LARRESTOR")));
                po.setCreatedBy(cur.getString(cur.getColumnIndex("CreatedBy")));
                po.setRemarks(cur.getString(cur.getColumnIndex("remarks")));
                po.setLatitude(cur.getString(cur.getColumnIndex("Latitude")));
                po.setLongitude(cur.getString(cur.getColumnIndex("Longitude")));
                po.setPhotoDate1(cur.getString(cur.getColumnIndex("PhotoDate1")));
                po.setPhotoDate2(cur.getString(cur.getColumnIndex("PhotoDate2")));
                po.setPhotoDate3(cur.getString(cur.getColumnIndex("PhotoDate3")));
                po.setPhotoDate4(cur.getString(cur.getColumnIndex("PhotoDate4")));
                // A NULL photo becomes an empty string. Otherwise the BLOB bytes are sent back as
                // single-line Base64 text.
                po.setPhoto1(cur.isNull(cur.getColumnIndex("Photo1"))?"":Base64.encodeToString(cur.getBlob(cur.getColumnIndex("Photo1")), Base64.NO_WRAP));
                po.setPhoto2(cur.isNull(cur.getColumnIndex("Photo2"))?"":Base64.encodeToString(cur.getBlob(cur.getColumnIndex("Photo2")), Base64.NO_WRAP));
                po.setPhoto3(cur.isNull(cur.getColumnIndex("Photo3"))?"":Base64.encodeToString(cur.getBlob(cur.getColumnIndex("Photo3")), Base64.NO_WRAP));
                po.setPhoto4(cur.isNull(cur.getColumnIndex("Photo4"))?"":Base64.encodeToString(cur.getBlob(cur.getColumnIndex("Photo4")), Base64.NO_WRAP));

                // getPoleDetails closes the helper's database while this cursor is still being
                // read; the loop carries on with the open cursor.
                PoleDetails poleDetailList = getPoleDetails(cur.getString(cur.getColumnIndex("PID")));
                po.setPoleDetails(poleDetailList);
                poleList.add(po);
            }
            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return poleList;
    }

    /**
     * Writes one detail row into POLEDETAIL and returns its row id, or -1. The detail's Gss, Pss,
     * Feeder and transformer must all be non-null; a null one throws, and the catch turns that
     * into -1. Only the transformer fields that POLEDETAIL has columns for are saved.
     */
    public long insertPoleDetails(PoleDetail pDetail) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("PDID", pDetail.getPdId());
            values.put("PID", pDetail.getPoleId());
            values.put("GSSID", pDetail.getGss().get_gssId());
            values.put("PSSID", pDetail.getPss().get_pssId());
            values.put("FID", pDetail.getFeeder().get_feederId());
            values.put("VLAVEL", pDetail.getVoltageLavel());
            values.put("CTYPE", pDetail.getCondutoType());
            values.put("ABSWITCH", pDetail.getAvSwitch());
            values.put("NOLIN", pDetail.getNoIn());
            values.put("NOLOUT", pDetail.getNoOut());
            values.put("ISDTR", pDetail.getIsDtr());
            values.put("DTRNAME", pDetail.getdTransformer().getName());
            values.put("CAPACITY", pDetail.getdTransformer().getCapacity());
            values.put("METER", pDetail.getdTransformer().getDtMeter());
            values.put("NEUTRAL", pDetail.getdTransformer().getNeutral());
            values.put("OLEVEL", pDetail.getdTransformer().getOilLevel());
            values.put("HTFUSE", pDetail.getdTransformer().getHtFuse());
            values.put("LTFUSE", pDetail.getdTransformer().getLtFuse());
            c = db.insert("POLEDETAIL", null, values);
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }

    /**
     * Builds the detail list for one pole from POLEDETAIL, or from DTRDETAIL when POLEDETAIL has
     * no row for that PID. The result is empty when neither table has a match or when an error
     * occurs.
     */
    public PoleDetails getPoleDetails(String pid) {
        PoleDetails poleDetailList = new PoleDetails();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] params = {pid.trim()};
            Cursor cur = db.rawQuery("Select * from POLEDETAIL WHERE PID=?", params);
            int count = cur.getCount();
            if (count != 0) {
                while (cur.moveToNext()) {
                    PoleDetail poleDetail = new PoleDetail();
                    poleDetail.setPdId(cur.getString(cur.getColumnIndex("PDID")));
                    poleDetail.setPoleId(cur.getString(cur.getColumnIndex("PID")));
                    poleDetail.setVoltageLavel(cur.getString(cur.getColumnIndex("VLAVEL")));
                    poleDetail.setCondutoType(cur.getString(cur.getColumnIndex("CTYPE")));
                    poleDetail.setAvSwitch(cur.getString(cur.getColumnIndex("ABSWITCH")));
                    poleDetail.setNoIn(cur.getString(cur.getColumnIndex("NOLIN")));
                    poleDetail.setNoOut(cur.getString(cur.getColumnIndex("NOLOUT")));
                    poleDetail.setIsDtr(cur.getString(cur.getColumnIndex("ISDTR")));
                    DTransformr pTransformr = new DTransformr();
                    pTransformr.setName(cur.getString(cur.getColumnIndex("DTRNAME")));
                    pTransformr.setCapacity(cur.getString(cur.getColumnIndex("CAPACITY")));
                    pTransformr.setDtMeter(cur.getString(cur.getColumnIndex("METER")));
                    pTransformr.setNeutral(cur.getString(cur.getColumnIndex("NEUTRAL")));
                    pTransformr.setOilLevel(cur.getString(cur.getColumnIndex("OLEVEL")));
                    pTransformr.setHtFuse(cur.getString(cur.getColumnIndex("HTFUSE")));
                    pTransformr.setLtFuse(cur.getString(cur.getColumnIndex("LTFUSE")));
                    // POLEDETAIL has no columns for these transformer fields, so they are set to
                    // empty strings. Callers then see "" here, never null, unlike rows read from
                    // DTRDETAIL.
                    pTransformr.setVillName("");
                    pTransformr.setTransformerStatus("");
                    pTransformr.setDtrCode("");
                    pTransformr.setManufactName("");
                    pTransformr.setYearOfInstallation("");
                    pTransformr.setScheme("");
                    pTransformr.setFlagFromRegDtrPage("");

                    // The Pss, Gss and Feeder objects carry only their ids; names and other fields
                    // stay unset.
                    Pss pss = new Pss();
                    pss.set_pssId(cur.getString(cur.getColumnIndex("PSSID")));
                    Gss _gss = new Gss();
                    _gss.set_gssId(cur.getString(cur.getColumnIndex("GSSID")));
                    Feeder feeder = new Feeder();
                    feeder.set_feederId(cur.getString(cur.getColumnIndex("FID")));


                    poleDetail.setGss(_gss);
                    poleDetail.setPss(pss);
                    poleDetail.setFeeder(feeder);
                    poleDetail.setdTransformer(pTransformr);
                    poleDetailList.add(poleDetail);
                }
            } else {
                // The earlier cursor had no rows; it is closed before this one replaces it.
                cur.close();
                cur = db.rawQuery("Select * from DTRDETAIL WHERE PID=?", params);
                while (cur.moveToNext()) {
                    PoleDetail poleDetail = new PoleDetail();
                    poleDetail.setPdId(cur.getString(cur.getColumnIndex("PDID")));
                    poleDetail.setPoleId(cur.getString(cur.getColumnIndex("PID")));
                    poleDetail.setVoltageLavel(cur.getString(cur.getColumnIndex("VLAVEL")));
                    poleDetail.setCondutoType(cur.getString(cur.getColumnIndex("CTYPE")));
                    poleDetail.setAvSwitch(cur.getString(cur.getColumnIndex("ABSWITCH")));
                    poleDetail.setNoIn(cur.getString(cur.getColumnIndex("NOLIN")));
                    poleDetail.setNoOut(cur.getString(cur.getColumnIndex("NOLOUT")));
                    poleDetail.setIsDtr(cur.getString(cur.getColumnIndex("ISDTR")));
                    DTransformr pTransformr = new DTransformr();
                    pTransformr.setName(cur.getString(cur.getColumnIndex("DTRNAME")));
                    pTransformr.setCapacity(cur.getString(cur.getColumnIndex("CAPACITY")));
                    pTransformr.setDtMeter(cur.getString(cur.getColumnIndex("METER")));
                    pTransformr.setNeutral(cur.getString(cur.getColumnIndex("NEUTRAL")));
                    pTransformr.setOilLevel(cur.getString(cur.getColumnIndex("OLEVEL")));
                    pTransformr.setHtFuse(cur.getString(cur.getColumnIndex("HTFUSE")));
                    pTransformr.setLtFuse(cur.getString(cur.getColumnIndex("LTFUSE")));
                    // DTRDETAIL rows fill the extra transformer fields from their own columns, so
                    // these can be null when the column is NULL.
                    pTransformr.setVillName(cur.getString(cur.getColumnIndex("VILLAGENAME")));
                    pTransformr.setTransformerStatus(cur.getString(cur.getColumnIndex("TransformerStatus")));
                    pTransformr.setDtrCode(cur.getString(cur.getColumnIndex("DTRCODE")));
                    pTransformr.setManufactName(cur.getString(cur.getColumnIndex("MANUFACTNAME")));
                    pTransformr.setYearOfInstallation(cur.getString(cur.getColumnIndex("YOI")));
                    pTransformr.setScheme(cur.getString(cur.getColumnIndex("SCHEME")));
                    pTransformr.setFlagFromRegDtrPage(cur.getString(cur.getColumnIndex("FlagFromRegDTRPage")));

                    Pss pss = new Pss();
                    pss.set_pssId(cur.getString(cur.getColumnIndex("PSSID")));
                    Gss _gss = new Gss();
                    _gss.set_gssId(cur.getString(cur.getColumnIndex("GSSID")));
                    Feeder feeder = new Feeder();
                    feeder.set_feederId(cur.getString(cur.getColumnIndex("FID")));


                    poleDetail.setGss(_gss);
                    poleDetail.setPss(pss);
                    poleDetail.setFeeder(feeder);
                    poleDetail.setdTransformer(pTransformr);
                    poleDetailList.add(poleDetail);

                }

            }

            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return poleDetailList;
    }

    /**
     * Returns only the first DTRDETAIL row for the pole, or null when there is none or an error
     * occurs. POLEDETAIL is not read, so poles saved through insertPoleDetails give null here.
     */
    public PoleDetail getPoleEdiDetails(String pid) {
        PoleDetail poleDetail = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] params = {pid.trim()};
            Cursor cur = db.rawQuery("Select * from DTRDETAIL WHERE PID=?", params);

            if (cur.moveToNext()) {
                poleDetail = new PoleDetail();
                poleDetail.setPdId(cur.getString(cur.getColumnIndex("PDID")));
                poleDetail.setPoleId(cur.getString(cur.getColumnIndex("PID")));
                poleDetail.setVoltageLavel(cur.getString(cur.getColumnIndex("VLAVEL")));
                poleDetail.setCondutoType(cur.getString(cur.getColumnIndex("CTYPE")));
                poleDetail.setAvSwitch(cur.getString(cur.getColumnIndex("ABSWITCH")));
                poleDetail.setNoIn(cur.getString(cur.getColumnIndex("NOLIN")));
                poleDetail.setNoOut(cur.getString(cur.getColumnIndex("NOLOUT")));
                poleDetail.setIsDtr(cur.getString(cur.getColumnIndex("ISDTR")));
                DTransformr pTransformr = new DTransformr();
                pTransformr.setName(cur.getString(cur.getColumnIndex("DTRNAME")));
                pTransformr.setCapacity(cur.getString(cur.getColumnIndex("CAPACITY")));
                pTransformr.setDtMeter(cur.getString(cur.getColumnIndex("METER")));
                pTransformr.setNeutral(cur.getString(cur.getColumnIndex("NEUTRAL")));
                pTransformr.setOilLevel(cur.getString(cur.getColumnIndex("OLEVEL")));
                pTransformr.setHtFuse(cur.getString(cur.getColumnIndex("HTFUSE")));
                pTransformr.setLtFuse(cur.getString(cur.getColumnIndex("LTFUSE")));
                pTransformr.setVillName(cur.getString(cur.getColumnIndex("VILLAGENAME")));
                pTransformr.setTransformerStatus(cur.getString(cur.getColumnIndex("TransformerStatus")));
                pTransformr.setDtrCode(cur.getString(cur.getColumnIndex("DTRCODE")));
                pTransformr.setManufactName(cur.getString(cur.getColumnIndex("MANUFACTNAME")));
                pTransformr.setYearOfInstallation(cur.getString(cur.getColumnIndex("YOI")));
                pTransformr.setScheme(cur.getString(cur.getColumnIndex("SCHEME")));
                pTransformr.setFlagFromRegDtrPage(cur.getString(cur.getColumnIndex("FlagFromRegDTRPage")));

                Pss pss = new Pss();
                pss.set_pssId(cur.getString(cur.getColumnIndex("PSSID")));
                Gss _gss = new Gss();
                _gss.set_gssId(cur.getString(cur.getColumnIndex("GSSID")));
                Feeder feeder = new Feeder();
                feeder.set_feederId(cur.getString(cur.getColumnIndex("FID")));


                poleDetail.setGss(_gss);
                poleDetail.setPss(pss);
                poleDetail.setFeeder(feeder);
                poleDetail.setdTransformer(pTransformr);
            }

            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return poleDetail;
    }

    /**
     * Deletes the pole's POLEDETAIL rows and, only when none existed, its DTRDETAIL rows instead.
     * The return value is the POLEDETAIL count, so it is 0 even when DTRDETAIL rows were removed.
     * It is -1 on error.
     */
    public long deletePoleDetails(String pid) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] DeleteWhere = new String[]{pid};
            c = db.delete("POLEDETAIL", "PID=?", DeleteWhere);
            if (c == 0) {
                deleteDtrDetails(pid);
            }
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }

    /**
     * Returns the number of DTRDETAIL rows removed, or -1 on error.
     */
    public long deleteDtrDetails(String pid) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] DeleteWhere = new String[]{pid};
            c = db.delete("DTRDETAIL", "PID=?", DeleteWhere);
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }

    /**
     * Divisions are returned as Gss objects, with the division id and name placed in the gss id
     * and name fields.
     */
    public ArrayList<Gss> getDivisions() {

        ArrayList<Gss> divisionList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cur = db.rawQuery("Select * from DIVISION ", null);
            while (cur.moveToNext()) {
                Gss division = new Gss();
                division.set_gssId(cur.getString(cur.getColumnIndex("DivisionId")));
                division.set_gssName(cur.getString(cur.getColumnIndex("DivisionName")));
                divisionList.add(division);
            }
            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return divisionList;
    }

    /**
     * Ranges of one division are returned as Pss objects, with the range code, name and division
     * id in the pss fields. An unknown division gives an empty list.
     */
    public ArrayList<Pss> getRanges(String divisionId) {

        ArrayList<Pss> rangeList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] param = {divisionId};
            Cursor cur = db.rawQuery("Select * from RANGE WHERE DivisionId=?", param);
            while (cur.moveToNext()) {
                Pss range = new Pss();
                range.set_pssId(cur.getString(cur.getColumnIndex("RangeCode")));
                range.set_pssName(cur.getString(cur.getColumnIndex("RangeName")));
                range.set_DivisionCode(cur.getString(cur.getColumnIndex("DivisionId")));
                rangeList.add(range);
            }
            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return rangeList;
    }

    /**
     * Upserts each feeder on the pair FID and PSSID. The same FID under two PSSIDs becomes two
     * rows. An error stops the loop, and feeders written before it stay saved.
     */
    public void insertFeeders(Feeder[] result) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (Feeder feeder : result) {
                ContentValues values = new ContentValues();
                values.put("FID", feeder.get_feederId());
                values.put("FName", feeder.get_feederName());
                values.put("FTYPE", feeder.get_feederType());
                values.put("PSSID", feeder.get_PSSiD());
                String[] whereArgs = {feeder.get_feederId(),feeder.get_PSSiD()};
                // update returns the number of rows changed, so 0 means no row had this key and a
                // new row is inserted.
                if ((db.update("FEEDER", values, "FID=? AND PSSID=?", whereArgs)) <= 0)
                    db.insert("FEEDER", null, values);
            }
            db.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Returns feeders whose PSSID matches exactly. The returned objects get id, name and type, but
     * their PSSID is not set.
     */
    public ArrayList<Feeder> getFeeders(String pss_gss_id) {

        ArrayList<Feeder> rangeList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] param = {pss_gss_id};
            Cursor cur = db.rawQuery("SELECT * FROM FEEDER WHERE PSSID = ?", param);
            while (cur.moveToNext()) {
                Feeder feeder = new Feeder();
                feeder.set_feederId(cur.getString(cur.getColumnIndex("FID")));
                feeder.set_feederName(cur.getString(cur.getColumnIndex("FName")));
                feeder.set_feederType(cur.getString(cur.getColumnIndex("FTYPE")));
                rangeList.add(feeder);
            }
            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return rangeList;
    }

    /**
     * Upserts ranges keyed on RangeCode. A range that moved to another division has its DivisionId
     * overwritten rather than a second row added.
     */
    public void insertRange(Pss[] result) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (Pss range : result) {
                ContentValues values = new ContentValues();
                values.put("RangeCode", range.get_pssId());
                values.put("RangeName", range.get_pssName());
                values.put("DivisionId", range.get_DivisionCode());

                String[] whereArgs = {range.get_pssId()};
                if ((db.update("RANGE", values, "RangeCode=?", whereArgs)) <= 0)
                    db.insert("RANGE", null, values);
            }
            db.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Upserts divisions keyed on DivisionId, updating the name when the id already exists.
     */
    public void insertDivisions(ArrayList<Gss> result) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (Gss division : result) {
                ContentValues values = new ContentValues();
                values.put("DivisionId", division.get_gssId());
                values.put("DivisionName", division.get_gssName());
                String[] whereArgs = {division.get_gssId()};
                if ((db.update("DIVISION", values, "DivisionId=?", whereArgs)) <= 0)
                    db.insert("DIVISION", null, values);
            }
            db.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Upserts years keyed on FYID. The current flag is stored as the text "true" or "false".
     */
    public void insertFyear(ArrayList<Fyear> result) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (Fyear division : result) {
                ContentValues values = new ContentValues();
                values.put("FYID", division.getFyId());
                values.put("FYName", division.getFy());
                values.put("ISCURRENTFY", division.isCurrent()+"");
                String[] whereArgs = {division.getFyId()};
                if ((db.update("FYEAR", values, "FYID=?", whereArgs)) <= 0)
                    db.insert("FYEAR", null, values);
            }
            db.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Boolean.valueOf gives true only for "true", ignoring case. A NULL or any other text reads as
     * false.
     */
    public ArrayList<Fyear> getFyears() {

        ArrayList<Fyear> fyearsList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cur = db.rawQuery("Select * from FYEAR", null);
            while (cur.moveToNext()) {
                Fyear fyear = new Fyear();
                fyear.setFyId(cur.getString(cur.getColumnIndex("FYID")));
                fyear.setFy(cur.getString(cur.getColumnIndex("FYName")));
                fyear.setCurrent(Boolean.valueOf(cur.getString(cur.getColumnIndex("ISCURRENTFY"))));
                fyearsList.add(fyear);
            }
            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return fyearsList;
    }

    /**
     * Upserts stages keyed on STGID, the same update-then-insert way as the other lookup tables.
     */
    public void insertStage(ArrayList<Stage> speciesList) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (Stage stage : speciesList) {
                ContentValues values = new ContentValues();
                values.put("STGID", stage.getStageId());
                values.put("NAME", stage.getStageNmae());
                String[] whereArgs = {stage.getStageId()};
                if ((db.update("STAGE", values, "STGID=?", whereArgs)) <= 0)
                    db.insert("STAGE", null, values);
            }
            db.close();
        } catch (Exception ex) {

        }
    }

    public ArrayList<Stage> getStage() {

        ArrayList<Stage> stageList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cur = db.rawQuery("Select * from STAGE", null);
            while (cur.moveToNext()) {
                Stage stage = new Stage();
                stage.setStageId(cur.getString(cur.getColumnIndex("STGID")));
                stage.setStageNmae(cur.getString(cur.getColumnIndex("NAME")));
                stageList.add(stage);
            }
            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return stageList;
    }

    /**
     * Replaces a nursery's stage links. Old links are deleted only when the new set is non-empty,
     * so an empty set keeps them. A null set deletes nothing and throws in the loop, which the
     * catch ends.
     */
    public void insertNursry_Stage_Map(String nid, Set<Integer> stageList) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            if (stageList != null && stageList.size() > 0) {
                db.execSQL("Delete from NURSTGMAP where NID = ?", new Object[]{nid});
            }
            for (Integer spcId : stageList) {
                ContentValues values = new ContentValues();
                values.put("NID", nid);
                values.put("STGID", spcId + "");
                String[] whereArgs = {nid, spcId + ""};
                // After the delete, each update finds no row and an insert follows. A Set has no
                // duplicates, so each stage id gets exactly one row.
                if ((db.update("NURSTGMAP", values, "NID=? AND STGID=?", whereArgs)) <= 0)
                    db.insert("NURSTGMAP", null, values);
            }
            db.close();
        } catch (Exception ex) {

        }
    }


    /**
     * Same replacement rule as insertNursry_Stage_Map, but takes a list. If an id appears twice,
     * the second pass updates the row inserted on the first pass, so no duplicate row is stored.
     */
    public void insertNursry_Spcs_Map(String nid, ArrayList<Integer> speciesList) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            
            if (speciesList != null && speciesList.size() > 0) {
                db.execSQL("Delete from NURSPCMAP where NID = ?", new Object[]{nid});
            }
            for (Integer spcId : speciesList) {
                ContentValues values = new ContentValues();
                values.put("NID", nid);
                values.put("SPCID", spcId + "");
                String[] whereArgs = {nid, spcId + ""};
                if ((db.update("NURSPCMAP", values, "NID=? AND SPCID=?", whereArgs)) <= 0)
                    db.insert("NURSPCMAP", null, values);
            }
            db.close();
        } catch (Exception ex) {

        }
    }


    /**
     * onCreate makes no WorkDetail table, so the query fails there and the count is 0, as most
     * methods in this class answer on an error.
     */
    public int GetPendingWorkCount() {
        int x = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cur = db.rawQuery("Select * from WorkDetail", null);
            x = cur.getCount();
            cur.close();
            db.close();
        } catch (Exception ex) {
        }
        return x;
    }

    /**
     * Counts every PendingUpload row, with or without coordinates. There is no catch here, so a
     * database error reaches the caller instead of giving 0.
     */
    public int GetPendingUploadCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("Select * from PendingUpload", null);
        int x = cur.getCount();
        cur.close();
        db.close();
        return x;
    }

    /**
     * Deletes the pole row and, only when one was removed, its details through deletePoleDetails.
     * Returns the PendingUpload count removed, or -1 on error.
     */
    public long deletePendingUpload(String pid) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] DeleteWhere = new String[]{pid};
            c = db.delete("PendingUpload", "PID=?", DeleteWhere);
            if (c > 0)
                deletePoleDetails(pid);
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }


    /**
     * Matches PssUpload on its autoincrement id. When a row was removed, it also calls
     * deletePoleDetails with that same value as a PID.
     */
    public long deletePssUpload(String pid) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] DeleteWhere = new String[]{pid};
            c = db.delete("PssUpload", "id=?", DeleteWhere);
            if (c > 0)
                deletePoleDetails(pid);
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }

    /**
     * Removes every pending pole that lacks a latitude or a longitude, together with its details.
     * The return value is the delete count of the last row handled: -1 when no row matched or an
     * error occurs, and 1 when the last PID deleted one row.
     */
    public long deleteAllPendingUpload() {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("select * from PendingUpload WHERE Latitude IS NULL or Longitude IS NULL", null);

            while (cur.moveToNext()) {
                String pid = cur.getString(cur.getColumnIndex("PID"));
                String[] DeleteWhere = new String[]{pid};
                // deletePoleDetails closes the helper's database, so it is opened again each row.
                db = this.getWritableDatabase();
                c = db.delete("PendingUpload", "PID=?", DeleteWhere);
                if (c > 0) {
                    deletePoleDetails(pid);
                }

            }

            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }

    /**
     * Same loop as deleteAllPendingUpload, over PssUpload rows missing a coordinate, matched by
     * id. Each removed id is also passed to deletePoleDetails, and the result is the last row's
     * delete count or -1.
     */
    public long deleteAllPSSUpload() {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("select * from PssUpload WHERE Latitude IS NULL or Longitude IS NULL", null);

            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex("id"));
                String[] DeleteWhere = new String[]{id};
                // deletePoleDetails closes the helper's database, so it is reopened before each
                // delete.
                db = this.getWritableDatabase();
                c = db.delete("PssUpload", "id=?", DeleteWhere);
                if (c > 0) {
                    deletePoleDetails(id);
                }

            }

            cur.close();
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }


    /**
     * Returns the range names in query order, with the spinner title string placed in front at
     * index 0. Even when the query fails, the list still holds that title.
     */
    public List<String> getAllLabels() {
        List<String> labels = new ArrayList<String>();
        try {
            // Select All Query

            String selectQuery = "SELECT  RangeName FROM RANGE";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    labels.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {

        }

        // The placeholder shifts every name up by one, so position k in the list is query row k -
        // 1.
        List<String> l = new ArrayList<String>(labels.size());
        l.add(context.getResources().getString(R.string.spinner_title));
        for (int k = 0; k < labels.size(); k++) {
            l.add(labels.get(k));
        }
        return l;
    }

    /**
     * Returns the range codes with "0" at index 0, the same shape as getAllLabels, where the title
     * sits at index 0.
     */
    public List<String> getAllLabelValues() {
        List<String> labels = new ArrayList<String>();
        try {
            // Select All Query

            String selectQuery = "SELECT  RangeCode FROM RANGE";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    labels.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {

        }

        List<String> l = new ArrayList<String>(labels.size());
        l.add("0");
        for (int k = 0; k < labels.size(); k++) {
            l.add(labels.get(k));
        }
        return l;
    }

    /**
     * Upserts one GPS row keyed on Pid, copying the division id, Pid and the first five coordinate
     * pairs from the map. Returns the number of rows updated, the new row id, or -1 on error.
     */
    public long insertGpsPoints(TreeMap<String, String> lat_Long) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("DivisionId", lat_Long.get("DivisionId"));
            values.put("Pid", lat_Long.get("Pid"));
            for (int i = 1; i <= 5; i++) {
                String lat = "Latitude" + i;
                String longt = "Longitude" + i;
                // A key missing from the map gives null, so that column is written as NULL. On
                // update this clears any value the row already held.
                values.put(lat, lat_Long.get(lat));
                values.put(longt, lat_Long.get(longt));
            }
            String[] whereArgs = {lat_Long.get("Pid")};
            c = db.update("GPSPOINT", values, "Pid=?", whereArgs);
            if (c <= 0) {
                c = db.insert("GPSPOINT", null, values);
            }

            // close() closes the helper's database, just as db.close() does in other methods.
            close();
        } catch (Exception ex) {

        }
        return c;
    }

    /**
     * Returns the stored division id, Pid and first five coordinate pairs for one Pid, keyed by
     * column name. It returns an empty map when there is no row or an error occurs. If more than
     * one row matched, the last row read would win for each key.
     */
    public TreeMap<String, String> getGpsPoints(String pid) {

        TreeMap<String, String> lat_Long = new TreeMap<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] params = {pid};
            Cursor cur = db.rawQuery("Select * from GPSPOINT where Pid=?", params);
            if (cur != null) {
                while (cur.moveToNext()) {
                    lat_Long.put("DivisionId", cur.getString(cur.getColumnIndex("DivisionId")));
                    lat_Long.put("Pid", cur.getString(cur.getColumnIndex("Pid")));
                    for (int i = 1; i <= 5; i++) {
                        String lat = "Latitude" + i;
                        String longt = "Longitude" + i;
                        lat_Long.put(lat, cur.getString(cur.getColumnIndex(lat)));
                        lat_Long.put(longt, cur.getString(cur.getColumnIndex(longt)));
                    }
                }
                cur.close();
            }
            db.close();
        } catch (Exception ex) {

        }
        return lat_Long;
    }

    /**
     * Returns the number of GPS rows removed for that Pid, or -1 on error.
     */
    public long deleteGpsPoints(String pid) {
        long c = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] DeleteWhere = new String[]{pid};
            c = db.delete("GPSPOINT", "Pid=?", DeleteWhere);
            db.close();
        } catch (Exception ex) {

        }
        return c;
    }


    /**
     * Upserts plantation records keyed on RegNo. PlotNo is filled with a short summary of the
     * record's species list rather than a plot value. An exception ends the loop, and records
     * written before it stay saved.
     */
    public void insertPlantation(PlantationInfo[] pInfos) {
        ArrayList<PlantationInfo> plantationList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (PlantationInfo pInfo : pInfos) {
                if (pInfo.get_RegNo().toString() != null) {
                    ContentValues values = new ContentValues();
                    values.put("RegNo", pInfo.get_RegNo());
                    values.put("Beneficiary", pInfo.get_Beneficiary());
                    values.put("FHName", pInfo.get_FHName());
                    values.put("RangeCode", pInfo.get_RangeCode());
                    values.put("Amount", pInfo.get_Amount());
                    values.put("NOP", pInfo.get_NOP());
                    values.put("Species", pInfo.get_Species());
                    values.put("Block", pInfo.get_Block());
                    // The Village column is filled from get_NOS(), not from a village field.
                    values.put("Village", pInfo.get_NOS());
                    values.put("VillageName", pInfo.get_VillageName());
                    values.put("ThanaNo", pInfo.get_ThanaNo());
                    String species = "";
                    ArrayList<String> plots = pInfo.getSpeciesList();
                    // At most three names are kept. For example, ["A","B","C","D"] gives
                    // "A,B,C,etc.", ["A","B"] gives "A,B", and an empty list gives "NA".
                    if (plots.size() > 3) {
                        species = plots.get(0) + "," + plots.get(1) + "," + plots.get(2) + "," + "etc.";
                    } else if (plots.size() == 3) {
                        species = plots.get(0) + "," + plots.get(1) + "," + plots.get(2);
                    } else if (plots.size() == 2) {
                        species = plots.get(0) + "," + plots.get(1);
                    } else if (plots.size() == 1) {
                        species = plots.get(0);
                    } else
                        species = "NA";
                    values.put("PlotNo", species);

                    String[] whereArgs = {pInfo.get_RegNo()};

                    if ((db.update("IAYREG", values, "RegNo=?", whereArgs)) <= 0)
                        db.insert("IAYREG", null, values);
                    plantationList.add(pInfo);
                }
            }
            db.close();
        } catch (Exception ex) {

        }
    }


    /**
     * Returns one range's records, ordered by beneficiary name without regard to case through
     * LOWER. An unknown range or an error gives an empty list.
     */
    public ArrayList<PlantationInfo> getPlantation(String rangeCode) {
        ArrayList<PlantationInfo> plantationList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] param = {rangeCode};
            Cursor cursors = db.rawQuery("select RegNo,Beneficiary,FHName,RangeCode,Amount,NOP,Species,Block,Village,VillageName,PlotNo,ThanaNo from IAYREG WHERE RangeCode=?  ORDER BY LOWER(Beneficiary)", param);
            while (cursors.moveToNext()) {
                PlantationInfo ri = new PlantationInfo();
                // Values are read by position in the select list, so the column order in the query
                // and these indexes must change together.
                ri.set_RegNo(cursors.getString(0));
                ri.set_Beneficiary(cursors.getString(1));
                ri.set_FHName(cursors.getString(2));
                ri.set_RangeCode(cursors.getString(3));
                ri.set_Amount(cursors.getString(4));
                ri.set_NOP(cursors.getString(5));
                ri.set_Species(cursors.getString(6));
                ri.set_Block(cursors.getString(7));
                ri.set_Village(cursors.getString(8));
                ri.set_VillageName(cursors.getString(9));
                ri.set_PlotNo(cursors.getString(10));
                ri.set_ThanaNo(cursors.getString(11));
                plantationList.add(ri);
            }
            cursors.close();
            db.close();
        } catch (Exception ex) {

        }
        return plantationList;
    }


}
