/*
 * Holds a GSS id and name as strings, filled either with empty strings or from a ksoap2
 * SoapObject's GssId and GssName properties. The static DIVISION_CLASS field holds Gss.class.
 */
package com.selteza.app.sbpdcl.entity;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Gss implements KvmSerializable, Serializable{
	
	private static final long serialVersionUID = 1L;
	public static Class<Gss> DIVISION_CLASS = Gss.class;
	
	private String _gssId;
	private String _gssName;
		
	//Constructor For Normal Entity
	public Gss(){
		_gssId = "";
		_gssName = "";
	}
	
	//Constructor from a SOAP response object
	public Gss(SoapObject obj){
		// Both values pass through toString, so a null property value throws NullPointerException
		// rather than leaving a field null.
		_gssId = obj.getProperty("GssId").toString();
		_gssName = obj.getProperty("GssName").toString();		
	}
	
	/**
	 * The indexed KvmSerializable methods expose no properties.
	 */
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

	public String get_gssName() {
		return _gssName;
	}
	  
	public void set_gssName(String gssName) {
		this._gssName = gssName;
	}
	
	public String get_gssId() {
		return _gssId;
	}
	  
	public void set_gssId(String gssId) {
		this._gssId = gssId;
	}
	
}
