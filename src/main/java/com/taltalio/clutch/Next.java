/*
 * Fetches store information from a server, saves it to the local database, and shows either the
 * website text or the terms text in a WebView. onCreate starts an AsyncTask only when the "status"
 * extra is "0" or "1". Its background step, loadXml, posts a form request, parses the XML reply
 * with InfoHandler, inserts a row into storeInformation, then reads the table back into the str_
 * fields. onPostExecute then calls loadWebView on the UI thread, which reads those same fields, so
 * they are shared state between the two threads.
 */
package com.taltalio.clutch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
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

@SuppressLint("NewApi")
@TargetApi(9)
public class Next extends Activity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
	
	/**
	 * Read once, when the activity object is built, so a later change to CommonUtilities.outletId
	 * does not reach this instance.
	 */
	private String oId=CommonUtilities.outletId;
	 ArrayList<HashMap<String, String>> notiList = new ArrayList<HashMap<String, String>>();
	    public  ArrayList<ArrayList<String>> select_data;
	    String notificationurl,notificationresponseBody;
	    /**
	     * loadXml writes these on the background thread and loadWebView reads them on the UI
	     * thread; the read is only safe because loadWebView runs from onPostExecute, after loadXml
	     * has returned.
	     */
	    String str_about="",str_terms="",str_website="";
	    String myParam;
	    DBAdapter dbAdapter;
	    
	    
		@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_next);
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// myParam stays null when there are no extras or no "status" key, and then no request
			// is started.
			myParam = extras.getString("status");
			System.out.println("param value==>>"+myParam);

		} else {

			System.out.println("wrong input");

		}
		// The constant comes first, so a null myParam gives false here instead of a
		// NullPointerException.
		if("0".equals(myParam) || "1".equals(myParam))
		{
			System.out.println("www");
		// the request runs off the UI thread; the page shows when it returns
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... unused) {
				loadXml();
				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
				loadWebView();
			}
		}.execute();
		}
	 
	}
void loadWebView(){
		 System.out.println("jordan");
		 
		 WebView myWebView = (WebView) findViewById(R.id.webView1);
		 System.out.println("webviewew");
		 System.out.println("myParam"+myParam);
		 System.out.println("myWebView"+myWebView);
	       // myParam can only be "0" or "1" here, because onCreate starts the task for no other
	       // value; "0" shows the website text and any other value shows the terms.
	       if(myParam.equals("0"))
	       {
	    	   System.out.println("webviewew111" +this.str_website);
	    	   try{
	    	   // Every double quote becomes a single quote before the string is loaded as HTML,
	    	   // e.g. <a href="x"> becomes <a href='x'>.
	    	   this.str_website =this.str_website.replace('"', '\'');
	    	   myWebView.loadData(new String(this.str_website), "text/html", "UTF-8");
	    	   }
	    	   catch(Exception e)
	    	   {
	    		   System.out.println("Exception.."+e.getMessage());
	    	   }
	    	 
	       }
	       else
	       {
	    	   this.str_terms =this.str_terms.replace('"', '\'');
	    	   System.out.println("webviewew222" +this.str_terms);
	    	   myWebView.loadData(new String(this.str_terms), "text/html", "UTF-8");
	       }
		
	}

// Doubles single quotes so the value can sit inside a quoted SQL literal.
private static String escapeSql(String value)
{
	// For example, O'Neil becomes O''Neil; a null value stays null, and the string concatenation
	// in loadXml then puts the text null between the quotes.
	return value == null ? null : value.replace("'", "''");
}

