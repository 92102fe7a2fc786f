// Stand-in for the app's SOAP server at portal.example (MobileService.asmx and
// psswebservice.asmx), which can't be had here: an HTTPS server on 127.0.0.1 port 443 answering
// SOAP 1.1 as an .asmx service does, with the key and certificate for portal.example that the
// build makes in target/portal.p12 (the tests' JVM trusts that file). Every reply is computed from
// portal-data.txt and from what it has been sent, which it keeps in memory.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers SOAP calls for the portal from records loaded out of portal-data.txt, where a
 * "fields|kind|..." line names the columns that later lines of that kind fill in order after the
 * kind (given "fields|gss|GssId|GssName", the line "gss|7|North" becomes GssId=7, GssName=North).
 * start() loads the data before the server accepts any request and sends every path to handle().
 * handle() takes the first element inside the SOAP Body as the method name and its leaf children
 * as parameters, and answer() builds the Result XML from the records. InsertPole, updateDTR,
 * InsertGpsPoint and a successful Authenticate change that in-memory state, so later replies
 * reflect earlier calls.
 */
public class PortalService {
    static final String NS = "https://portal.example/";
    static final File DATA = new File("stubs/service/portal/portal-data.txt");
    static final File KEYSTORE = new File("target/portal.p12");
    static final char[] KEYSTORE_PASSWORD = "portal-test".toCharArray();

    /** Records by kind ("user", "gss", "pss", "feeder", "dtr", "work", "version"), each a map of field to value. */
    public final Map<String, List<Map<String, String>>> records = new HashMap<>();
    /** Poles that InsertPole stored: their fields, with "PoleDetails" as the count of their details. */
    public final List<Map<String, String>> poles = new ArrayList<>();
    /** GPS points that InsertGpsPoint stored, by plantation id. */
    public final Map<String, Map<String, String>> gpsPoints = new HashMap<>();
    private HttpServer server;

    public static PortalService start() throws IOException {
        PortalService service = new PortalService();
        service.load(DATA);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", service::handle);
        server.start();
        service.server = server;
        return service;
    }

