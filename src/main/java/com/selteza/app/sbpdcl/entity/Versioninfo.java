package com.selteza.app.sbpdcl.entity;

import org.ksoap2.serialization.SoapObject;

/**
 * The latest app version, as the server's getAppLatest reply gives it under "Ver".
 */
public class Versioninfo {

	// Class Type for Class Convertion
	public static Class<Versioninfo> Versioninfo_CLASS = Versioninfo.class;

	private String ver;

	public Versioninfo(SoapObject obj) {
		// If the "Ver" value is null, calling toString throws, and then no Versioninfo is built.
		this.ver = obj.getProperty("Ver").toString();
	}

	public String getVer() {
		return ver;
	}
}
