/*
 * Carries one transformer record as plain String properties, each read and written through its own
 * getter and setter, with no checks or conversions on the way. The class implements ksoap2's
 * KvmSerializable, but its indexed property methods expose nothing, so a ksoap2 serializer walking
 * it sees no properties. Values move in and out only through the named accessors.
 */
package com.selteza.app.sbpdcl.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DTransformr implements KvmSerializable {
	/**
	 * Held as text like every other field; nothing in this class reads it.
	 */
	private String flagFromRegDtrPage;

	/**
	 * status is a separate field from transformerStatus; setting one leaves the other unchanged.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * No constructor sets defaults, so every field stays null until its setter runs. Feeder and
	 * Gss differ here, since they start their fields as empty strings.
	 */
	private String capacity;
	private String ltFuse;
	private String remarks;
	private String neutral;
	private String status;
	private String htFuse;
	private String dtMeter;
	private String villName;
	private String transformerStatus;
	private String dtrCode;
	private String id;
	private String scheme;
	private String manufactName;
	private String oilLevel;
	private String yearOfInstallation;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHtFuse() {
		return htFuse;
	}

	public void setHtFuse(String htFuse) {
		this.htFuse = htFuse;
	}

	public String getLtFuse() {
		return ltFuse;
	}

	public void setLtFuse(String ltFuse) {
		this.ltFuse = ltFuse;
	}

	public String getOilLevel() {
		return oilLevel;
	}

	public void setOilLevel(String oilLevel) {
		this.oilLevel = oilLevel;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getNeutral() {
		return neutral;
	}

	public void setNeutral(String neutral) {
		this.neutral = neutral;
	}

	public String getStatus() {
		return status;
	}

	public String getDtMeter() {
		return dtMeter;
	}

	public void setDtMeter(String dtMeter) {
		this.dtMeter = dtMeter;
	}

	public String getVillName() {
		return villName;
	}

	public void setVillName(String villName) {
		this.villName = villName;
	}

	public String getTransformerStatus() {
		return transformerStatus;
	}

	public void setTransformerStatus(String transformerStatus) {
		this.transformerStatus = transformerStatus;
	}

	public String getDtrCode() {
		return dtrCode;
	}

	public void setDtrCode(String dtrCode) {
		this.dtrCode = dtrCode;
	}

	public String getManufactName() {
		return manufactName;
	}

	public void setManufactName(String manufactName) {
		this.manufactName = manufactName;
	}

	public String getYearOfInstallation() {
		return yearOfInstallation;
	}

	public void setYearOfInstallation(String yearOfInstallation) {
		this.yearOfInstallation = yearOfInstallation;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getFlagFromRegDtrPage() {
		return flagFromRegDtrPage;
	}

	public void setFlagFromRegDtrPage(String flagFromRegDtrPage) {
		this.flagFromRegDtrPage = flagFromRegDtrPage;
	}

	/**
	 * getProperty returns null for every index and getPropertyCount returns 0, so no index is ever
	 * valid for ksoap2 to ask about.
	 */
	@Override
	public Object getProperty(int arg0) {
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	/**
	 * getPropertyInfo leaves info untouched and setProperty discards its value, so a SOAP reply
	 * cannot fill this object through the KvmSerializable methods.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
	}

	@Override
	public void setProperty(int arg0, Object arg1) {	
	}

}
