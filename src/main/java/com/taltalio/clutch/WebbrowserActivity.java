/*
 * Shows one web page, loaded from CommonUtilities.URI, in a WebView with JavaScript enabled.
 * Building the inner client shows a spinner dialog at once and stores it in the activity's
 * mProgressDialog field. The client hides that dialog when the WebView reports that a page has
 * finished, so the dialog covers the first load.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebbrowserActivity extends Activity
{
	 
	WebView webView;
	public ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webbrowser);
		webView = (WebView)findViewById(R.id.webView1);
		// The client is set before loadUrl so that onPageFinished sees the first load; building
		// the client here is also what shows the dialog.
		webView.setWebViewClient(new myWebClient(WebbrowserActivity.this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(""+CommonUtilities.URI);
		Log.d("uri", "uri"+CommonUtilities.URI);
	}
	public class myWebClient extends WebViewClient
	{
		Context context;
	 public myWebClient(Context context) {
		this.context=context;
		mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // getResources belongs to the enclosing activity and is reached from this inner class.
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        // The user can dismiss the spinner by touching outside it before the page finishes.
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();
        Log.d("progressdialogssss", "myWebClient: ");
	}
	 @Override
     public void onPageStarted(WebView view, String url, Bitmap favicon)
     {
		 super.onPageStarted(view, url, favicon);
    }
@Override
public void onPageFinished(WebView view, String url)
{
	super.onPageFinished(view, url);
	 // onPageFinished can run more than once, for example on redirects, and the dialog may already
	 // be gone after a touch outside, so it is dismissed only while still showing.
	 if (mProgressDialog.isShowing())
		 mProgressDialog.dismiss();

	}
	}

}
