/*
 * Plain holder for one pole's details: its ids, its links to Gss, Pss, Feeder and DTransformr
 * objects, and string attributes such as the in and out numbers, conductor type, switch, remarks,
 * status and voltage level. It implements KvmSerializable, but reports zero properties, returns
 * null for every index and ignores writes. ksoap2 therefore writes no child elements for it, and
 * values move only through the getters and setters.
 */
package com.selteza.app.sbpdcl.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class PoleDetail implements KvmSerializable {

    /**
     * Unlike the other entity classes here, these fields have no initial value, so each getter
     * returns null until its setter has been called.
     */
    private String poleId;

    private String pdId;
    private Gss gss;
    private Pss pss;
    private Feeder feeder;
    private DTransformr dTransformer;
    private String noIn;
    private String noOut;
    private String condutoType;
    private String avSwitch;
    private String remarks;
    private String status;
    private String voltageLavel;

    private String isDtr;

    public PoleDetail(){}
    /**
     * Sets only pdId; every other field stays null.
     */
    public PoleDetail(String key){
        this.pdId = key;
    }
    /**
     * The linked objects are stored by reference, so the caller and this object share the same
     * Gss, Pss, Feeder and DTransformr instances.
     */
    public Gss getGss() {
        return gss;
    }

    public void setGss(Gss gss) {
        this.gss = gss;
    }

    public Pss getPss() {
        return pss;
    }

    public void setPss(Pss pss) {
        this.pss = pss;
    }

    public Feeder getFeeder() {
        return feeder;
    }

    public void setFeeder(Feeder feeder) {
        this.feeder = feeder;
    }

    public DTransformr getdTransformer() {
        return dTransformer;
    }

    public void setdTransformer(DTransformr dTransformer) {
        this.dTransformer = dTransformer;
    }

    public String getNoIn() {
        return noIn;
    }

    public void setNoIn(String noIn) {
        this.noIn = noIn;
    }

    public String getNoOut() {
        return noOut;
    }

    public void setNoOut(String noOut) {
        this.noOut = noOut;
    }

    @Override
    public Object getProperty(int i) {
        // Returns null for every index.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // A count of zero means ksoap2 never calls getProperty or getPropertyInfo for this object.
        return 0;
    }

    public void setStatus(String status){
        this.status = status;
    }

    /**
     * Ignores all writes, so nothing can be filled in through the KvmSerializable interface.
     */
    @Override
    public void setProperty(int i, Object o) {

    }


    public String getCondutoType() {
        return condutoType;
    }

    public void setCondutoType(String condutoType) {
        this.condutoType = condutoType;
    }

    public String getAvSwitch() {
        return avSwitch;
    }

    public void setAvSwitch(String avSwitch) {
        this.avSwitch = avSwitch;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getStatus(){
        return status;
    }

    /**
     * Leaves propertyInfo unchanged for every index.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {

    }

    public String getVoltageLavel() {
        return voltageLavel;
    }

    public void setVoltageLavel(String voltageLavel) {
        this.voltageLavel = voltageLavel;
    }

    public String getPoleId() {
        return poleId;
    }

    public void setPoleId(String poleId) {
        this.poleId = poleId;
    }

    public String getPdId() {
        return pdId;
    }

    public void setPdId(String pdId) {
        this.pdId = pdId;
    }
    public String getIsDtr() {
        return isDtr;
    }

    public void setIsDtr(String isDtr) {
        this.isDtr = isDtr;
    }
}
