package com.selteza.app.sbpdcl.entity;

/**
 * A financial year: its id, its name and whether it is the current one.
 */
public class Fyear {

	/**
	 * The class holds values only and checks none of them. Nothing here keeps two years from both
	 * being marked current.
	 */
	private String fyId;
	private String fy;
	private boolean current;

	public String getFyId() {
		return fyId;
	}

	public void setFyId(String fyId) {
		this.fyId = fyId;
	}

	public String getFy() {
		return fy;
	}

	public void setFy(String fy) {
		this.fy = fy;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}
}
