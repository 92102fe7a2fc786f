/*
 * Holds one pole's survey record as plain strings, with the per-line list kept apart in
 * poleDetails. Callers fill it through setters, starting from either constructor, and read it back
 * through getters. No field is checked, parsed or converted here. Nothing in the class ties photoN
 * to photoDateN, so a caller that sets one picture must set its date too.
 */
package com.selteza.app.sbpdcl.entity;

/**
 * One surveyed pole: its common fields, position, up to four photos (Base64 text) with their
 * dates, and the details of its lines.
 */
public class Pole {

	/**
	 * Every field is a String, latitude, longitude and the photos included, so values pass through
	 * as text with no range check or conversion.
	 */
	private String poleId;
	private String poleType;
	private String nol;
	private String dpPole;
	private String stay;
	private String earting;
	private String lightingArrestor;
	private String createdBy;
	private String remarks;
	private String latitude;
	private String longitude;
	/**
	 * The four photo slots are separate fields rather than an array, so each setter replaces one
	 * slot and leaves the other three untouched.
	 */
	private String photo1;
	private String photo2;
	private String photo3;
	private String photo4;
	private String photoDate1;
	private String photoDate2;
	private String photoDate3;
	private String photoDate4;
	/**
	 * Initialised at construction, so getPoleDetails starts with an empty, non-null list whichever
	 * constructor runs.
	 */
	private PoleDetails poleDetails = new PoleDetails();

	public Pole() {
	}

	/**
	 * Sets only the id; every other string stays null and poleDetails starts empty.
	 */
	public Pole(String pid) {
		this.poleId = pid;
	}

	public String getPoleId() {
		return poleId;
	}

	public void setPoleId(String poleId) {
		this.poleId = poleId;
	}

	public String getPoleType() {
		return poleType;
	}

	public void setPoleType(String poleType) {
		this.poleType = poleType;
	}

	public String getNol() {
		return nol;
	}

	public void setNol(String nol) {
		this.nol = nol;
	}

	public String getDpPole() {
		return dpPole;
	}

	public void setDpPole(String dpPole) {
		this.dpPole = dpPole;
	}

	public String getStay() {
		return stay;
	}

	public void setStay(String stay) {
		this.stay = stay;
	}

	public String getEarting() {
		return earting;
	}

	public void setEarting(String earting) {
		this.earting = earting;
	}

	public String getLightingArrestor() {
		return lightingArrestor;
	}

	public void setLightingArrestor(String lightingArrestor) {
		this.lightingArrestor = lightingArrestor;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPhoto1() {
		return photo1;
	}

	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}

	public String getPhoto2() {
		return photo2;
	}

	public void setPhoto2(String photo2) {
		this.photo2 = photo2;
	}

	public String getPhoto3() {
		return photo3;
	}

	public void setPhoto3(String photo3) {
		this.photo3 = photo3;
	}

	public String getPhoto4() {
		return photo4;
	}

	public void setPhoto4(String photo4) {
		this.photo4 = photo4;
	}

	public String getPhotoDate1() {
		return photoDate1;
	}

	public void setPhotoDate1(String photoDate1) {
		this.photoDate1 = photoDate1;
	}

	public String getPhotoDate2() {
		return photoDate2;
	}

	public void setPhotoDate2(String photoDate2) {
		this.photoDate2 = photoDate2;
	}

	public String getPhotoDate3() {
		return photoDate3;
	}

	public void setPhotoDate3(String photoDate3) {
		this.photoDate3 = photoDate3;
	}

	public String getPhotoDate4() {
		return photoDate4;
	}

	public void setPhotoDate4(String photoDate4) {
		this.photoDate4 = photoDate4;
	}

	/**
	 * Never null: a new pole starts with an empty list.
	 */
	public PoleDetails getPoleDetails() {
		return poleDetails;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to that list are seen through
	 * getPoleDetails.
	 */
	public void setPoleDetails(PoleDetails poleDetails) {
		this.poleDetails = poleDetails;
	}
}
