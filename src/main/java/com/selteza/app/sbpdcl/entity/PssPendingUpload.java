/*
 * Holds a PSS entry waiting to be uploaded: a local int id, the PSS id and name, latitude and
 * longitude as text, up to four photos as byte arrays, and a date string for the first photo. It
 * implements java.io.Serializable and has only plain getters and setters, with no SOAP mapping.
 */
package com.selteza.app.sbpdcl.entity;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including all four photo arrays. Any new
 * field must itself be serializable or be marked transient.
 */
public class PssPendingUpload implements Serializable {

    // Class Type for Class Convertion
    public static Class<PssPendingUpload> UPLOAD_CLASS=PssPendingUpload.class;

    // Members
    private int _id;
    private String _PSSID="";
    private String _PName="";

    /**
     * Coordinates are kept as strings exactly as given; nothing here parses or checks them.
     */
    private String _Latitude="";
    private String _Longitude="";

    public PssPendingUpload() {
    }

    /**
     * Photos start as null. The setters store the caller's array reference without copying it, so
     * later changes to that array are visible here.
     */
    private byte[] _Photo1=null;


    public byte[] get_Photo1() {
        return _Photo1;
    }

    public void set_Photo1(byte[] _Photo1) {
        this._Photo1 = _Photo1;
    }

    /**
     * Only the first photo has a date field; photos 2–4 carry none.
     */
    private String _PhotoDate1="";

    private byte[] _Photo2=null;
    private byte[] _Photo3=null;
    private byte[] _Photo4=null;

    public byte[] get_Photo2() {
        return _Photo2;
    }

    public void set_Photo2(byte[] _Photo2) {
        this._Photo2 = _Photo2;
    }

    public byte[] get_Photo3() {
        return _Photo3;
    }

    public void set_Photo3(byte[] _Photo3) {
        this._Photo3 = _Photo3;
    }

    public byte[] get_Photo4() {
        return _Photo4;
    }

    public void set_Photo4(byte[] _Photo4) {
        this._Photo4 = _Photo4;
    }

    /**
     * The int id is 0 until set_id is called.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_Latitude() {
        return _Latitude;
    }

    public void set_Latitude(String _Latitude) {
        this._Latitude = _Latitude;
    }

    public String get_Longitude() {
        return _Longitude;
    }

    public void set_Longitude(String _Longitude) {
        this._Longitude = _Longitude;
    }

    public String get_PhotoDate1() {
        return _PhotoDate1;
    }

    public void set_PhotoDate1(String _PhotoDate1) {
        this._PhotoDate1 = _PhotoDate1;
    }

    public String get_PSSID() {
        return _PSSID;
    }

    public void set_PSSID(String _PSSID) {
        this._PSSID = _PSSID;
    }

    public String get_PName() {
        return _PName;
    }

    public void set_PName(String _PName) {
        this._PName = _PName;
    }



}
