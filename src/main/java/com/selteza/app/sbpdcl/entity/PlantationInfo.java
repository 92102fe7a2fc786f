/*
 * Holds one plantation record, built either empty or from a ksoap2 SoapObject by looking up each
 * property by name, including a nested SpeciesList whose children become a list of strings. For
 * sending, it implements KvmSerializable: getPropertyCount, getProperty, setProperty and
 * getPropertyInfo must agree on the index numbering, and getPropertyCount bounds which indexes
 * ksoap2 asks for. All other fields are reached only through the plain getters and setters.
 */
package com.selteza.app.sbpdcl.entity;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PlantationInfo implements KvmSerializable {

    // Class Type for Class Convertion
    public static Class<PlantationInfo> REG_CLASS=PlantationInfo.class;

    // Members
    private String _NurseryGenID="";
    private String _Beneficiary="";
    private String _FHName="";
    private String _RangeCode="";
    private String _Amount="";
    /**
     * Filled from the "NOP" property and exposed as KvmSerializable index 5.
     */
    private String _NOP="";
    private String _Species="";
    private String _Block="";

    /**
     * Village, VillageName, PlotNo and ThanaNo are read from the SoapObject but have no
     * getProperty or setProperty index, so they change only through their own setters.
     */
    private String _Village="";

    public String get_Village() {
        return _Village;
    }

    public void set_Village(String _Village) {
        this._Village = _Village;
    }

    public String get_VillageName() {
        return _VillageName;
    }

    public void set_VillageName(String _VillageName) {
        this._VillageName = _VillageName;
    }

    private String _VillageName="";
    private String _PlotNo="";

    public String get_PlotNo() {
        return _PlotNo;
    }

    public void set_PlotNo(String _PlotNo) {
        this._PlotNo = _PlotNo;
    }

    public String get_ThanaNo() {
        return _ThanaNo;
    }

    public void set_ThanaNo(String _ThanaNo) {
        this._ThanaNo = _ThanaNo;
    }

    private String _ThanaNo="";
    /**
     * Filled from the response property named "Stumps". It has no KvmSerializable index and is
     * reached only through get_NOS and set_NOS.
     */
    private String _NOS="";

    public ArrayList<String> getSpeciesList() {
        return speciesList;
    }

    public void setSpeciesList(ArrayList<String> speciesList) {
        this.speciesList = speciesList;
    }

    /**
     * Stays null after the no-arg constructor until setSpeciesList is called. The getter hands out
     * this same list object, so changes made by callers show up here.
     */
    private ArrayList<String> speciesList;



    public PlantationInfo(){}


    // To Get Information
    public PlantationInfo(SoapObject obj)
    {
        //RegNo;Beneficiary;FHName;RangeCode;Amount;NOP;Species;Block

        this._NurseryGenID=obj.getProperty("NurseryGenID").toString();
        // Each named property must be present and non-null in obj. There is no fallback, so a
        // single absent property aborts construction with an exception instead of leaving the ""
        // default.
        this._Beneficiary=obj.getProperty("Area").toString();
        this._FHName=obj.getProperty("Scheme").toString();
        this._RangeCode=obj.getProperty("RangeCode").toString();
        this._Amount=obj.getProperty("Amount").toString();
        this._NOP=obj.getProperty("NOP").toString();
        this._Species=obj.getProperty("Species").toString();
        this._Block=obj.getProperty("Block").toString();
        this._Village=obj.getProperty("Village").toString();
        this._VillageName=obj.getProperty("VillageName").toString();
        this._PlotNo=obj.getProperty("PlotNo").toString();
        this._ThanaNo=obj.getProperty("ThanaNo").toString();
        this._NOS=obj.getProperty("Stumps").toString();


        // SpeciesList must arrive as a nested SoapObject. If it comes back as a plain value, this
        // cast throws ClassCastException.
        SoapObject object = (SoapObject)obj.getProperty("SpeciesList");

        // A new list is made for each construction. A SpeciesList with zero children therefore
        // yields an empty list, not null.
        speciesList = new ArrayList<>();

        int TotalProperty = object.getPropertyCount();



        // Children are read by position, so the list keeps the server's order. For example, three
        // children "Teak", null, "Neem" give a list of two entries: "Teak", "Neem".
        for(int ii=0;ii<TotalProperty;ii++)
        {
            // Null children are skipped, so speciesList.size() can be smaller than TotalProperty.
            if (object.getProperty(ii) != null)
            {
                Object property = object.getProperty(ii);
                speciesList.add(property.toString());
            }
        }


    }

    @Override
    public int getPropertyCount() {
        // ksoap2 asks for indexes 0 up to this count minus one, so only the eight fields from
        // _NurseryGenID to _Block are written out.
        return 8;
    }

    @Override
    public Object getProperty(int index) {
        // Any index outside 0–7 falls through the switch and returns null.
        Object object=null;
        switch(index)
        {
            case 0:

                object= _NurseryGenID;
                break;
            case 1:

                object= _Beneficiary;
                break;
            case 2:

                object= _FHName;
                break;
            case 3:

                object= _RangeCode;
                break;
            case 4:

                object= _Amount;
                break;
            case 5:

                object= _NOP;
                break;
            case 6:

                object= _Species;
                break;
            case 7:

                object= _Block;
                break;
        }
        return object;
    }

    @Override
    public void setProperty(int index, Object o) {
        // Each case calls o.toString(), so a null value throws NullPointerException. Indexes
        // outside 0–7 are ignored.
        switch(index)
        {
            case 0:

                _NurseryGenID=o.toString();
                break;
            case 1:

                _Beneficiary=o.toString();
                break;
            case 2:

                _FHName=o.toString();
                break;
            case 3:

                _RangeCode=o.toString();
                break;
            case 4:

                _Amount=o.toString();
                break;
            case 5:

                _NOP=o.toString();
                break;
            case 6:

                _Species=o.toString();
                break;
            case 7:

                _Block=o.toString();
                break;

            default:break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // Supplies the element name and string type that ksoap2 uses for each index. Index 0 is
        // written under the name "RegNo", even though its value is read from "NurseryGenID".
        switch(index)
        {
            case 0:

                info.name="RegNo";
                info.type= PropertyInfo.STRING_CLASS;
                break;

            case 1:

                info.name="Beneficiary";
                info.type= PropertyInfo.STRING_CLASS;
                break;

            case 2:

                info.name="FHName";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 3:

                info.name="RangeCode";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 4:

                info.name="Amount";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 5:

                info.name="NOP";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 6:

                info.name="Species";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 7:

                info.name="Block";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 8:

                info.name="Village";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 9:

                info.name="VillageName";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 10:

                info.name="PlotNo";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 11:

                info.name="ThanaNo";
                info.type= PropertyInfo.STRING_CLASS;
                break;


            default:break;
        }
    }


    /**
     * Reads and writes the same field as index 0 and the "NurseryGenID" property.
     */
    public String get_RegNo() {
        return _NurseryGenID;
    }

    public void set_RegNo(String _RegNo) {
        this._NurseryGenID = _RegNo;
    }

    public String get_Beneficiary() {
        return _Beneficiary;
    }

    public void set_Beneficiary(String _Beneficiary) {
        this._Beneficiary = _Beneficiary;
    }

    public String get_FHName() {
        return _FHName;
    }

    public void set_FHName(String _FHName) {
        this._FHName = _FHName;
    }

    public String get_RangeCode() {
        return _RangeCode;
    }

    public void set_RangeCode(String _RangeCode) {
        this._RangeCode = _RangeCode;
    }

    public String get_Amount() {
        return _Amount;
    }

    public void set_Amount(String _Amount) {
        this._Amount = _Amount;
    }

    public String get_NOP() {
        return _NOP;
    }

    public void set_NOP(String _NOP) {
        this._NOP = _NOP;
    }

    public String get_Species() {
        return _Species;
    }

    public void set_Species(String _Species) {
        this._Species = _Species;
    }

    public String get_Block() {
        return _Block;
    }

    public void set_Block(String _Block) {
        this._Block = _Block;
    }

    /**
     * Returns the value read from the "Stumps" property.
     */
    public String get_NOS() {
        return _NOS;
    }

    public void set_NOS(String _NOS) {
        this._NOS = _NOS;
    }
}
