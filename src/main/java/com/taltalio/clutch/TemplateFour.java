/*
 * Shows a gallery screen for the current outlet. onCreate colours the header from the saved
 * template colours and starts AsyncData. AsyncData first runs parseGalleryData, which posts a
 * gallery request, parses the XML reply, syncs the local gallery table and downloads new images.
 * It then reads the table back and, in onPostExecute, fills the list, the large image and the
 * description. The fields gal_data, imgArray and i are shared between the task and the list and
 * arrow listeners, and those listeners exist only once onPostExecute has run.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

public class TemplateFour extends Activity {
	
	DBAdapter dbAdapter;

	TextView label,desc;

	public int ph = 0,c=0;

	ListView lv1;
	ItemListBaseAdapter adapter;

	public ImageView imageView;
	/**
	 * Rows of the gallery table in the column order imageId, name, description, so index 1 is the
	 * image name and index 2 the description; filled in doInBackground.
	 */
	public ArrayList<ArrayList<String>> gal_data;
	ArrayList<ItemDetails> image_details;
	/**
	 * Image names handed to the list adapter, in the same order as gal_data; each task run appends
	 * to it.
	 */
	ArrayList<String> imgNameArray = new ArrayList<String>();
	private ImageButton upArrowImageView;

	private ImageButton downArrowImageView;
	File direct = new File(Environment.getExternalStorageDirectory()+"/"+Constants.appImageDirName);
	ArrayList<GalleryGetterSetter> galleryList = null;
	GalleryHandler galleryXMLHandler;
	CommonUtilities commonObj = new CommonUtilities();
	RelativeLayout subheader;
	String fbUSERID,galleryUpdateDateTime,gallery_hit_date,galleryUpdateStatus;
	ArrayList<String> parsingArray = new ArrayList<String>();
	ArrayList<String> templateArray = new ArrayList<String>();
	/**
	 * Written by the down arrow and only printed by the up arrow.
	 */
	int firstvisblpos;
	/**
	 * Holds column 1 of each gal_data row at the same index, so list positions index it directly.
	 */
	String[] imgArray,imgIdArray;
	private String oId = CommonUtilities.outletId; 
	/**
	 * Maps each image name inserted during a sync to its download URL. A LinkedHashMap keeps
	 * downloads in server order, and a repeated name replaces its earlier URL in place.
	 */
	Map<String, String> imageURLMap = new LinkedHashMap<String, String>();
	/**
	 * Index of the row currently shown, set by list clicks and stepped by the arrow buttons; it is
	 * a long because it takes getItemIdAtPosition's result.
	 */
	public long i = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_four);
		// Any failure here, such as a short colour list or a colour string Color.parseColor
		// rejects, is caught and printed; the task may then never start, while the views below are
		// still bound.
		try{
			fbUSERID = commonObj.getFBUserId(TemplateFour.this);
			parsingArray = commonObj.getParsingArray(TemplateFour.this);
			templateArray = commonObj.getTemplateInfo(TemplateFour.this);
			gallery_hit_date = commonObj.getUrlHitDatesInfo(TemplateFour.this,"gallery_hit_date");
			System.out.println("Gallery Hit Date on Create----"+gallery_hit_date);
			dbAdapter =	DBAdapter.getDBAdapterInstance(TemplateFour.this);
			label = (TextView)findViewById(R.id.label);
			subheader = (RelativeLayout)findViewById(R.id.subheader);
			ArrayList<String> colors = commonObj.getTemplateColorArray(TemplateFour.this).get(0);
			// The gradient gets the first colour twice and then the second; the third colour is
			// used for the title text.
			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {Color.parseColor(colors.get(0)),Color.parseColor(colors.get(0)),Color.parseColor(colors.get(1)) }, 0).SetTransparency(10));
			label.setTextColor(Color.parseColor(colors.get(2)));
			label.setText(R.string.gallery);
			// onPostExecute runs on the main thread after onCreate returns, so imageView, lv1 and
			// desc, bound below, are set by then.
			new AsyncData(this).execute("parsegallery");
		}catch (Exception e) {
			System.out.println("Exception in Teplate Four---"+e);
		}
		imageView = (ImageView)findViewById(R.id.i);
		lv1 = (ListView)findViewById(R.id.list);
		desc = (TextView)findViewById(R.id.desc);
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Posts the gallery request for outlet parsingData.get(0), with date as the last-sync marker,
	 * and parses the reply with GalleryHandler. When the reply's update status is "1", it applies
	 * each item to the gallery table and then saves the server's update time as gallery_hit_date.
	 * Every failure is caught and printed, so the caller carries on with whatever the table
	 * already holds.
	 */
	public void parseGalleryData(ArrayList<String> parsingData,String date){
		try{
			HttpClient httpClient = new  DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://apps.example/xml.php?");

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			// When fbUSERID is anything but "0" it identifies the user; otherwise index 1 and
			// index 2 of parsingData supply the email and the password.
			if(!fbUSERID.equals("0")){
				nameValuePair.add(new BasicNameValuePair("action", "gallery"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			}else{
				nameValuePair.add(new BasicNameValuePair("action", "gallery"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));	
			}
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				System.out.println("http Post Data----"+httpPost);
			} catch (UnsupportedEncodingException e1) {
				System.out.println("Exception Check-------"+e1);
			}
			try
			{
				ResponseHandler<String> responseHandler=new BasicResponseHandler();
				// Post
				String response = httpClient.execute(httpPost, responseHandler);
				System.out.println("Photo Gallery Response---"+response);
				// parsing started 
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp;
				XMLReader xr;
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				// Do not resolve external entities from the response
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					System.out.println("Exception in Parser Setup-"+e);
				}
				galleryXMLHandler = new GalleryHandler();
				xr.setContentHandler(galleryXMLHandler);

				InputSource is = new InputSource(new StringReader(response));
				xr.parse(is);

				// getting the list
				galleryList = galleryXMLHandler.getItemsList();
				System.out.println("Gallery Data Size-"+  galleryList.size());
				// update status and date time
				galleryUpdateStatus = GalleryHandler.galleryUpdateStatus;
				galleryUpdateDateTime = GalleryHandler.galleryUpdateDateTime;
				System.out.println("Gallery update Status----"+galleryUpdateStatus);
				System.out.println("Gallery update Date Time-----"+galleryUpdateDateTime);
				// A null or empty list leaves the table and the saved hit date as they were.
				if(galleryList != null && galleryList.size() != 0 ){
					dbAdapter.createDataBase();
					dbAdapter.openDataBase();

					// Any other status changes no rows and keeps the old hit date, so the next
					// request sends the same ldate.
					if(galleryUpdateStatus.equalsIgnoreCase("1")){

						for(GalleryGetterSetter obj : galleryList){
							try{
								String qry = "";
								if(obj.getGallerystatus().equalsIgnoreCase("1")){
									// Items with status "1" are only removed. escapeSql keeps
									// quotes inside the literal: It's becomes It''s.
									qry = "delete from gallery where imageId='"+escapeSql(obj.getImageId())+"'";
									dbAdapter.selectRecordsFromDBList(qry,null);				
								}
								else{
									// Deleting first means an imageId sent twice still leaves a
									// single row.
									qry = "delete from gallery where imageId='"+escapeSql(obj.getImageId())+"'";
									dbAdapter.selectRecordsFromDBList(qry,null);

							// The banner, imageOrder and galleryModifiedDate columns get the fixed
							// words banner, order and mdate, and imageDeleteStatus gets an empty
							// string. activeStatus gets the item's status.
							qry = "insert into gallery (imageId,outId,banner,name,description,imageOrder,imageDeleteStatus,activeStatus,galleryModifiedDate,title)"
									+"values ('"+escapeSql(obj.getImageId())+"','"+escapeSql(oId)+"','"+"banner"+"','"+escapeSql(obj.getName())+"','"+escapeSql(obj.getDescription())+"','"+"order"+"','"+""+"','"+escapeSql(obj.getGallerystatus())+"','"+"mdate"+"','"+escapeSql(obj.getTitle())+"')";
									
									System.out.println("Insert Into gallery---"+qry);
									dbAdapter.selectRecordsFromDBList(qry,null);
									// Only items that have both a name and an image URL are queued
									// for download.
									if(!obj.getName().equalsIgnoreCase("") && !obj.getImage().equalsIgnoreCase("")){
										imageURLMap.put(obj.getName(),obj.getImage() );//add the object to the array
									}
								}
							}catch (Exception e) {
								System.out.println("Exception In map Insertion-"+e);
							}
						}
						
						dbAdapter.close();
						// Saved only after the whole loop, so a crash partway through leaves the
						// old date for the next run.
						commonObj.saveUrlHitDatesInfo(TemplateFour.this,"gallery_hit_date",galleryUpdateDateTime);
						System.out.println("Gallery Hit Date Saved in ---"+galleryUpdateDateTime);
						// Downloads run here on the background thread, one after another, before
						// the table is read back.
						if(imageURLMap.size()>=1){
							for (String name : imageURLMap.keySet()) {
								String key = name.toString();
								String value = imageURLMap.get(name).toString();
								CommonUtilities.download(value,key);
							}
						}
					
					}
					
					else{
						System.out.println("Gallery has no updates");
						
					}					

				}
			}catch (Exception e) {
				System.out.println("Exception in database Insertion-"+e);
			}
		}catch (Exception e) {
			System.out.println("EXception in Parsing data--"+e);
		}
	}

	/**
	 * Runs the sync and the table read off the main thread behind a spinner, then builds the list
	 * and its controls on the main thread.
	 */
	class AsyncData extends AsyncTask<String,String,String> {
		ProgressDialog mProgressDialog = new ProgressDialog(TemplateFour.this);
		private Activity context;

		public  AsyncData(Activity con) {
			context = con;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println("----Inside Do In background----");
			// The sync comes first so that the select below sees the rows it has just written.
			parseGalleryData(parsingArray,gallery_hit_date);
			try{
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();
				String sel_gal = "select imageId,name,description from gallery";
				gal_data = dbAdapter.selectRecordsFromDBList(sel_gal,null);
				dbAdapter.close();
				// imgArray is sized to the row count, so it and gal_data share indices; if the
				// select throws, both keep their earlier values.
				imgArray = new String[gal_data.size()];
				for(int i=0;i<gal_data.size();i++){
					imgArray[i]=gal_data.get(i).get(1);
					imgNameArray.add(gal_data.get(i).get(1));
				}
			}catch (Exception e) {
				System.out.println("Exception in Select Gallery Data--"+e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result){
			// UI work is skipped once the activity is finishing, because the dialog and the views
			// belong to it.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				// The first row is shown by default; with no rows the list is empty and the image
				// and text are left untouched.
				if (gal_data != null && gal_data.size() > 0) {
					String img_name = CommonUtilities.getImagePath(imgArray[0]);
					imageView.setBackgroundDrawable(Drawable.createFromPath(img_name));
					desc.setText(gal_data.get(0).get(2));
				}
				lv1.setAdapter(new ItemListBaseAdapter(TemplateFour.this, imgNameArray));
				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println(lv1.getItemIdAtPosition(position)+"....Clicked Position ");
						// The item id becomes the index i that the arrow buttons step from.
						i = lv1.getItemIdAtPosition(position);           
						// Images are read from appImageDirName under external storage, by the name
						// held at this position.
						String img_name = Environment.getExternalStorageDirectory().toString()+"/"+Constants.appImageDirName+"/"+imgArray[position];
						imageView.setBackgroundDrawable(Drawable.createFromPath(img_name));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						System.out.println("Gallery Desc---"+gal_data.get(position).get(2));
						desc.setText(gal_data.get(position).get(2));
					}
				});

				upArrowImageView = (ImageButton) findViewById(R.id.img12);
				downArrowImageView = (ImageButton) findViewById(R.id.img1);

				upArrowImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ListView lv = (ListView) findViewById(R.id.list);
						int lastVisiblepos = lv.getLastVisiblePosition();
						System.out.println(lastVisiblepos);
						System.out.println(firstvisblpos);
						// Steps i forward unless it is already on the last row: with 5 rows and i
						// = 3, i becomes 4 and row 4 is selected.
						if (i < lv.getCount()-1) {
							lv.setSelection((int) ++i);
						}
						// While the last row is visible (count equals last visible position plus
						// one), the image and description stay as they were; otherwise row i is
						// shown.
						if (lv.getCount()==lastVisiblepos+1) {
							System.out.println(lv.getLastVisiblePosition());
						}

						else {
							String img_name = Environment.getExternalStorageDirectory().toString()+"/"+Constants.appImageDirName+"/"+imgArray[(int)i];
							imageView.setBackgroundDrawable(Drawable.createFromPath(img_name));
							desc.setText(gal_data.get((int)i).get(2));
						}
					}
				});

				downArrowImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ListView lv = (ListView) findViewById(R.id.list);
						lv.getCount();
						// Steps i back while it is above 1. At 1, row 0 is selected but i stays 1.
						if (i > 1)
						{
							lv.setSelection((int) --i);
							System.out.println(i);
						}
						else if (i == 1)
						{
							lv.setSelection(0);
						}
						// The shown row follows the first visible position, not i. A first visible
						// position of 3 shows row 2 and leaves the field at 2, a value of 1 shows
						// row 0, and 0 changes nothing.
						firstvisblpos = lv.getFirstVisiblePosition();
						System.out.println(firstvisblpos);
						if (firstvisblpos > 1) 
						{					
							String img_name = Environment.getExternalStorageDirectory().toString()+"/"+Constants.appImageDirName+"/"+imgArray[--firstvisblpos];
							imageView.setBackgroundDrawable(Drawable.createFromPath(img_name));
							desc.setText(gal_data.get(firstvisblpos).get(2));
						}
						else if (firstvisblpos == 1) 
						{
							String img_name = Environment.getExternalStorageDirectory().toString()+"/"+Constants.appImageDirName+"/"+imgArray[0];
							imageView.setBackgroundDrawable(Drawable.createFromPath(img_name));
							desc.setText(gal_data.get(0).get(2));
						}
					}
				});
			}
		}
	}

}
