/*
 * Holds one feeder's id, name, type and PSS id as strings. A feeder is built either empty or from
 * a ksoap2 SoapObject by property name, and it is Serializable so it can be written out whole. The
 * KvmSerializable methods report no properties.
 */
package com.selteza.app.sbpdcl.entity;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Feeder implements KvmSerializable, Serializable {
	
	private static final long serialVersionUID = 1L;
	public static Class<Feeder> FEEDER_CLASS = Feeder.class;
	
	private String _feederId;
	private String _feederName;
	private String _feederType;
	/**
	 * The initializer runs before either constructor body, so a feeder built from SOAP still has
	 * an empty PSS id, since that constructor never reads one.
	 */
	private String _PSSiD = "";
	
	//Constructor For Normal Entity
	public Feeder(){
		_feederId="";
		_feederName="";
		_feederType="";
		_PSSiD="";
	}
	
	//Constructor from a SOAP response object
	public Feeder(SoapObject obj){
		// Each value is fetched by its property name and turned to text with toString; a null
		// value there would throw NullPointerException.
		_feederId=obj.getProperty("FeederId").toString();
		_feederName=obj.getProperty("FeederName").toString();
		_feederType=obj.getProperty("FeederType").toString();
	}
	
	@Override
	public Object getProperty(int row) {
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 0;
	}
	@Override
	public void setProperty(int arg0, Object arg1) {}
	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {}

	public String get_feederId() {
		return _feederId;
	}
	public void set_feederId(String _feederId) {
		this._feederId = _feederId;
	}
	public String get_feederName() {
		return _feederName;
	}
	public void set_feederName(String _feederName) {
		this._feederName = _feederName;
	}
	public String get_feederType() {
		return _feederType;
	}
	public void set_feederType(String _feederType) {
		this._feederType = _feederType;
	}
	public String get_PSSiD() {
		return _PSSiD;
	}
	public void set_PSSiD(String _PSSiD) {
		this._PSSiD = _PSSiD;
	}
}
