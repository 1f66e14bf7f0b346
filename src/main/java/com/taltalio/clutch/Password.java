/*
 * Lets a user change a password. A button click checks three text fields. If all are filled and
 * the last two match, a background task posts the old and new password, the outlet id and an email
 * address to a remote endpoint, and the server's reply is shown as a toast. The email is element 1
 * of what CommonUtilities.getParsingArray returns for this activity. A separate method empties
 * four local tables through dbAdapter, which must be non-null when it runs.
 */
package com.taltalio.clutch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@TargetApi(9) @SuppressLint("NewApi")
public class Password extends Activity {
	 /**
	  * Set once from CommonUtilities.outletId when the activity object is constructed, so a later
	  * reassignment of that static field is not seen by this instance.
	  */
	 private String oId = CommonUtilities.outletId;
	DBAdapter dbAdapter;
	ImageButton mButton;
	EditText mEdit1,mEdit2,mEdit3;
	/**
	 * Written by the background task and returned as its result; the body is reset to null at the
	 * start of each request.
	 */
	String notificationresponseBody,notificationurl;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.password);
		    mButton = (ImageButton)findViewById(R.id.button1);
		   mEdit1   = (EditText)findViewById(R.id.editText1);
		   mEdit2   = (EditText)findViewById(R.id.editText2);
		   mEdit3   = (EditText)findViewById(R.id.editText3);
		   // These lengths are only printed to standard output; no logic depends on them.
		   System.out.println("text field 1=>"+mEdit1.getText().length());
		   System.out.println("text field 2=>"+mEdit2.getText().length());
		   System.out.println("text field 3=>"+mEdit3.getText().length());
		   
		        
		    mButton.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	System.out.println("text field 1=>"+mEdit1.getText().length());
		         	   System.out.println("text field 2=>"+mEdit2.getText().length());
		         	   System.out.println("text field 3=>"+mEdit3.getText().length());
		         	  // Validation and the request both live in loadXml, so each click re-checks
		         	  // the current field contents.
		         	  loadXml();
		            }
		        });
	 }
	 /**
	  * Checks run in order: empty fields first, then a mismatch. An empty confirmation field
	  * therefore gets the empty-field message, not the mismatch one. Only when both checks pass
	  * does a request start.
	  */
	 @SuppressLint("NewApi") @TargetApi(9)
	 void loadXml() 
	    {   if((mEdit1.getText().length() == 0) ||(mEdit2.getText().length()==0) || (mEdit3.getText().length()==0))
            {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setMessage("Please fill all the required fields")
                       .setCancelable(false)
                       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                           // The handler is empty, so OK only dismisses the dialog;
                           // setCancelable(false) keeps the back key from closing it.
                           public void onClick(DialogInterface dialog, int id) {
                           }
                       });
                AlertDialog alert = builder.create();
                alert.show();
            }
	    	else if(!mEdit2.getText().toString().equals(mEdit3.getText().toString()))
	    	{
	    		// Reached when fields 2 and 3 differ as strings; the comparison is case-sensitive,
	    		// so "abc" and "ABC" count as different.
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setMessage("Password are not same")
                       .setCancelable(false)
                       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                           }
                       });
                AlertDialog alert = builder.create();
                alert.show();
	    	}
	    	else
	    	{
	    		System.out.println("qqqqq");
	    		// The texts are copied into finals on the UI thread, so the background code never
	    		// touches the views. The new password is read from the confirmation field, which
	    		// equals field 2 by this point.
	    		final String oldPassword = mEdit1.getText().toString(), newPassword = mEdit3.getText().toString();
	    		// the request runs off the UI thread; the toast shows when it returns
	    		new AsyncTask<Void, Void, String>() {
	    			@Override
	    			protected String doInBackground(Void... unused) {
			    		notificationresponseBody = null;
			    		notificationurl   = "https://api.service.example/xml.php?";
			    		HttpClient httpClient = new DefaultHttpClient();
			    		
			    		HttpPost httpPost = new HttpPost(notificationurl);
				 		// Capacity 1 is only an initial size; the list grows to hold all five
				 		// pairs.
				 		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
				 		nameValuePair.add(new BasicNameValuePair("action", "changePwd"));
				 		nameValuePair.add(new BasicNameValuePair("oId", oId));
				 		nameValuePair.add(new BasicNameValuePair("emailAddress", new CommonUtilities().getParsingArray(Password.this).get(1)));
				 		nameValuePair.add(new BasicNameValuePair("password", oldPassword));
				 		nameValuePair.add(new BasicNameValuePair("newPwd", newPassword));
				 	
				 		
				 	
				    	try {
				    		// If encoding fails, the post is sent without a body, because the
				    		// request below still runs.
				    		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				    		System.out.println("http Post Data Test------" + httpPost);
				    	} catch (UnsupportedEncodingException e) {
				    		System.out.println("Exception Check-------"+e);
				    	}
				    	try {
				    		System.out.println("Enter");
				    		// pass url to make request
				    		ResponseHandler<String> responseHandler = new BasicResponseHandler();
				    		// BasicResponseHandler returns the body for a 2xx status and throws
				    		// otherwise. A non-2xx reply is caught below and leaves the result
				    		// null.
				    		notificationresponseBody = httpClient.execute(httpPost, responseHandler);
				    		System.out.println("password1 Response Body----" + notificationresponseBody);
				    	} catch (Exception e) {
				    		System.out.println("exception1" + e);
				    		e.printStackTrace();
				    	}
				    	// Null here means the request or the response failed.
				    	return notificationresponseBody;
	    			}

	    			// Runs on the UI thread after doInBackground returns, which is why the toasts
	    			// can be shown here.
	    			@Override
	    			protected void onPostExecute(String body) {
				    		// Success only when the body is exactly "1", case ignored; any other
				    		// body, including an empty one, shows the failure toast. A failed
				    		// request shows none.
				    		if("1".equalsIgnoreCase(body))
				    		{
				    			Toast.makeText(Password.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
				    		}
				    		else if(body != null)
				    		{
				    			Toast.makeText(Password.this, "Password not changed successfully", Toast.LENGTH_SHORT).show();
				    		}
	    			}
	    		}.execute();
	    		}
	    		
     }
	
	  void deleteTable() {		  
		  try {
			  		// The database is created and opened before any delete. Any exception jumps to
			  		// the empty catch, skipping the remaining deletes and close.
			  		dbAdapter.createDataBase();
		  			dbAdapter.openDataBase();
		   // Four passes, one table each: i=0 deletes dnm_points, 1 denim_referal_frnd, 2
		   // dnm_redeem, and the else branch deletes dnm_transfer at i=3.
		   for(int i=0;i<=3;i++)
		   {
			   if(i==0)
			   {
				   System.out.println("abcdefghhh");
				   
				   String Del_notification = "delete from dnm_points";
					
				   // Each DELETE statement goes through selectRecordsFromDBList with null
				   // arguments, and its return value is ignored.
				   dbAdapter.selectRecordsFromDBList(Del_notification, null);
						   
				  
			   }
			   else if(i==1)
			   {
				   String Del_notification = "delete from denim_referal_frnd";
					
				   dbAdapter.selectRecordsFromDBList(Del_notification, null);
			   }
			   else if(i==2)
			   {
				   String Del_notification = "delete from dnm_redeem";
					
				   dbAdapter.selectRecordsFromDBList(Del_notification, null);
			   }
			   else 
			   {
				   String Del_notification = "delete from dnm_transfer";
					
				   dbAdapter.selectRecordsFromDBList(Del_notification, null);
			   }
		   }
		   dbAdapter.close();
	
	  } catch (Exception exc) {
			}
		 	
     }
}
