/*
 * Carries the details of one work item, all as strings, received from a SOAP service and exposed
 * to ksoap2 by numbered property. The SoapObject constructor copies sixteen named properties into
 * fields, each through toString. getPropertyCount, getProperty, setProperty and getPropertyInfo
 * share one index order, from 0 for the work id to 15 for the status, and must be changed
 * together. The names declared by getPropertyInfo often differ from the names the constructor
 * reads, so each name has to be edited in its own place.
 */
package com.selteza.app.sbpdcl.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WorkInfo implements KvmSerializable {

public static Class<WorkInfo>  WORK_CLASS = WorkInfo.class;
	
	/**
	 * Every field starts as an empty string, so an object built with the no-argument constructor
	 * returns empty text rather than null from its getters.
	 */
	private String _WorkID = "";
	private String _WorkName = "";
	private String _Scheme = "";
	private String _DeptName = "";
	private String _FinYear = "";
	private String _DivisionName = "";
	private String _CircleName = "";
	private String _Place = "";
	private String _BlockCode = "";
	private String _BlockName = "";
	private String _DistrictCode = "";
	private String _DistrictName = "";
	private String _ContractorName = "";
	private String _Address = "";
	private String _ContactNo = "";
	private String _Status = "";

	public WorkInfo()
	{
	}
	
	/**
	 * Each property is looked up by name and converted with toString; if a looked-up value is
	 * null, toString throws NullPointerException and no object is produced.
	 */
	public WorkInfo(SoapObject obj)
	{
		this._WorkID = obj.getProperty("WorkID").toString();
		this._WorkName = obj.getProperty("WorkName").toString();
		this._Scheme = obj.getProperty("Scheme").toString();
		// This is read as Department but declared to ksoap2 as DeptName at index 3, and Division
		// below becomes DivisionName at index 5.
		this._DeptName = obj.getProperty("Department").toString();
		this._FinYear = obj.getProperty("FinYear").toString();
		this._DivisionName = obj.getProperty("Division").toString();
		this._CircleName = obj.getProperty("Circle").toString();
		this._Place = obj.getProperty("Place").toString();
		// BlockCode here becomes Block_Code in getPropertyInfo; the block name and both district
		// fields follow the same underscore pattern there.
		this._BlockCode = obj.getProperty("BlockCode").toString();
		this._BlockName = obj.getProperty("BlockName").toString();
		this._DistrictCode = obj.getProperty("DistrictCode").toString();
		this._DistrictName = obj.getProperty("DistrictName").toString();
		// The three contractor fields are read as Contractor, ContractorAddr and ContractorPhone
		// but declared as ContractorName, Address and ContactNo.
		this._ContractorName = obj.getProperty("Contractor").toString();
		this._Address = obj.getProperty("ContractorAddr").toString();
		this._ContactNo = obj.getProperty("ContractorPhone").toString();
		this._Status = obj.getProperty("Status").toString();
		
	}
	
	@Override
	public int getPropertyCount() {
		// This count must equal the number of cases in each switch below, indexes 0 to 15; a
		// larger value would make getProperty return null for the extra indexes.
		return 16;
	}

	/**
	 * Returns the field for the index, or null when the index is outside 0 to 15.
	 */
	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch (index)
		{
		case 0:
			obj = this._WorkID;
			break;
		case 1:
			obj = this._WorkName;
			break;
		case 2:
			obj = this._Scheme; 
			break;
		case 3:
			obj = this._DeptName;
			break;
		case 4:
			obj = this._FinYear;
			break;
		case 5:
			obj = this._DivisionName;
			break;
		case 6:
			obj = this._CircleName;
			break;
		case 7:
			obj = this._Place;
			break;
		case 8:
			obj = this._BlockCode;
			break;
		case 9:
			obj = this._BlockName;
			break;
		case 10:
			obj = this._DistrictCode;
			break;
		case 11:
			obj = this._DistrictName;
			break;
		case 12:
			obj = this._ContractorName;
			break;
		case 13:
			obj = this._Address;
			break;
		case 14:
			obj = this._ContactNo;
			break;
		case 15:
			obj = this._Status;
			break;
		}
		
		return obj;
	}

	/**
	 * Stores the text form of the value. A null value throws NullPointerException, and an unknown
	 * index is ignored with no error.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0:
			_WorkID = value.toString();
			break;
		case 1:
			_WorkName = value.toString();
			break;
		case 2:
			_Scheme = value.toString(); 
			break;
		case 3:
			_DeptName = value.toString();
			break;
		case 4:
			_FinYear = value.toString();
			break;
		case 5:
			_DivisionName = value.toString();
			break;
		case 6:
			_CircleName = value.toString();
			break;
		case 7:
			_Place = value.toString();
			break;
		case 8:
			_BlockCode = value.toString();
			break;
		case 9:
			_BlockName =  value.toString();
			break;
		case 10:
			_DistrictCode= value.toString();
			break;
		case 11:
			_DistrictName = value.toString();
			break;
		case 12:
			_ContractorName=value.toString();
			break;
		case 13:
			_Address =  value.toString();
			break;
		case 14:
			_ContactNo= value.toString();
			break;
		case 15:
			_Status = value.toString();
			break;
		}
	}

	/**
	 * Every index is declared with the string type, matching the fields; an index outside 0 to 15
	 * leaves propertyInfo as it was passed in.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch(index)
		{
		case 0:
			propertyInfo.name = "WorkID";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			propertyInfo.name = "WorkName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			// The scheme is declared as SchemeName here but read as Scheme in the constructor;
			// likewise index 4 is declared FY but read as FinYear.
			propertyInfo.name = "SchemeName";
			propertyInfo.type  =  PropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.name = "DeptName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 4:
			propertyInfo.name = "FY";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 5:
			propertyInfo.name = "DivisionName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 6:
			propertyInfo.name = "CircleName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 7:
			propertyInfo.name = "Place";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 8:
			propertyInfo.name = "Block_Code";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 9:
			propertyInfo.name = "Block_Name";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 10:
			propertyInfo.name = "District_Code";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 11:
			propertyInfo.name = "District_Name";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 12:
			propertyInfo.name = "ContractorName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 13:
			propertyInfo.name = "Address";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 14:
			propertyInfo.name = "ContactNo";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 15:
			propertyInfo.name = "Status";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		}
		
	}
	
	/**
	 * These accessors read and write the same fields as the indexed methods, with no conversion or
	 * checks, so a setter stores null if given it and getProperty then returns that null.
	 */
	public String get_WorkID() {
		return _WorkID;
	}

	public void set_WorkID(String _WorkID) {
		this._WorkID = _WorkID;
	}

	public String get_WorkName() {
		return _WorkName;
	}

	public void set_WorkName(String _WorkName) {
		this._WorkName = _WorkName;
	}

	public String get_Scheme() {
		return _Scheme;
	}

	public void set_Scheme(String _Scheme) {
		this._Scheme = _Scheme;
	}

	public String get_DeptName() {
		return _DeptName;
	}

	public void set_DeptName(String _DeptName) {
		this._DeptName = _DeptName;
	}

	public String get_FinYear() {
		return _FinYear;
	}

	public void set_FinYear(String _FinYear) {
		this._FinYear = _FinYear;
	}

	public String get_DivisionName() {
		return _DivisionName;
	}

	public void set_DivisionName(String _DivisionName) {
		this._DivisionName = _DivisionName;
	}

	public String get_CircleName() {
		return _CircleName;
	}

	public void set_CircleName(String _CircleName) {
		this._CircleName = _CircleName;
	}

	public String get_Place() {
		return _Place;
	}

	public void set_Place(String _Place) {
		this._Place = _Place;
	}

	public String get_BlockCode() {
		return _BlockCode;
	}

	public void set_BlockCode(String _BlockCode) {
		this._BlockCode = _BlockCode;
	}

	public String get_BlockName() {
		return _BlockName;
	}

	public void set_BlockName(String _BlockName) {
		this._BlockName = _BlockName;
	}

	public String get_DistrictCode() {
		return _DistrictCode;
	}

	public void set_DistrictCode(String _DistrictCode) {
		this._DistrictCode = _DistrictCode;
	}

	public String get_DistrictName() {
		return _DistrictName;
	}

	public void set_DistrictName(String _DistrictName) {
		this._DistrictName = _DistrictName;
	}

	public String get_ContractorName() {
		return _ContractorName;
	}

	public void set_ContractorName(String _ContractorName) {
		this._ContractorName = _ContractorName;
	}

	public String get_Address() {
		return _Address;
	}

	public void set_Address(String _Address) {
		this._Address = _Address;
	}

	public String get_ContactNo() {
		return _ContactNo;
	}

	public void set_ContactNo(String _ContactNo) {
		this._ContactNo = _ContactNo;
	}

	public String get_Status() {
		return _Status;
	}

	/**
	 * Status is index 15, the last in the index order; a field added after it needs a new case in
	 * all three switches and a larger getPropertyCount.
	 */
	public void set_Status(String _Status) {
		this._Status = _Status;
	}

	

}
