// Stand-in for ksoap2's SoapSerializationEnvelope: holds the request going out and the reply
// body coming back. Replies are read as SoapObject/SoapPrimitive trees, which is what every
// caller casts them to, so class mappings change nothing here.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** When set, a request's properties are written in the request's own namespace. */
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class clazz) {
    }

    /** The first property of the reply's response element: the XResult of an .asmx reply. */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        // ksoap2 returns a Vector of all properties when there are several.
        return ((SoapObject) bodyIn).getProperty(0);
    }
}
