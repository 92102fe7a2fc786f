/*
 * Holds one pending upload in memory: an int id, the _PID and _PName strings, latitude and
 * longitude as text, and up to four photos, each kept as raw bytes with its own date string. The
 * class only stores values through getters and setters, and because it is Serializable, Java
 * object serialization can write the whole record, byte arrays included.
 */
package com.selteza.app.sbpdcl.entity;

import java.io.Serializable;

public class WorkPendingUpload implements Serializable{


	public static Class<WorkPendingUpload>  UPLOAD_CLASS = WorkPendingUpload.class;
	/**
	 * _id is 0 until set_id is called.
	 */
	private int _id;
	private String _PID  = "";
	private String _PName = "";
	private String _Latitude = "";
	private String _Longitude = "";
	/**
	 * Photo slots start as null while their date strings start empty, so an unset photo reads back
	 * as null and its date as an empty string.
	 */
	private byte[] _Photo = null;
	private String  _PhotoDate = "";

	private byte[] _Photo2 = null;
	private String  _PhotoDate2 = "";
	private byte[] _Photo3 = null;
	private String  _PhotoDate3 = "";
	private byte[] _Photo4 = null;
	private String  _PhotoDate4 = "";
	/**
	 * Getters hand back the stored array itself and setters keep the array passed in, so later
	 * changes a caller makes to that array show up in this object.
	 */
	public byte[] get_Photo2() {
		return _Photo2;
	}
	public void set_Photo2(byte[] _Photo2) {
		this._Photo2 = _Photo2;
	}
	public String get_PhotoDate2() {
		return _PhotoDate2;
	}
	public void set_PhotoDate2(String _PhotoDate2) {
		this._PhotoDate2 = _PhotoDate2;
	}
	public byte[] get_Photo3() {
		return _Photo3;
	}
	public void set_Photo3(byte[] _Photo3) {
		this._Photo3 = _Photo3;
	}
	public String get_PhotoDate3() {
		return _PhotoDate3;
	}
	public void set_PhotoDate3(String _PhotoDate3) {
		this._PhotoDate3 = _PhotoDate3;
	}
	public byte[] get_Photo4() {
		return _Photo4;
	}
	public void set_Photo4(byte[] _Photo4) {
		this._Photo4 = _Photo4;
	}
	public String get_PhotoDate4() {
		return _PhotoDate4;
	}
	public void set_PhotoDate4(String _PhotoDate4) {
		this._PhotoDate4 = _PhotoDate4;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	/**
	 * Coordinates are kept as plain text, with no check that they hold numbers.
	 */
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
	public byte[] get_Photo() {
		return _Photo;
	}
	public void set_Photo(byte[] _Photo) {
		this._Photo = _Photo;
	}
	public String get_PhotoDate() {
		return _PhotoDate;
	}
	public void set_PhotoDate(String _PhotoDate) {
		this._PhotoDate = _PhotoDate;
	}
	public String get_PID() {
		return _PID;
	}
	public void set_PID(String _PID) {
		this._PID = _PID;
	}
	public String get_PName() {
		return _PName;
	}
	public void set_PName(String _PName) {
		this._PName = _PName;
	}
	
	

}
