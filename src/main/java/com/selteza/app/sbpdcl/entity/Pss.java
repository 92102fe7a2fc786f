/*
 * Holds one PSS entry, an id and a name, read from a SoapObject by the property names "PSSId" and
 * "PssName". It exposes the same two values as KvmSerializable indexes 0 and 1 under those same
 * names, so what is written back uses the element names it was read from. The division code is
 * carried only through its getter and setter.
 */
package com.selteza.app.sbpdcl.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Pss implements KvmSerializable {

    // Class Type for Class Convertion
    public static Class<Pss> RANGE_CLASS=Pss.class;

    // Members
    private String _pssId="";

    public String get_DivisionCode() {
        return _DivisionCode;
    }

    public void set_DivisionCode(String _DivisionCode) {
        this._DivisionCode = _DivisionCode;
    }

    /**
     * Not read by the SoapObject constructor and not among the indexed properties, so it stays ""
     * unless set_DivisionCode is called.
     */
    private String _DivisionCode="";
    private String _pssName="";

    public Pss(){}


    // To Get Information
    public Pss(SoapObject obj)
    {
        // Both properties must be present and non-null, otherwise construction throws.
        this._pssId =obj.getProperty("PSSId").toString();
        this._pssName =obj.getProperty("PssName").toString();

    }

    @Override
    public int getPropertyCount() {
        // Matches the two cases in getProperty, setProperty and getPropertyInfo; any change here
        // must be made in all three switches too.
        return 2;
    }

    @Override
    public Object getProperty(int index) {
        Object object=null;
        switch(index)
        {
            case 0:

                object= _pssId;
                break;
            case 1:

                object= _pssName;
                break;

        }
        return object;
    }

    @Override
    public void setProperty(int index, Object o) {
        // A null value throws on toString(). Indexes other than 0 and 1 are ignored.
        switch(index)
        {
            case 0:

                _pssId =o.toString();
                break;
            case 1:

                _pssName =o.toString();
                break;

            default:break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index)
        {
            case 0:

                info.name="PSSId";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case 1:

                info.name="PssName";
                info.type= PropertyInfo.STRING_CLASS;
                break;



            default:break;
        }
    }

    public String get_pssId() {
        return _pssId;
    }

    public void set_pssId(String _pssId) {
        this._pssId= _pssId;
    }

    public String get_pssName() {
        return _pssName;
    }

    public void set_pssName(String _pssName) {
        this._pssName= _pssName;
    }
}
