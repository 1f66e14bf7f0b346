/*
 * Refreshes the local geofence table when a broadcast arrives and the device has internet access.
 * onReceive stores the context, last geo sync date and login data in fields, then starts
 * DownloadGeo, which runs parseGeoData off the main thread using those fields. parseGeoData posts
 * a form request, parses the XML reply with GeofenceHandler, rewrites each returned geofence row
 * in geoDetailTable, and saves the server's date so the next request asks only for changes after
 * it.
 */
package com.taltalio.clutch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.taltalio.clutch.helper.GeofenceGetterSetter;
import com.taltalio.clutch.helper.GeofenceHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DenimBroadCastReceiver extends BroadcastReceiver {

	/**
	 * Replaced with GeofenceHandler's list after each parse.
	 */
	public ArrayList<GeofenceGetterSetter> geoList = new ArrayList<GeofenceGetterSetter>();
	
	/**
	 * fbuserId starts at "0", which selects the email and password form of the request in
	 * parseGeoData.
	 */
	String fbuserId = "0",geoHitDate;
	private String oId=CommonUtilities.outletId;
	Context mContext;
	CommonUtilities commonObj;
	ArrayList<String> parsingData;
	DBAdapter dbAdapter;
	ConnectionDetector connection;
	GeofenceHandler geohandler;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext=context;

		dbAdapter = DBAdapter.getDBAdapterInstance(context);

		ConnectionDetector connection = new ConnectionDetector(context);
		boolean network = connection.isConnectingToInternet(); 

		commonObj = new CommonUtilities();
			// Without a connection nothing is fetched and the stored geoHitDate stays as it was.
			if(network){
			
			
			geoHitDate = commonObj.getUrlHitDatesInfo(context,
					"geoHitDate");

			
			parsingData = commonObj.getParsingArray(context);
			
			// The network call cannot run on the main thread, so it is handed to an AsyncTask;
			// doInBackground does not read its argument.
			new DownloadGeo().execute("geo");
			
		}

	}
	class DownloadGeo extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				parseGeoData(geoHitDate,
						parsingData, mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
	}

	// Doubles single quotes so text values stay inside their SQL string literals
	private static String sqlEscape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public void parseGeoData(String date, ArrayList<String> parsingData, Context context) {
		try {
			String geoupdateStatus, geoUpdateDateTime;
			HttpClient httpClient = new DefaultHttpClient();	
			HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			// A non-zero fbuserId asks for everything with ldate "0"; otherwise the stored date is
			// sent with entries 1 and 2 of the parsing array as emailAddress and password.
			if (!fbuserId.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "geo"));
				nameValuePair.add(new BasicNameValuePair("ldate", "0"));
				nameValuePair.add(new BasicNameValuePair("oId", oId));
				nameValuePair.add(new BasicNameValuePair("fbid", fbuserId));
			} else {
				nameValuePair.add(new BasicNameValuePair("action", "geo"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", oId));
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData
						.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData
						.get(2)));
			}

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws HttpResponseException
			// for status codes of 300 and above, which lands in the outer catch.
			String responseBody = httpClient.execute(httpPost, responseHandler);	

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			geohandler = new GeofenceHandler();
			xr.setContentHandler(geohandler);

			xr.parse(new InputSource(new StringReader(responseBody)));

			
			geoList  = geohandler.getGeoList();
			// Status and date come from GeofenceHandler's static fields, set by the parse just
			// above.
			geoupdateStatus = GeofenceHandler.geoUpdateStatus;
			geoUpdateDateTime = GeofenceHandler.geoDateTime;

			if (geoList != null) {
				if (geoList.size() != 0) {
					dbAdapter.createDataBase();
					dbAdapter.openDataBase();

					// The table changes only when the reply has at least one geofence and its
					// status is "1".
					if (geoupdateStatus.equalsIgnoreCase("1")) {
						
						for (GeofenceGetterSetter obj : geoList) {

							try {
								// Every geofence is first deleted by id, and entries whose delete
								// status is not 1 are then inserted again, so the pair acts as
								// insert-or-replace. Example: id 7 with delStatus 0 removes any
								// old row 7 and writes the new values.
								if (obj.getDelStatus() == 1) {

									String qry_del = "delete from geoDetailTable where geoFencing_id='"
										+ sqlEscape(String.valueOf(obj.getGeoId())) + "'";
									dbAdapter.selectRecordsFromDBList(qry_del, null);
									
								} else {

									String qry_del = "delete from geoDetailTable where geoFencing_id='"
											+ sqlEscape(String.valueOf(obj.getGeoId())) + "'";
									dbAdapter.selectRecordsFromDBList(qry_del, null);

									
									String qry_insert_geo = "insert into geoDetailTable(geoFencing_id, name,message,latitude,longitude,radius,deleteStatus) values ('"
											+ sqlEscape(String.valueOf(obj.getGeoId()))
											+ "','"
											+ sqlEscape(obj.getName())
											+ "','"
											+ sqlEscape(obj.getMessage())
											+ "','"
											+ sqlEscape(String.valueOf(obj.getLatitude()))
											+ "','"
											+ sqlEscape(String.valueOf(obj.getLongitude()))
											+ "','"
											+ sqlEscape(String.valueOf(obj.getRadius()))
											+ "','"
											+ obj.getDelStatus()
											+ "')";

									System.out.println("Home Insert Query----"
											+ qry_insert_geo);
									dbAdapter.selectRecordsFromDBList(qry_insert_geo, null);

								}
							} catch (Exception e) {
								// A failing row is only logged, so the remaining geofences are
								// still processed.
								System.out
										.println("Exception In database GEO Insertion-"
												+ e);

							}

						}

						
						
						dbAdapter.close();
						
						// Saved only after the loop, so a failed request or parse leaves the old
						// date and the next broadcast asks again from it.
						commonObj.saveUrlHitDatesInfo(context,
								"geoHitDate", geoUpdateDateTime);
						
					}
				}
			}
		} catch (Exception e) {
			// Network, HTTP and XML errors are all caught here, logged and not passed on.
			Log.e("log_tag", "Error in http connection " + e.toString());
			e.printStackTrace();
		}
	}
}
