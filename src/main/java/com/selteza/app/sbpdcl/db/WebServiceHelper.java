/*
 * Wraps the app's calls to two SOAP web services and turns their replies into entity objects. Most
 * methods follow one pattern. They build a ksoap2 SoapObject named after a method constant and
 * wrap it in a .NET-style SOAP 1.1 envelope. They post it with HttpTransportSE, using the
 * namespace plus the method name as the action, and read each child SoapObject of the response
 * into an entity. Upload is the exception: it builds the request as a DOM document, serializes it
 * and posts it with Apache HttpClient inside a hand-written envelope. All methods are static, keep
 * no shared state, and report most failures through null, an empty list or a status string.
 */
package com.selteza.app.sbpdcl.db;

import android.content.Context;
import android.util.Log;

import com.selteza.app.sbpdcl.entity.Feeder;
import com.selteza.app.sbpdcl.entity.Gss;
import com.selteza.app.sbpdcl.entity.PlantationInfo;
import com.selteza.app.sbpdcl.entity.Pole;
import com.selteza.app.sbpdcl.entity.PoleDetail;
import com.selteza.app.sbpdcl.entity.Pss;
import com.selteza.app.sbpdcl.entity.UpdateDtrDetail;
import com.selteza.app.sbpdcl.entity.UserInfo;
import com.selteza.app.sbpdcl.entity.Versioninfo;
import com.selteza.app.sbpdcl.util.CommonPref;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HTTP;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WebServiceHelper {

	/**
	 * Endpoint used only by UploadGpsPoints and the no-argument CheckVersion; every other call in
	 * this class goes to PSS_SERVICEURL.
	 */
	public static final String SERVICEURL = "https://portal.example/MobileService.asmx";
	/**
	 * Serves both as the namespace of each request element and as the prefix of each SOAP action
	 * sent here, so an action reads as this value followed by a method constant.
	 */
	public static final String SERVICENAMESPACE = "https://portal.example/";
	public static final String PSS_SERVICEURL = "https://portal.example/psswebservice.asmx";
	/**
	 * The method-name constants below name the request element and, appended to SERVICENAMESPACE,
	 * the SOAP action, so renaming one changes both.
	 */
	public static final String AUTHENTICATE_METHOD = "Authenticate";
	public static final String SOAP_ACTION = "http://auth.portal.example/Authenticate";
	public static final String RANGE_LIST_METHOD = "PSSList";
	public static final String UPLOAD_METHOD = "InsertPole";
	public static final String UPLOAD_POLE_DETAIL_METHOD = "InsertPoleDetail";
	public static final String UPDATE_DTR= "updateDTR";
	
	public static final String WORKLIST_METHOD = "WorkList";
	public static final String FEEDER_PSS_LIST_METHOD = "PSSFeederList";
	public static final String FEEDER_GSS_LIST_METHOD = "GssFeederList";
	public static final String UPLOAD_GPS_POINT_METHOD = "InsertGpsPoint";
	
	public static final String DIVISION_LIST_METHOD = "GSSList";
	public static final String UPLOAD_DTR_METHOD = "InsertDTR";
	public static final String APPVERSION_METHOD = "getAppLatest";
	public static final String SEARCH_METHOD = "getDTRData";
	
	
	
	
	/**
	 * Sends UserID and Password to Authenticate and builds a UserInfo from the reply. It returns
	 * null both for an empty reply and for any exception, network or parsing, so a null result
	 * covers a refused login and a failed call alike.
	 */
	@SuppressWarnings("static-access")
	public static UserInfo Login(String User_ID, String Pwd) {

		try {
			SoapObject request = new SoapObject(SERVICENAMESPACE, AUTHENTICATE_METHOD);
			request.addProperty("UserID", User_ID);
			request.addProperty("Password", Pwd);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			 // Makes ksoap2 encode the request the way ASMX (.NET) services expect.
			 envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// Registers UserInfo's class under its simple name in the service namespace so ksoap2
			// can map elements of that type.
			envelope.addMapping(SERVICENAMESPACE, UserInfo.USER_CLASS
					.getSimpleName(), UserInfo.USER_CLASS);
			HttpTransportSE httpTransport = new HttpTransportSE(PSS_SERVICEURL);
			httpTransport.call(SERVICENAMESPACE+AUTHENTICATE_METHOD, envelope);
			Object response = envelope.getResponse();
			if (response != null) {
				// A reply that is not a SoapObject fails this cast, and the catch turns that into
				// null too.
				return new UserInfo((SoapObject) response);
			} else {
				return null;
			}
		}catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Fetches the PSS list for one division id. It returns null on any exception or an empty
	 * reply, otherwise an array with one slot per child of the result.
	 */
	public static Pss[] LoadRanges(String division_id) {

		SoapObject request = new SoapObject(SERVICENAMESPACE, RANGE_LIST_METHOD);
		request.addProperty("subid", division_id);
		Pss[] ranges = null;
		SoapObject res;
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			envelope.addMapping(SERVICENAMESPACE, Pss.RANGE_CLASS
					.getSimpleName(), Pss.RANGE_CLASS);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(PSS_SERVICEURL);
			androidHttpTransport.call(SERVICENAMESPACE+RANGE_LIST_METHOD, envelope);

			// A failing cast here is caught like a network error and also yields null.
			res = (SoapObject) envelope.getResponse();

		} catch (Exception e) {
			return ranges;
		}
		// A null result (no Result element in the reply) comes back as a null response.
		if (res == null) {
			return ranges;
		}

		int TotalProperty = res.getPropertyCount();
		// The array is sized before filtering, so slots stay null wherever a child is not a
		// SoapObject or comes after a null child; callers must skip null entries. Example:
		// children [object, primitive, object] give [Pss, null, Pss].
		ranges = new Pss[TotalProperty];

		for (int ii = 0; ii < TotalProperty; ii++) {
			// Stops at the first null child, leaving every later slot null.
			if (res.getProperty(ii) == null) {
				break;
			}
			Object property = res.getProperty(ii);
			if (property instanceof SoapObject) {
				SoapObject final_object = (SoapObject) property;
				ranges[ii] = new Pss(final_object);
			}
		}
		return ranges;
	}
	
	
	
	/**
	 * Uses the same fetch-and-fill steps as LoadRanges for WorkList, keyed by range code and FYID.
	 * It has the same null return on failure and the same null slots for skipped children.
	 */
	public static PlantationInfo[] LoadWorkList(String rangeCode, String fyId) {

		SoapObject request = new SoapObject(SERVICENAMESPACE, WORKLIST_METHOD);
		request.addProperty("RangeCode", rangeCode);
		request.addProperty("FYID", fyId);
		PlantationInfo[] works = null;
		SoapObject res;
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			envelope.addMapping(SERVICENAMESPACE, PlantationInfo.REG_CLASS
					.getSimpleName(), PlantationInfo.REG_CLASS);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(PSS_SERVICEURL);
			androidHttpTransport.call(SERVICENAMESPACE+WORKLIST_METHOD, envelope);

			res = (SoapObject) envelope.getResponse();

		} catch (Exception e) {
			return works;
		}
		if (res == null) {
			return works;
		}

		int TotalProperty = res.getPropertyCount();
		// Sized from the raw child count, so the length can exceed the number of real entries.
		works = new PlantationInfo[TotalProperty];

		for (int ii = 0; ii < TotalProperty; ii++) {
			if (res.getProperty(ii) == null) {
				break;
			}
			Object property = res.getProperty(ii);
			if (property instanceof SoapObject) {
				SoapObject final_object = (SoapObject) property;
				works[ii] = new PlantationInfo(final_object);
			}
		}
		return works;
	}
	
	/**
	 * Looks up one DTR record by pole id and division id and builds an UpdateDtrDetail from the
	 * first child of the result only. It returns null on any exception, when there are no
	 * children, or when the first child is not a SoapObject.
	 */
	public static UpdateDtrDetail getsearchDetail(String searachdtrcode,String divisionId) {

		UpdateDtrDetail dtrdetail = null;
		SoapObject request = new SoapObject(SERVICENAMESPACE, SEARCH_METHOD);
		request.addProperty("polid", searachdtrcode);
		request.addProperty("divisionId", divisionId);
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			 envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			envelope.addMapping(SERVICENAMESPACE, UpdateDtrDetail.UPDATE_CLASS
					.getSimpleName(), UpdateDtrDetail.UPDATE_CLASS);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					PSS_SERVICEURL);
			androidHttpTransport.call(SERVICENAMESPACE+SEARCH_METHOD, envelope);
			SoapObject res = (SoapObject) envelope.getResponse();

			// A null reply throws here and lands in the catch, so it also returns null.
			int TotalProperty = res.getPropertyCount();

			if(TotalProperty > 0){
				if(res.getProperty(0) != null){
					Object property = res.getProperty(0);
					if (property instanceof SoapObject) {
						SoapObject final_object = (SoapObject) property;
						dtrdetail = new UpdateDtrDetail(final_object);
					}
				}
				
			} 
		} catch (Exception e) {
			return null;
		}
		return dtrdetail;
	
	}	
	
	/**
	 * Sends every field of the given UpdateDtrDetail to updateDTR and returns the reply as text.
	 * If anything in the call fails, the empty catch leaves response null.
	 */
	public static String updateDTR(UpdateDtrDetail updateDtrDetail) {

		String response=null;
		SoapObject request = new SoapObject(SERVICENAMESPACE, UPDATE_DTR);
		// updateDtrDetail must not be null: these reads run before the try, so a failure here
		// reaches the caller. The property names form the request the service reads.
		request.addProperty("PoleId", updateDtrDetail.getPoleId());
		request.addProperty("Fid", updateDtrDetail.getFid());
		request.addProperty("DTName", updateDtrDetail.getDTName());
		request.addProperty("Capacity", updateDtrDetail.getCapacity());
		request.addProperty("HTFuse", updateDtrDetail.getHTFuse());
		request.addProperty("LTFuse", updateDtrDetail.getLTFuse());
		request.addProperty("OilLevel", updateDtrDetail.getOilLevel());
		request.addProperty("Neutralearthing", updateDtrDetail.getNeutralearthing());
		request.addProperty("DTMeater", updateDtrDetail.getDTMeater());
		request.addProperty("Modem", updateDtrDetail.getModem());
		request.addProperty("EntryDate", updateDtrDetail.getEntryDate());
		request.addProperty("VILLAGENAME", updateDtrDetail.getVILLAGENAME());
		request.addProperty("TransformerStatus", updateDtrDetail.getTransformerStatus());
		request.addProperty("DTRCODE", updateDtrDetail.getDTRCODE());
		request.addProperty("MANUFACTNAME", updateDtrDetail.getMANUFACTNAME());
		request.addProperty("YOI", updateDtrDetail.getYOI());
		request.addProperty("SCHEME", updateDtrDetail.getSCHEME());
		request.addProperty("FlagFromRegDTRPage", updateDtrDetail.getFlagFromRegDTRPage());
		
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			 envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			envelope.addMapping(SERVICENAMESPACE, UpdateDtrDetail.UPDATE_CLASS
					.getSimpleName(), UpdateDtrDetail.UPDATE_CLASS);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					PSS_SERVICEURL);
			androidHttpTransport.call(SERVICENAMESPACE+UPDATE_DTR, envelope);
			
			// A null reply makes toString throw, which the catch turns into a null return.
			response = envelope.getResponse().toString();
		} catch (Exception e) {
		}
		return response;
	
	}
	
	/**
	 * Loads feeders for a PSS when isPss is true, otherwise for a GSS. The flag picks both the
	 * method and the parameter name, PssID or GssID, while the same id string fills either one. It
	 * returns null on failure; the array may hold null slots, as in LoadRanges.
	 */
	public static Feeder[] LoadPssFeeders(String pssId, boolean isPss) {
        Log.d("",pssId);
		SoapObject request;
		if (isPss) {
			request = new SoapObject(SERVICENAMESPACE,
					FEEDER_PSS_LIST_METHOD);
			request.addProperty("PssID", pssId);
		} else {
			request = new SoapObject(SERVICENAMESPACE,
					FEEDER_GSS_LIST_METHOD);
			request.addProperty("GssID", pssId);
		}

		Feeder[] feeders = null;
		SoapObject res;
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
	        envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			envelope.addMapping(SERVICENAMESPACE, Pss.RANGE_CLASS
					.getSimpleName(), Pss.RANGE_CLASS);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(PSS_SERVICEURL);
			// The action must name the same method as the request object built above, so the flag
			// is checked a second time here.
			if (isPss) {
				androidHttpTransport.call(SERVICENAMESPACE+
						FEEDER_PSS_LIST_METHOD, envelope);
			} else {
				androidHttpTransport.call(SERVICENAMESPACE+
						FEEDER_GSS_LIST_METHOD, envelope);
			}

			res = (SoapObject) envelope.getResponse();

		} catch (Exception e) {
			return feeders;
		}
		if (res == null) {
			return feeders;
		}
			
		int TotalProperty = res.getPropertyCount();
		// Sized from the raw child count; skipped or trailing children leave null slots.
		feeders = new Feeder[TotalProperty];

		for (int ii = 0; ii < TotalProperty; ii++) {
			if (res.getProperty(ii) == null) {
				break;
			}
			Object property = res.getProperty(ii);
			if (property instanceof SoapObject) {
				SoapObject final_object = (SoapObject) property;
				feeders[ii] = new Feeder(final_object);
			}
		}
		return feeders;
	}
	
	
	/**
	 * Fetches the full GSS list with no parameters. Unlike the array loaders it never returns
	 * null: on failure the list is empty, and if an exception occurs mid-loop the entries added so
	 * far are kept. Children that are not SoapObjects are skipped without leaving gaps.
	 */
	public static ArrayList<Gss> loadDivisionList() {

		SoapObject request = new SoapObject(SERVICENAMESPACE, DIVISION_LIST_METHOD);
		ArrayList<Gss> divisionList = new ArrayList<Gss>();
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			envelope.addMapping(SERVICENAMESPACE, Gss.DIVISION_CLASS
					.getSimpleName(), Gss.DIVISION_CLASS);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(PSS_SERVICEURL);
			androidHttpTransport.call(SERVICENAMESPACE+DIVISION_LIST_METHOD, envelope);

			SoapObject res = (SoapObject) envelope.getResponse();

			// A null reply throws here and the empty catch returns the still-empty list.
			int TotalProperty = res.getPropertyCount();

			for (int ii = 0; ii < TotalProperty; ii++) {
				if (res.getProperty(ii) == null) {
					break;
				}
				Object property = res.getProperty(ii);
				if (property instanceof SoapObject) {
					SoapObject final_object = (SoapObject) property;
					divisionList.add(new Gss(final_object));
				}
			}

		} catch (Exception e) {
		}
		return divisionList;
	}
	
	/**
	 * Posts one pole and its details to InsertPole. It returns "1" on an accepted HTTP status and
	 * "0" on a parser, serializer or I/O failure or a rejected status. Only those checked
	 * exceptions are caught, so a runtime exception while reading the pole reaches the caller. The
	 * reply body is never read; only the status line decides the result.
	 */
	public static String Upload(Context context, Pole pole) {
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		dbfac.setNamespaceAware(true);
		DocumentBuilder docBuilder;
		try {
			docBuilder = dbfac.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			return "0";
		}
		DOMImplementation domImpl = docBuilder.getDOMImplementation();
		// The document element is itself the InsertPole request element in the service namespace,
		// and the pole fields become its children.
		Document doc = domImpl.createDocument(SERVICENAMESPACE, UPLOAD_METHOD, null);
		doc.setXmlVersion("1.0");
		doc.setXmlStandalone(true);
		Element pole_element = doc.getDocumentElement();
		// These element names, underscores and spelling included, form the request the service
		// reads; keep them exactly as written.
		Element pole_type = doc.createElement("_PTYPE");
		pole_type.appendChild(doc.createTextNode(pole.getPoleType()));
		pole_element.appendChild(pole_type);
		Element nolp = doc.createElement("_NOLP");
		nolp.appendChild(doc.createTextNode(pole.getNol()));
		pole_element.appendChild(nolp);
		Element stay = doc.createElement("_STAY");
		stay.appendChild(doc.createTextNode(pole.getStay()));
		pole_element.appendChild(stay);
		Element earting = doc.createElement("_PEARTHING");
		earting.appendChild(doc.createTextNode(pole.getEarting()));
		pole_element.appendChild(earting);
		Element isDpPole = doc.createElement("_DPPOLE");
		isDpPole.appendChild(doc.createTextNode(pole.getDpPole()));
		pole_element.appendChild(isDpPole);
		Element lightingArrestor = doc.createElement("_LARRESTOR");
		lightingArrestor.appendChild(doc.createTextNode(pole.getLightingArrestor()));
		pole_element.appendChild(lightingArrestor);

		Element lat = doc.createElement("_Latitude");
		lat.appendChild(doc.createTextNode(pole.getLatitude()));
		pole_element.appendChild(lat);
		Element lng = doc.createElement("_Longitude");
		lng.appendChild(doc.createTextNode(pole.getLongitude()));
		pole_element.appendChild(lng);
		Element p1 = doc.createElement("_Photo1");
		p1.appendChild(doc.createTextNode(pole.getPhoto1()));
		pole_element.appendChild(p1);
		Element p2 = doc.createElement("_Photo2");
		p2.appendChild(doc.createTextNode(pole.getPhoto2()));
		pole_element.appendChild(p2);
		Element p3 = doc.createElement("_Photo3");
		p3.appendChild(doc.createTextNode(pole.getPhoto3()));
		pole_element.appendChild(p3);
		Element p4 = doc.createElement("_Photo4");
		p4.appendChild(doc.createTextNode(pole.getPhoto4()));
		pole_element.appendChild(p4);
		// Only the first photo's date is sent, under this single element.
		Element p1_d = doc.createElement("_PhotoCapturedDate");
		p1_d.appendChild(doc.createTextNode(pole.getPhotoDate1()));
		pole_element.appendChild(p1_d);
		Element entryby = doc.createElement("_EntryBy");
		// The entry user comes from the details stored through CommonPref, not from the pole.
		entryby.appendChild(doc.createTextNode(CommonPref.getUserDetails(
				context).get_UserID()));
		pole_element.appendChild(entryby);
		Element podls = doc.createElement("PoleDetails");
		// Each PoleDetail becomes one PoleDetail element under a single PoleDetails wrapper; an
		// empty list sends an empty wrapper.
		for (PoleDetail pd : pole.getPoleDetails()) {
			Element pd_tag = doc.createElement("PoleDetail");
			Element fid = doc.createElement("Fid");
			fid.appendChild(doc.createTextNode(pd.getFeeder().get_feederId()));
			pd_tag.appendChild(fid);
			Element vlevel = doc.createElement("VoltageLavel");
			vlevel.appendChild(doc.createTextNode(pd.getVoltageLavel()));
			pd_tag.appendChild(vlevel);
			Element ctype = doc.createElement("CondutoType");
			ctype.appendChild(doc.createTextNode(pd.getCondutoType()));
			pd_tag.appendChild(ctype);
			Element abswitch = doc.createElement("AvSwitch");
			abswitch.appendChild(doc.createTextNode(pd.getAvSwitch()));
			pd_tag.appendChild(abswitch);
			Element noin = doc.createElement("NoIn");
			noin.appendChild(doc.createTextNode(pd.getNoIn()));
			pd_tag.appendChild(noin);
			Element noout = doc.createElement("NoOut");
			noout.appendChild(doc.createTextNode(pd.getNoOut()));
			pd_tag.appendChild(noout);
			Element isdtr = doc.createElement("IsDtr");
			isdtr.appendChild(doc.createTextNode(pd.getIsDtr()));
			pd_tag.appendChild(isdtr);
			// The Dtr block is added only when IsDtr is "yes" in any letter case, such as "YES" or
			// "Yes". Any other value sends the detail without transformer data, and
			// getdTransformer is then never called.
			if (pd.getIsDtr().equalsIgnoreCase("yes")) {
				Element dtr =  doc.createElement("Dtr");
				Element dname = doc.createElement("DTRNAME");
				dname.appendChild(doc.createTextNode(pd.getdTransformer().getName()));
				dtr.appendChild(dname);
				Element capacity = doc.createElement("CAPACITY");
				capacity.appendChild(doc.createTextNode(pd.getdTransformer().getCapacity()));
				dtr.appendChild(capacity);
				Element dtrmeter = doc.createElement("DTMETER");
				dtrmeter.appendChild(doc.createTextNode(pd.getdTransformer().getDtMeter()));
				dtr.appendChild(dtrmeter);
				Element neutral = doc.createElement("NEUTRAL");
				neutral.appendChild(doc.createTextNode(pd.getdTransformer().getNeutral()));
				dtr.appendChild(neutral);
				Element olevel = doc.createElement("OLEVEL");
				olevel.appendChild(doc.createTextNode(pd.getdTransformer().getOilLevel()));
				dtr.appendChild(olevel);
				Element htFuse = doc.createElement("HTFUSE");
				htFuse.appendChild(doc.createTextNode(pd.getdTransformer().getHtFuse()));
				dtr.appendChild(htFuse);
				Element ltFuse = doc.createElement("LTFUSE");
				ltFuse.appendChild(doc.createTextNode(pd.getdTransformer().getLtFuse()));
				dtr.appendChild(ltFuse);
				Element villageName = doc.createElement("VILLAGENAME");
				villageName.appendChild(doc.createTextNode(pd.getdTransformer().getVillName()));
				dtr.appendChild(villageName);
				Element transformerStatus = doc.createElement("TransformerStatus");
				transformerStatus.appendChild(doc.createTextNode(pd.getdTransformer().getTransformerStatus()));
				dtr.appendChild(transformerStatus);
				Element dTrCode = doc.createElement("DTRCODE");
				// DTRCODE is always sent empty on this path.
				dTrCode.appendChild(doc.createTextNode(""));
				dtr.appendChild(dTrCode);
				Element manufectName = doc.createElement("MANUFACTNAME");
				manufectName.appendChild(doc.createTextNode(pd.getdTransformer().getManufactName()));
				dtr.appendChild(manufectName);
				Element yearOfInstallation = doc.createElement("YOI");
				yearOfInstallation.appendChild(doc.createTextNode(pd.getdTransformer().getYearOfInstallation()));
				dtr.appendChild(yearOfInstallation);

				Element scheme = doc.createElement("SCHEME");
				scheme.appendChild(doc.createTextNode(pd.getdTransformer().getScheme()));
				dtr.appendChild(scheme);

				Element flagFromRegDtrPage = doc.createElement("FlagFromRegDTRPage");
				flagFromRegDtrPage.appendChild(doc.createTextNode(pd.getdTransformer().getFlagFromRegDtrPage()));
				dtr.appendChild(flagFromRegDtrPage);
				
				pd_tag.appendChild(dtr);
			}
			podls.appendChild(pd_tag);
		}
		pole_element.appendChild(podls);
		// Pole detail done
		TransformerFactory tranfac = TransformerFactory.newInstance();
		Transformer trans;
		try {
			trans = tranfac.newTransformer();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			return "0";
		}
		StringWriter sw = new StringWriter();
		// The XML declaration is left out because the serialized element is spliced into the
		// envelope body below, where a second declaration would make the message malformed.
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(doc);
		try {
			trans.transform(source, result);
		} catch (TransformerException e) {
			e.printStackTrace();
			return "0";
		}
		String SOAPRequestXML = sw.toString();
		HttpClient httpclient;
		// The SOAP 1.1 envelope is written by hand around the serialized request instead of being
		// built by ksoap2.
		String startTag = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
			+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchem\" "
			+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"" + "   "
			+ ">" + "  " + "<soap:Body " + "> ";
		String endTag = "</soap:Body " + "> " + "</soap:Envelope>";
		HttpPost httppost = new HttpPost(PSS_SERVICEURL);
		
		try {
			// The message is encoded as UTF-8 and labelled text/xml, the content type SOAP 1.1
			// uses.
			StringEntity sEntity = new StringEntity(startTag + SOAPRequestXML
					+ endTag, HTTP.UTF_8);
			sEntity.setContentType("text/xml");
			httppost.setEntity(sEntity);
			httpclient = new DefaultHttpClient();
			BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient
			.execute(httppost);
			// The connection manager shuts down right after execute; the status line read below is
			// already held in the response object.
			httpclient.getConnectionManager().shutdown();
			
			Log.i("Response: ", httpResponse.getStatusLine().toString());
			// Counts as success when the status code is 200 or the reason phrase is exactly "OK".
			// For example, 500 with "Internal Server Error" returns "0".
			if (!(httpResponse.getStatusLine().getStatusCode() == 200 || 
					httpResponse.getStatusLine().getReasonPhrase().equals("OK") ))
				return "0";
		} catch (IOException e) {
			e.printStackTrace();
			return "0";
		}
		return "1";
	}
	/**
	 * Sends GPS points for a plantation to InsertGpsPoint on SERVICEURL and returns the reply as
	 * text. It returns "0" on any failure, including a null reply whose toString throws. All
	 * values come from the map: keys "Pid", "DivisionId", and "Latitude1" through "Longitude10".
	 */
	public static String  UploadGpsPoints(TreeMap<String,String> lat_Long, String pid) {

		String response="0";
		try{
		SoapObject request = new SoapObject(SERVICENAMESPACE, UPLOAD_GPS_POINT_METHOD);
		request.addProperty("_PlanationID", lat_Long.get("Pid"));
		request.addProperty("_DivisionId", lat_Long.get("DivisionId"));
		// Always sends all ten pairs, and a missing key adds a null property. For example, a map
		// holding three points still sends _Latitude4 through _Latitude10 as nulls.
		for(int i=1;i<=10;i++){
			
			String lat="Latitude"+i;
			String longi="Longitude"+i;
			request.addProperty("_Latitude"+i, lat_Long.get(lat));
			request.addProperty("_Longitude"+i, lat_Long.get(longi));
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		
        envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				SERVICEURL);
		androidHttpTransport.call(SERVICENAMESPACE+ UPLOAD_GPS_POINT_METHOD, envelope);
		
		return envelope.getResponse().toString();
	} catch (Exception e) {
		return response;
	}
	}
	
	/**
	 * Asks getAppLatest on PSS_SERVICEURL about this device and app version. It returns null on
	 * any exception or a reply with no children, and otherwise a Versioninfo built from the first
	 * child.
	 */
	public static Versioninfo CheckVersion(String imei , String ver) {

		SoapObject request = new SoapObject(SERVICENAMESPACE, APPVERSION_METHOD);
		request.addProperty("IMEI", imei);
		request.addProperty("Ver", ver);
		Versioninfo versioninfo=null;	
		SoapObject res;
	try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			 envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			envelope.addMapping(SERVICENAMESPACE, Versioninfo.Versioninfo_CLASS
					.getSimpleName(), Versioninfo.Versioninfo_CLASS);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					PSS_SERVICEURL);
			androidHttpTransport.call(SERVICENAMESPACE+APPVERSION_METHOD, envelope);
			res = (SoapObject) envelope.getResponse();

		} catch (Exception e) {
			return versioninfo;
		}

		// A null reply counts as zero children, so it returns null instead of throwing.
		int TotalProperty = res == null ? 0 : res.getPropertyCount();
		if (TotalProperty == 0) {
			return versioninfo;
		}

		// Expects the first child to be a SoapObject; this cast runs outside the try.
		SoapObject final_object = (SoapObject) res.getProperty(0);
		return new Versioninfo(final_object);

	
	}
	
	/**
	 * Calls getAppLatest on SERVICEURL with no parameters and returns the reply as text, or an
	 * empty string on failure. Unlike the overload, it registers no mapping and parses nothing.
	 */
	public static String CheckVersion() {

		String versioninfo="";
			
		
		SoapObject request = new SoapObject(SERVICENAMESPACE, APPVERSION_METHOD);
		
	try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			 envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					SERVICEURL);
			androidHttpTransport.call(SERVICENAMESPACE+APPVERSION_METHOD, envelope);
			// A null reply makes toString throw before the assignment, so the catch returns the
			// initial empty string.
			versioninfo = envelope.getResponse().toString();
			
		} catch (Exception e) {
			return versioninfo;
		}
		return versioninfo;

	
	}
	
	
}