void loadXml() 
{    
	System.out.println("qqqqq");
	try {
	
		notificationurl ="https://app.example/xml.php?";
		 
		HttpClient httpClient = new DefaultHttpClient();
		
		HttpPost httpPost = new HttpPost(notificationurl);
		
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		
		nameValuePair.add(new BasicNameValuePair("action", "info"));
		nameValuePair.add(new BasicNameValuePair("ldate", ""));
		nameValuePair.add(new BasicNameValuePair("oId", oId));
		// The email and password are items 1 and 2 of the list that getParsingArray returns; that
		// list is built twice, once for each field.
		nameValuePair.add(new BasicNameValuePair("emailAddress", new CommonUtilities().getParsingArray(Next.this).get(1)));
		nameValuePair.add(new BasicNameValuePair("password", new CommonUtilities().getParsingArray(Next.this).get(2)));
		
		// Encoding POST data
		try {
			
			// If encoding fails, only a message is printed, and the request is still sent without
			// a form body.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			System.out.println("http Post Data Test------"+httpPost);
			
		} catch (UnsupportedEncodingException e) {
			
			System.out.println("Exception Check-------"+e);
			
		}
		
		
		try{
		
			System.out.println("Enter");
			
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			
			// BasicResponseHandler returns the body as a string and throws for a status of 300 or
			// above; on any failure the field keeps its earlier value, which is null on the first
			// run.
			notificationresponseBody = httpClient.execute(httpPost, responseHandler);
			System.out.println("setting Response Body----"+notificationresponseBody);
		
		}catch(Exception e)
		{
			
			System.out.println("exception1"+e);
			
			e.printStackTrace();
			
		}
		
	}
	catch(Exception e)
	{
		
			System.out.println("Exception in Login Class-"+e);
	}
	
	/**
	*
	* Parse XML Code Start.........
	*/
	try {
	
	SAXParserFactory notificationspf = SAXParserFactory.newInstance();
	
	SAXParser notificationsp = notificationspf.newSAXParser();
	
	XMLReader notificationxr = notificationsp.getXMLReader();
	
	InfoHandler notificationhandler = new InfoHandler();
	
	notificationxr.setContentHandler(notificationhandler);
	
	System.out.println("notification After setContentHandler body test-----");
	
	// A null body makes the StringReader constructor throw a NullPointerException. The outer catch
	// prints it, so nothing is saved and the str_ fields stay as they were.
	notificationxr.parse(new InputSource(new StringReader(notificationresponseBody)));
	
	
	Log.w("AndroidParseXMLActivity", "Parse3" );
	
	
	ArrayList<InfoGetterSetter> arr = notificationhandler.getItemsList()	;
	
	System.out.println("notification size of arr size--"+arr.size());
	for(int i=0;i<arr.size();i++)
	{
		Object notificationobject= arr.get(i); 
	 
		InfoGetterSetter Ngs= (InfoGetterSetter) notificationobject;
		// Only the first parsed item is kept. An empty list leaves the fields unchanged, and those
		// values are then inserted.
		if(i==0){
			this.str_about=Ngs.getinfo();
			this.str_terms=Ngs.getterms();
			this.str_website=Ngs.getwebsite();
		}
	}
	
	 dbAdapter.createDataBase();
		dbAdapter.openDataBase();
		
		// Each load adds one more row to storeInformation.
		String qry_insert_notification = "insert into storeInformation(storeDetail,storeTerms,website) values ('"+escapeSql(this.str_about)+"','"+escapeSql(this.str_terms)+"','"+escapeSql(this.str_website)+"')";
		
		System.out.println("setting insertion query---" + qry_insert_notification);
		
		dbAdapter.selectRecordsFromDBList(qry_insert_notification, null);
		
		// The fields are cleared first, so if the select returns no rows the page shows empty
		// text.
		this.str_about="";
		this.str_terms="";
		this.str_website="";
		
		String sel_notification = "select * from storeInformation";
		select_data = dbAdapter.selectRecordsFromDBList(sel_notification,null);

		// Each row overwrites the fields, so loadWebView sees the first three columns of the last
		// row returned.
		for (int i = 0; i < select_data.size(); i++) {
			System.out.println("storeInformation Selcted Records are----"+ String.valueOf(select_data.get(i)));
			this.str_about=select_data.get(i).get(0);
			this.str_terms=select_data.get(i).get(1);
			this.str_website=select_data.get(i).get(2);
			System.out.println("totalvalues1=>" + this.str_about);
			System.out.println("totalvalues2=>" + this.str_terms);
			System.out.println("totalvalues3=>" + this.str_website);
		}
		
 dbAdapter.close();
	  
	} 
	
	catch (Exception e) {
	System.out.println("exception.."+e.getMessage());
		
	}
	
}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
	}
}
