/*
 * Holds a user's profile as returned by a SOAP service, and lets the ksoap2 library read and write
 * it by numbered property. The SoapObject constructor pulls each field out by name and turns the
 * authentication flag, the pending-work count and the last-visit date from text into values.
 * getPropertyCount, getProperty, getPropertyInfo and setProperty share one index order, 0 to 8.
 * Role, range id, password and the LastVisited string fall outside that order and are reached only
 * through their getters and setters.
 */
package com.selteza.app.sbpdcl.entity;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UserInfo implements KvmSerializable{

	public static Class<UserInfo>  USER_CLASS = UserInfo.class;
	/**
	 * This field is public, so it can be changed directly as well as through setAuthenticated; it
	 * also decides whether the constructor reads DivisionId.
	 */
	public boolean _isAuthenticated = false;
	private String _UserName= "";
	private String _password = "";
	private String _Designation = "";
	private int _PendingWorks = 0;
	/**
	 * Unlike the string fields, which start empty, _Photo starts as null, and the SoapObject
	 * constructor does not set it.
	 */
	private String  _Photo;
	private String _UserID = "";
	private Date _LastVisitedOn;
	private String _IMEI = "";
	private String _DivisionCode = "";
	private String _Role = "";
	private String _RangeId = "";
	/**
	 * This string is separate from the Date in _LastVisitedOn; in the code shown, only its setter
	 * assigns it.
	 */
	private String _LastVisited;
	

	public UserInfo()
	{
	}
	
	public UserInfo(SoapObject obj)
	{
		// Boolean.parseBoolean gives true only for the text true in any letter case, so any other
		// value, including an empty one, gives false.
		this._isAuthenticated = Boolean.parseBoolean(obj.getProperty("isAuthenticated").toString());
		this._UserName = obj.getProperty("UserName").toString();
		this._IMEI = obj.getProperty("IMEI").toString();
		this._Designation = obj.getProperty("Designation").toString();
		// Integer.parseInt throws NumberFormatException if PendingWorks is not a whole number, and
		// then no object is built.
		this._PendingWorks = Integer.parseInt(obj.getProperty("PendingWorks").toString());
		
		// parsing date
		String[] _Date1 =  obj.getProperty("LastVisitedOn").toString().split("T");
		// The text before T is split at the dashes into year, month and day; for example, a month
		// field of 03 becomes 2 below. The time of day after T is dropped, so the result is
		// midnight UTC. A value without two dashes throws ArrayIndexOutOfBoundsException.
		String[] _Date2 =  _Date1[0].split("-");
		// Date.UTC counts years from 1900 and months from 0.
		_LastVisitedOn = new Date(Date.UTC(Integer.parseInt(_Date2[0]) - 1900
								  	, Integer.parseInt(_Date2[1]) - 1
								  	, Integer.parseInt(_Date2[2]), 0, 0, 0));
		
		// DivisionId is read only for an authenticated user; otherwise _DivisionCode keeps its
		// empty initial value.
		if (this._isAuthenticated)
		{
			this._DivisionCode = obj.getProperty("DivisionId").toString();
		}
		
			// Role and RangeId are read whatever the authentication result.
			this._Role = obj.getProperty("Role").toString();
		
			this._RangeId = obj.getProperty("RangeId").toString();
	}
	// Property implements
	
	@Override
	public int getPropertyCount() {
		// Indexes 0 to 8; IMEI is index 8.
		return 9;
	}

	/**
	 * Returns the field for an index, or null for an index outside 0 to 8. The boolean and int
	 * fields come back boxed. The order here must match getPropertyInfo and setProperty.
	 */
	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch (index)
		{
		case 0:
			obj = _isAuthenticated;
			break;
		case 1:
			obj = _UserName;
			break;
		case 2:
			obj = _Designation;
			break;
		case 3:
			obj = _PendingWorks;
			break;
		case 4:
			obj = _LastVisitedOn;
			break;
		case 5:
			obj = _Photo;
			break;
		case 6:
			obj = _UserID;
			break;
		case 7:
			obj = _DivisionCode;
			break;
		case 8:
			obj = get_IMEI();
			break;
		}
		return obj;
	}

	/**
	 * Sets the wire name and type for each index; an index outside 0 to 8 leaves propertyInfo as
	 * it was passed in.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		
		switch (index)
		{
		case 0:
			propertyInfo.name = "isAuthenticated";
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			break;
		case 1:
			propertyInfo.name = "UserName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			propertyInfo.name = "Designation";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.name = "PendingWorks";
			propertyInfo.type = Integer.class;
			break;
		case 4:
			propertyInfo.name = "LastVisitedOn";
			propertyInfo.type = Date.class;
			break;
		case 5:
			propertyInfo.name = "Photo";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 6:
			propertyInfo.name = "UserID";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 7:
			// Index 7 carries _DivisionCode under the name BlockCode, while the constructor reads
			// the same field from DivisionId.
			propertyInfo.name = "BlockCode";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 8:
			propertyInfo.name = "IMEI";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		}
		
	}

	/**
	 * Stores each value from its text form. A null value throws NullPointerException at toString,
	 * and an unknown index changes nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0:
			this._isAuthenticated = Boolean.parseBoolean(value.toString());
			break;
		case 1:
			this._UserName =  value.toString();
			break;
		case 2:
			this._Designation = value.toString();
			break;
		case 3:
			this._PendingWorks = Integer.parseInt(value.toString());
			break;
		case 4:
			// Unlike the constructor, this passes the whole string to Date.parse, which throws
			// IllegalArgumentException when it cannot read it.
			this._LastVisitedOn = new Date(Date.parse(value.toString()));
			break;
		case 5:
			this._Photo = value.toString();
			break;
		case 6:
			this._UserID = value.toString();
			break;
		case 7:
			this._DivisionCode = value.toString();
			break;
		case 8:
			this.set_IMEI(value.toString());
			break;
		}
		
	}

	// end Property implement
	
	// getter and setter
	
	public boolean getAuthenticated() {
		return _isAuthenticated;
	}

	public void setAuthenticated(boolean _isAuthenticated) {
		this._isAuthenticated = _isAuthenticated;
	}

	public String get_UserName() {
		return _UserName;
	}

	public void set_UserName(String _UserName) {
		this._UserName = _UserName;
	}

	

	public String get_Designation() {
		return _Designation;
	}

	public void set_Designation(String _Designation) {
		this._Designation = _Designation;
	}

	public int get_PendingWorks() {
		return _PendingWorks;
	}

	public void set_PendingWorks(int _PendingWorks) {
		this._PendingWorks = _PendingWorks;
	}

	public Date get_LastVisitedOn() {
		return _LastVisitedOn;
	}

	public void set_LastVisitedOn(Date _LastVisitedOn) {
		this._LastVisitedOn = _LastVisitedOn;
	}

	public String get_Photo() {
		return _Photo;
	}

	public void set_Photo(String _Photo) {
		this._Photo = _Photo;
	}

	public String get_UserID() {
		return _UserID;
	}

	public void set_UserID(String _UserID) {
		this._UserID = _UserID;
	}

	public String get_DivisionCode() {
		return _DivisionCode;
	}

	public void set_DivisionCode(String _DivisionCode) {
		this._DivisionCode = _DivisionCode;
	}

	public String get_IMEI() {
		return _IMEI;
	}

	public void set_IMEI(String _IMEI) {
		this._IMEI = _IMEI;
	}

	public String get_Role() {
		return _Role;
	}

	public void set_Role(String _Role) {
		this._Role = _Role;
	}

	public String get_RangeId() {
		return _RangeId;
	}

	public void set_RangeId(String _RangeId) {
		this._RangeId = _RangeId;
	}

	public String get_LastVisited() {
		return _LastVisited;
	}

	public void set_LastVisited(String _LastVisited) {
		this._LastVisited = _LastVisited;
	}

	/**
	 * Only these two accessors touch _password; it is neither read from the SoapObject nor exposed
	 * by index.
	 */
	public String get_password() {
		return _password;
	}

	public void set_password(String _password) {
		this._password = _password;
	}

}
