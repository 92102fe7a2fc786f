// Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry reached here): the SOAP
// version constant its callers pass.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    /**
     * The version is ignored here; ksoap2 picks the envelope namespaces from it.
     */
    public SoapEnvelope(int version) {
    }
}
