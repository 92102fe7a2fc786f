// Stand-in for ksoap2's HttpTransportSE: SOAP 1.1 over HTTP with the JDK's own HTTP client and
// XML parser. call() posts the request in a SOAP envelope and reads the reply body into
// SoapObjects (elements with child elements) and SoapPrimitives (text).
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/**
 * call() writes bodyOut into a SOAP 1.1 envelope, posts it and parses the reply's Body with a
 * namespace-aware DOM. It stores the Body's first child element in bodyIn, converted recursively.
 * Error replies are parsed too, so a fault's text can reach the caller.
 */
public class HttpTransportSE {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = write((SoapObject) envelope.bodyOut, envelope.dotNet);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        Element body;
        try (InputStream reply = in) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(reply);
            body = (Element) doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("HTTP " + status + ": not a SOAP reply", e);
        }
        Element response = body == null ? null : firstElement(body);
        // A fault leaves call() as an IOException carrying the fault's text; ksoap2 instead stores
        // a SoapFault in bodyIn and throws it from getResponse().
        if (response != null && "Fault".equals(response.getLocalName())) {
            throw new IOException("SOAP fault: " + response.getTextContent().trim());
        }
        if (status != HttpURLConnection.HTTP_OK || response == null) {
            throw new IOException("HTTP " + status);
        }
        envelope.bodyIn = read(response);
    }

    private static byte[] write(SoapObject request, boolean dotNet) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(bytes, "UTF-8");
            xml.writeStartDocument("UTF-8", "1.0");
            xml.writeStartElement("soap", "Envelope", SOAP_NS);
            xml.writeNamespace("soap", SOAP_NS);
            xml.writeStartElement("soap", "Body", SOAP_NS);
            xml.writeStartElement(request.getName());
            xml.writeDefaultNamespace(request.getNamespace());
            for (int i = 0; i < request.getPropertyCount(); i++) {
                xml.writeStartElement(request.getPropertyName(i));
                if (!dotNet) {
                    xml.writeDefaultNamespace("");
                }
                // Values go out as plain text with no xsi:type attribute, which ksoap2 adds unless
                // implicitTypes is set.
                Object value = request.getProperty(i);
                if (value != null) {
                    xml.writeCharacters(value.toString());
                }
                xml.writeEndElement();
            }
            xml.writeEndDocument();
            xml.close();
        } catch (Exception e) {
            throw new IOException(e);
        }
        return bytes.toByteArray();
    }

    private static Object read(Element element) {
        if (firstElement(element) == null) {
            return new SoapPrimitive(element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                object.addProperty(child.getLocalName(), read((Element) child));
            }
        }
        return object;
    }

    private static Element firstElement(Element parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }
}
