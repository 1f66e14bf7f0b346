/*
 * An Activity that shows a reward-share message passed in its Intent and posts it to the user's
 * Facebook feed through the Facebook SDK's Session and Request classes. onCreate reads the
 * "message" and "nid" extras, loads template info and the Facebook row of the local social table,
 * wires the buttons, and restores or creates the active Session. A share tap goes from updateView
 * to publishStory when the session is open, or to onClickLogin otherwise. publishStory first asks
 * for publish_actions if it is missing, and only otherwise POSTs to me/feed and shows a toast with
 * the outcome. The lifecycle overrides keep statusCallback attached while the screen is visible
 * and hand activity results and saved state to the Session.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecieptShareFb extends Activity {
	
	/**
	 * Tag for the Log calls in the publish callback.
	 */
	private static final String TAG = RecieptShareFb.class.getSimpleName();
	/**
	 * The permissions a post needs; publishStory checks the session's granted permissions against
	 * this list with isSubsetOf.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	CommonUtilities cUtil;
	public Context context;
	private Button closeBtn, appIcon,rs_fb_close_btn,share;
	private RelativeLayout sub_header;
	private TextView label,shareText;
	/**
	 * Set to true just before publishStory asks for publish permissions.
	 */
	private boolean pendingPublishReauthorization = false;
	/**
	 * One shared callback instance, so the same object added in onStart is removed in onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Rows of (socialId, titleSocial, urlSocial); publishStory uses column 2 of the first row as
	 * the post link.
	 */
	private ArrayList<ArrayList<String>> social_data = new ArrayList<ArrayList<String>>();
	/**
	 * Template info from CommonUtilities; publishStory reads index 3 as the post name.
	 */
	private ArrayList<String> outletInfo = new ArrayList<String>();
	private DBAdapter dbAdapter;
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reciept_share_fb);
		context = RecieptShareFb.this;
		cUtil = new CommonUtilities();
		// With no extras, msg keeps its "" default and nid stays null; with extras, a missing key
		// gives null.
		if(getIntent().getExtras() != null){
			msg = getIntent().getStringExtra("message");
			nid = getIntent().getStringExtra("nid");
		}
		
		Log.d("message String", "message String  "+getIntent().getStringExtra("message"));
		
		// DB connectivity....
		
		try{
			// Any exception in this block is only printed, so outletInfo and social_data keep
			// their empty starting lists.
			outletInfo= cUtil.getTemplateInfo(context);
			dbAdapter = DBAdapter.getDBAdapterInstance(context);
    		dbAdapter.createDataBase();
    		dbAdapter.openDataBase();
    		// COLLATE NOCASE lets rows titled "Facebook" or "FACEBOOK" match too.
    		String qry = "select socialId,titleSocial,urlSocial from dnm_social where titleSocial='facebook' COLLATE NOCASE";
    		social_data = dbAdapter.selectRecordsFromDBList(qry, null);
    		Log.d("faceBook page Url", "faceBook page Url"+ social_data);
    		dbAdapter.close();
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		
		
		sub_header=(RelativeLayout)findViewById(R.id.subheader);
		// Fixed 50x50 size, applied to the app icon button below.
		LayoutParams params=new LayoutParams(50,50);

		label =(TextView ) findViewById(R.id.label);
		label.setTextSize(20);
		label.setText("Reward Share");
		label.setTextColor(Color.BLACK);
		closeBtn =(Button)findViewById(R.id.right_btn);
		rs_fb_close_btn = (Button)findViewById(R.id.rs_fb_close_btn);
		
		closeBtn.setText("Cancel");
		closeBtn.setTextSize(20);
		closeBtn.setBackgroundColor(Color.WHITE);
		closeBtn.setTextColor(Color.BLUE);
		closeBtn.setVisibility(View.VISIBLE);
		appIcon=(Button)findViewById(R.id.navigation_btn);
		appIcon.setBackgroundResource(R.drawable.ic_launcher);
		appIcon.setLayoutParams(params);
		appIcon.setVisibility(View.VISIBLE);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RecieptShareFb.this.finish();	
			}
		});
		
		share = (Button)findViewById(R.id.button);
		
		if(cUtil.getFbShareStatus(context)){
			share.setVisibility(View.GONE);
		}
		
		shareText=(TextView)findViewById(R.id.shareText);
		shareText.setText("");
		shareText.setText(msg);
		     
		// Builds a session only when none is active: it restores one from the saved bundle, else
		// creates a new one. If a cached token was loaded (CREATED_TOKEN_LOADED), it reopens for
		// publishing right away.
		Session session = Session.getActiveSession();
	    if (session == null) {
	        if (savedInstanceState != null) {
	            session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
	        }
	        if (session == null) {
	            session = new Session(this);
	        }
	        Session.setActiveSession(session);
	        if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
	            session.openForPublish(new Session.OpenRequest(this).setCallback(statusCallback).setPermissions(PERMISSIONS));
	        }
	    }
	    // publishStory posts the msg field, so the empty argument passed here does not change the
	    // post text.
	    share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateView("");
				
			}
		});
	    
	    // Skips the background job when nid is null, empty, or the literal text "null" in any
	    // case.
	    if(nid != null && !nid.isEmpty() && !nid.equalsIgnoreCase("null")){
	    	new AsyncJob().execute("");
	    }
	    
	    rs_fb_close_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	    
	    
	    // Decides the final button state. With the stored flag true, share is shown and the close
	    // button is hidden and disabled; with it false, share is hidden and close is shown. This
	    // replaces the earlier hiding of share.
	    if(cUtil.getFbShareStatus(context)){
		    	share.setVisibility(Button.VISIBLE);
		    	rs_fb_close_btn.setEnabled(false);
		    	rs_fb_close_btn.setVisibility(Button.GONE);
	    }else{
	  
	    	share.setVisibility(Button.GONE);
	     	rs_fb_close_btn.setVisibility(Button.VISIBLE);
	     	rs_fb_close_btn.setEnabled(true);
	    }
	}
	
	/**
	 * Posts when the active session is open, otherwise starts login; a post needs a later tap once
	 * login completes.
	 */
	private void updateView(String mess) {
		 Session session = Session.getActiveSession();
		    if (session.isOpened()) {
		        System.out.println("Session is Active"+session.getPermissions());
		        
		        publishStory(mess);
		    } else {
		    	System.out.println("Session is closed");
		    	onClickLogin();
		    }
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // statusCallback gets session changes only between onStart and onStop.
	    Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Hands login and permission dialog results to the session so its open or reauthorization
	    // can finish and statusCallback fires.
	    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    Session session = Session.getActiveSession();
	    // Pairs with Session.restoreSession in onCreate so the session survives the activity being
	    // recreated.
	    Session.saveSession(session, outState);
	}
	
	/**
	 * On any state change with an open session it requests the current user; the result is only
	 * logged along with the granted permissions.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	        if (session.isOpened()) {
	        	
	        	
	        	
	        	Request.executeMeRequestAsync(session,
                 new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {
						System.out.println("On Complete");
						Session session = Session.getActiveSession();
						Log.d("fb permission", "fb permission"+session.getPermissions());
					}

                      });
	        	
	        	
	        	
	        }
	    }
	}
	
	private String nid,msg = "";
	
	 /**
	  * A session that is neither opened nor closed (for example just created) can be opened for
	  * publishing in place. Otherwise openActiveSession builds a new active session, and the true
	  * argument allows the login UI.
	  */
	 private void onClickLogin() {
	        Session session = Session.getActiveSession();
	        if (!session.isOpened() && !session.isClosed()) {
	            session.openForPublish(new Session.OpenRequest(this).setCallback(statusCallback).setPermissions(PERMISSIONS));
	        } else {
	            Session.openActiveSession(this, true, statusCallback);
	        }
	}
	 
	private void publishStory(String postMess) {
		Session session = Session.getActiveSession();
		if (session != null) {
			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			// If publish_actions is missing, it requests it and returns without posting. A later
			// share tap sends the post once the permission has been granted.
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				Log.d("", "" + session.getPermissions());

				return;
			}else{
				
				Bundle postParams = new Bundle();
				
				// Requires outletInfo to hold at least four entries, otherwise get(3) throws
				// inside the click handler.
				postParams.putString("name", outletInfo.get(3));
				postParams.putString("message", msg);
				// The link is added only when the Facebook row was found in the database.
				if(!social_data.isEmpty()){ postParams.putString("link", social_data.get(0).get(2));}

				/* make the API call */
				Request.Callback callback = new Request.Callback() {
						public void onCompleted(Response response) {
										
						    
							// On a failed request the graph object can be null, and the general
							// catch logs that; the error check below then picks the toast.
							try {
								GraphObject graphObject = response.getGraphObject();
								JSONObject jsonResponse = graphObject.getInnerJSONObject();	
								jsonResponse.getString("id");
							} catch (JSONException e) {
								Log.i(TAG,
										" :@onCompleted :  JSON Erro" + e.getLocalizedMessage());																
							}catch(Exception ex){
								Log.e(TAG,
										" :@onCompleted :  " + ex.getLocalizedMessage());
							}
							FacebookRequestError error = response.getError();
							if (error != null) {
								Toast.makeText(RecieptShareFb.this.context.getApplicationContext(),error.getErrorMessage(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(RecieptShareFb.this.context.getApplicationContext(), "Posted Successfully",Toast.LENGTH_LONG).show();
							}
						}
					};
					// Graph POST to the user's feed, run off the UI thread by RequestAsyncTask;
					// the callback above receives the Response.
					Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
					RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();
				
				}
			}
		}
 
	 /**
	  * Linear contains check for each element; an empty subset gives true. Example: subset
	  * [publish_actions] against [basic_info] returns false at the first element.
	  */
	 private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
	        for (String string : subset) {
	            if (!superset.contains(string)) {
	                return false;
	            }
	        }
	        return true;
	 }
	 

	 @Override
	public void onBackPressed() {
		finish();

	}
	 
	/**
	 * Runs CommonUtilities.autopilot(nid) off the UI thread; it returns null and has no completion
	 * step.
	 */
	public class AsyncJob extends AsyncTask<String,String,String>{

			@Override
			protected String doInBackground(String... params) {
 
				CommonUtilities.autopilot(nid);
						
				return null;
				
			}
			 
		 }
	 
	 	
	 	
	
}
