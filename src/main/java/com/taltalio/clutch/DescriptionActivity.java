/*
 * Shows one Data item passed in the intent as a title, a header image loaded with Picasso and a
 * WebView body. populateData picks the layout from the item: an empty description shows only the
 * image at full size, type Description shows the image above HTML, type website loads the
 * description as a URL, and any other type shows a 300 px tall image above HTML.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.model.Data;
import com.squareup.picasso.Picasso;

public class DescriptionActivity extends Activity {

	Data data;

	RelativeLayout relativeLayout;

	ImageView imageview, image_full, imageview_des;

	WebView webview, webview_des;

	TextView text_title;

	RelativeLayout relativeLayout_image;

	LinearLayout relativeLayout_main;
	LinearLayout relativeLayout_main_new;
	View desc_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description);
		// With no DESCRIPTION_DATA extra, populateData is skipped and the layout stays unfilled.
		data = (Data) getIntent().getSerializableExtra("DESCRIPTION_DATA");
		text_title = (TextView) findViewById(R.id.text_title);
		relativeLayout_main = (LinearLayout) findViewById(R.id.relativeLayout_main);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

		imageview = (ImageView) findViewById(R.id.imageview);
		webview = (WebView) findViewById(R.id.webview);
		// Set before populateData, so any HTML or page loaded there can run scripts.
		webview.getSettings().setJavaScriptEnabled(true);

		if (data != null) {
			populateData();
		}
	}

	private void populateData() {
		// getBgcolor must return a string Color.parseColor accepts, such as #RRGGBB, or it throws
		// IllegalArgumentException.
		relativeLayout_main.setBackgroundColor(Color.parseColor(data
				.getBgcolor()));
		webview.setBackgroundColor(Color.parseColor(data.getBgcolor()));

		text_title.setText(data.getTitle());

		if (TextUtils.isEmpty(data.getDescription())) {
			imageview.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
			imageview.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
			Picasso.with(this).load(data.getHeaderimageurl()).into(imageview);
			webview.setVisibility(View.GONE);
		} else {
			if (data.getType().equalsIgnoreCase("Description")) {
				Picasso.with(this).load(data.getHeaderimageurl())
						.into(imageview);

				// The description string itself is rendered as HTML, not fetched as a URL.
				webview.loadDataWithBaseURL("", data.getDescription(),
						"text/html", "utf-8", "");

			} else if (data.getType().equalsIgnoreCase("website")) {
				// Returning true after loadUrl keeps followed links inside this WebView instead of
				// handing them to another app.
				webview.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
					}

					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
					}
				});
				webview.loadUrl(data.getDescription());

			} else {

				// The height is 300 pixels, not dp, so its size on screen depends on screen
				// density.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 300);
				imageview.setLayoutParams(layoutParams);

				Picasso.with(this).load(data.getHeaderimageurl())
						.into(imageview);

				webview.loadDataWithBaseURL("", data.getDescription(),
						"text/html", "utf-8", "");
			}
		}

	}

	/**
	 * Closes this screen; the View parameter matches the signature a layout onClick handler needs.
	 */
	public void onClickBack(View view) {
		finish();
	}
}
