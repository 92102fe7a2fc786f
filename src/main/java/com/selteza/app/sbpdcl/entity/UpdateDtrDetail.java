/*
 * Carries one DTR record as twenty string fields, copied from a SoapObject by exact property
 * names. It also implements java.io.Serializable, which writes every field. Its KvmSerializable
 * methods report zero properties, return null and ignore writes. The SoapObject constructor and
 * the setters are therefore the only ways values get in, and ksoap2 writes no child elements for
 * it.
 */
package com.selteza.app.sbpdcl.entity;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UpdateDtrDetail implements KvmSerializable , Serializable {

    // Class Type for Class Convertion
    public static Class<UpdateDtrDetail> UPDATE_CLASS=UpdateDtrDetail.class;

    // Members
    private String PoleId="";
    /**
     * Every field starts as "", so an object from the no-arg constructor returns empty strings
     * rather than null.
     */
    private String Fid="";
    private String PssId="";
    private String DTName="";
    private String Capacity="";
    private String HTFuse="";
    private String LTFuse="";
    private String OilLevel="";
    private String Neutralearthing="";
    private String DTMeater="";
    private String Modem="";
    private String EntryDate="";
    private String EntryBy="";
    private String VILLAGENAME="";
    private String TransformerStatus="";
    private String DTRCODE="";
    private String MANUFACTNAME="";
    private String YOI="";
    private String SCHEME="";
    /**
     * Copied from the response as text; nothing in this class reads or interprets it.
     */
    private String FlagFromRegDTRPage="";


    public String getPssId() {
        return PssId;
    }

    public void setPssId(String pssId) {
        PssId = pssId;
    }

    public String getModem() {
        return Modem;
    }

    public void setModem(String modem) {
        Modem = modem;
    }


    /**
     * Leaves all twenty fields at "".
     */
    public UpdateDtrDetail() {
    }


    // To Get Information
    public UpdateDtrDetail(SoapObject obj)
    {
        // Properties are read one after another with no fallback. If any name is missing or null,
        // an exception stops the constructor and the object is never returned.
        this.PoleId =obj.getProperty("PoleId").toString();
        this.Fid =obj.getProperty("Fid").toString();
        this.PssId =obj.getProperty("PssId").toString();
        this.DTName =obj.getProperty("DTName").toString();
        this.Capacity =obj.getProperty("Capacity").toString();
        this.HTFuse =obj.getProperty("HTFuse").toString();
        this.LTFuse =obj.getProperty("LTFuse").toString();
        this.OilLevel =obj.getProperty("OilLevel").toString();
        this.Neutralearthing =obj.getProperty("Neutralearthing").toString();
        this.DTMeater =obj.getProperty("DTMeater").toString();
        this.Modem =obj.getProperty("Modem").toString();
        this.EntryDate =obj.getProperty("EntryDate").toString();
        this.EntryBy =obj.getProperty("EntryBy").toString();
        this.VILLAGENAME =obj.getProperty("VILLAGENAME").toString();
        this.TransformerStatus =obj.getProperty("TransformerStatus").toString();
        this.DTRCODE =obj.getProperty("DTRCODE").toString();
        this.MANUFACTNAME =obj.getProperty("MANUFACTNAME").toString();
        this.YOI =obj.getProperty("YOI").toString();
        this.SCHEME =obj.getProperty("SCHEME").toString();
        this.FlagFromRegDTRPage =obj.getProperty("FlagFromRegDTRPage").toString();

    }

    @Override
    public Object getProperty(int index) {

        // Returns null for every index.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // With zero properties, ksoap2 serializes none of the twenty fields.
        return 0;
    }

    /**
     * Ignores writes, so ksoap2 cannot fill this object through the KvmSerializable interface;
     * only the SoapObject constructor does.
     */
    @Override
    public void setProperty(int index, Object o) {

    }

    /**
     * Leaves propertyInfo unchanged for every index.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {

    }

    public String getPoleId() {
        return PoleId;
    }

    /**
     * The field name starts with a capital letter and the parameter does not, so the assignment
     * works without "this.".
     */
    public void setPoleId(String poleId) {
        PoleId = poleId;
    }

    public String getFid() {
        return Fid;
    }

    public void setFid(String fid) {
        Fid = fid;
    }

    public String getDTName() {
        return DTName;
    }

    /**
     * The parameter has the same name as the field, so "this." is required here; without it, the
     * parameter would be assigned to itself and the field would not change.
     */
    public void setDTName(String DTName) {
        this.DTName = DTName;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public String getHTFuse() {
        return HTFuse;
    }

    public void setHTFuse(String HTFuse) {
        this.HTFuse = HTFuse;
    }

    public String getLTFuse() {
        return LTFuse;
    }

    public void setLTFuse(String LTFuse) {
        this.LTFuse = LTFuse;
    }

    public String getOilLevel() {
        return OilLevel;
    }

    public void setOilLevel(String oilLevel) {
        OilLevel = oilLevel;
    }

    public String getNeutralearthing() {
        return Neutralearthing;
    }

    public void setNeutralearthing(String neutralearthing) {
        Neutralearthing = neutralearthing;
    }

    public String getDTMeater() {
        return DTMeater;
    }

    public void setDTMeater(String DTMeater) {
        this.DTMeater = DTMeater;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public String getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(String entryBy) {
        EntryBy = entryBy;
    }

    public String getVILLAGENAME() {
        return VILLAGENAME;
    }

    public void setVILLAGENAME(String VILLAGENAME) {
        this.VILLAGENAME = VILLAGENAME;
    }

    public String getTransformerStatus() {
        return TransformerStatus;
    }

    public void setTransformerStatus(String transformerStatus) {
        TransformerStatus = transformerStatus;
    }

    public String getDTRCODE() {
        return DTRCODE;
    }

    public void setDTRCODE(String DTRCODE) {
        this.DTRCODE = DTRCODE;
    }

    public String getMANUFACTNAME() {
        return MANUFACTNAME;
    }

    public void setMANUFACTNAME(String MANUFACTNAME) {
        this.MANUFACTNAME = MANUFACTNAME;
    }

    public String getYOI() {
        return YOI;
    }

    public void setYOI(String YOI) {
        this.YOI = YOI;
    }

    public String getSCHEME() {
        return SCHEME;
    }

    public void setSCHEME(String SCHEME) {
        this.SCHEME = SCHEME;
    }

    public String getFlagFromRegDTRPage() {
        return FlagFromRegDTRPage;
    }

    public void setFlagFromRegDTRPage(String flagFromRegDTRPage) {
        // Assigns the field directly, because the parameter name differs in case from the field
        // name.
        FlagFromRegDTRPage = flagFromRegDTRPage;
    }
}