    /** TLS serving the key in KEYSTORE. */
    private static SSLContext tls() throws IOException {
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEYSTORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    void load(File file) throws IOException {
        Map<String, String[]> fields = new HashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|", -1);
            if (parts[0].equals("fields")) {
                fields.put(parts[1], parts);
                continue;
            }
            String[] names = fields.get(parts[0]);
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 2; i < names.length; i++) {
                record.put(names[i], parts[i - 1]);
            }
            records.computeIfAbsent(parts[0], k -> new ArrayList<>()).add(record);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            // Dispatch goes by the first element in the Body, not by the SOAPAction header, which
            // an .asmx service routes on by default.
            Element request = firstElement((Element) DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getElementsByTagNameNS("*", "Body").item(0));
            String method = request.getLocalName();
            String result = answer(method, leaves(request), request, exchange.getRequestURI().getPath());
            // As an .asmx service does, a null result is a reply with no Result element.
            body = "<" + method + "Response xmlns=\"" + NS + "\">" + (result == null ? ""
                    : "<" + method + "Result>" + result + "</" + method + "Result>") + "</" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized String answer(String method, Map<String, String> p, Element request, String path) {
        StringBuilder out = new StringBuilder();
        switch (method) {
            case "Authenticate": {
                Map<String, String> user = find("user", "UserID", p.get("UserID"));
                boolean ok = user != null && user.get("Password").equals(p.get("Password"));
                Map<String, String> reply = new LinkedHashMap<>();
                reply.put("isAuthenticated", String.valueOf(ok));
                reply.put("IMEI", "");
                for (String field : new String[]{"UserName", "Designation", "PendingWorks", "LastVisitedOn", "DivisionId", "Role", "RangeId"}) {
                    reply.put(field, ok ? user.get(field) : "");
                }
                if (ok) {
                    user.put("LastVisitedOn", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
                } else {
                    reply.put("PendingWorks", "0");
                    reply.put("LastVisitedOn", "0001-01-01T00:00:00");
                }
                return record(out, null, reply).toString();
            }
            case "GSSList":
                for (Map<String, String> gss : all("gss")) {
                    record(out, "Gss", gss);
                }
                return out.toString();
            case "PSSList":
                for (Map<String, String> pss : all("pss")) {
                    if (pss.get("DivisionId").equals(p.get("subid"))) {
                        record(out, "Pss", pss, "PSSId", "PssName");
                    }
                }
                return out.toString();
            case "PSSFeederList":
            case "GssFeederList":
                String parent = p.get(method.equals("PSSFeederList") ? "PssID" : "GssID");
                for (Map<String, String> feeder : all("feeder")) {
                    if (feeder.get("ParentId").equals(parent)) {
                        record(out, "Feeder", feeder, "FeederId", "FeederName", "FeederType");
                    }
                }
                return out.toString();
            case "InsertPole":
                return insertPole(request);
            case "getDTRData": {
                Map<String, String> dtr = find("dtr", "PoleId", p.get("polid"));
                if (dtr != null) {
                    Map<String, String> reply = new LinkedHashMap<>(dtr);
                    Map<String, String> feeder = find("feeder", "FeederId", dtr.get("Fid"));
                    reply.put("PssId", feeder == null ? "" : feeder.get("ParentId"));
                    record(out, "UpdateDtrDetail", reply);
                }
                return out.toString();
            }
            case "updateDTR": {
                Map<String, String> dtr = find("dtr", "PoleId", p.get("PoleId"));
                if (dtr == null) {
                    return "0";
                }
                for (String field : dtr.keySet()) {
                    if (p.containsKey(field)) {
                        dtr.put(field, p.get(field));
                    }
                }
                return "1";
            }
            case "InsertGpsPoint":
                gpsPoints.put(p.get("_PlanationID"), p);
                return "1";
            case "getAppLatest": {
                if (all("version").isEmpty()) {
                    return null;
                }
                Map<String, String> latest = all("version").get(0);
                return path.endsWith("MobileService.asmx") ? esc(latest.get("Ver")) : record(out, "Versioninfo", latest).toString();
            }
            case "WorkList":
                for (Map<String, String> work : all("work")) {
                    if (work.get("RangeCode").equals(p.get("RangeCode"))) {
                        out.append("<PlantationInfo>");
                        for (Map.Entry<String, String> field : work.entrySet()) {
                            if (field.getKey().equals("SpeciesList")) {
                                out.append("<SpeciesList>");
                                for (String species : field.getValue().split(",")) {
                                    out.append("<string>").append(esc(species)).append("</string>");
                                }
                                out.append("</SpeciesList>");
                            } else {
                                out.append('<').append(field.getKey()).append('>').append(esc(field.getValue()))
                                        .append("</").append(field.getKey()).append('>');
                            }
                        }
                        out.append("</PlantationInfo>");
                    }
                }
                return out.toString();
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    /** Stores the pole that Upload posts, with a new pole id, and a DTR for each detail that has one. */
    private String insertPole(Element request) {
        String poleId = String.valueOf(1001 + poles.size());
        Map<String, String> pole = leaves(request);
        pole.put("PoleId", poleId);
        List<Element> details = children(firstChild(request, "PoleDetails"));
        pole.put("PoleDetails", String.valueOf(details.size()));
        poles.add(pole);
        String[] dtrFields = {"DTName", "DTRNAME", "Capacity", "CAPACITY", "HTFuse", "HTFUSE", "LTFuse", "LTFUSE",
                "OilLevel", "OLEVEL", "Neutralearthing", "NEUTRAL", "DTMeater", "DTMETER", "VILLAGENAME", "VILLAGENAME",
                "TransformerStatus", "TransformerStatus", "MANUFACTNAME", "MANUFACTNAME", "YOI", "YOI", "SCHEME", "SCHEME",
                "FlagFromRegDTRPage", "FlagFromRegDTRPage"};
        for (Element detail : details) {
            Element dtrElement = firstChild(detail, "Dtr");
            if (dtrElement != null) {
                Map<String, String> sent = leaves(dtrElement);
                Map<String, String> dtr = new LinkedHashMap<>();
                dtr.put("PoleId", poleId);
                dtr.put("Fid", leaves(detail).get("Fid"));
                for (int i = 0; i < dtrFields.length; i += 2) {
                    dtr.put(dtrFields[i], sent.getOrDefault(dtrFields[i + 1], ""));
                }
                dtr.put("Modem", "");
                dtr.put("EntryDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                dtr.put("EntryBy", pole.get("_EntryBy"));
                dtr.put("DTRCODE", poleId);
                records.computeIfAbsent("dtr", k -> new ArrayList<>()).add(dtr);
            }
        }
        return poleId;
    }

    private List<Map<String, String>> all(String kind) {
        return records.getOrDefault(kind, new ArrayList<>());
    }

    private Map<String, String> find(String kind, String field, String value) {
        for (Map<String, String> record : all(kind)) {
            if (record.get(field).equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** An element named name holding the given fields (all of the record's when none are named); a null name writes the fields alone, as a single returned object. */
    private static StringBuilder record(StringBuilder out, String name, Map<String, String> record, String... fields) {
        if (name != null) {
            out.append('<').append(name).append('>');
        }
        for (String field : fields.length > 0 ? List.of(fields) : record.keySet()) {
            out.append('<').append(field).append('>').append(esc(record.get(field))).append("</").append(field).append('>');
        }
        return name == null ? out : out.append("</").append(name).append('>');
    }

    /** The text of each child element that has no child elements, by local name. */
    private static Map<String, String> leaves(Element element) {
        Map<String, String> values = new LinkedHashMap<>();
        for (Element child : children(element)) {
            if (firstElement(child) == null) {
                values.put(child.getLocalName(), child.getTextContent().trim());
            }
        }
        return values;
    }

    private static List<Element> children(Element element) {
        List<Element> list = new ArrayList<>();
        for (Node child = element == null ? null : element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                list.add((Element) child);
            }
        }
        return list;
    }

    private static Element firstChild(Element element, String localName) {
        for (Element child : children(element)) {
            if (child.getLocalName().equals(localName)) {
                return child;
            }
        }
        return null;
    }

    private static Element firstElement(Element element) {
        List<Element> list = children(element);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
