/*
 * Shares one gallery photo, with the target read from the extras. Facebook posts to the member's
 * feed, opening a session first when needed. Any other target, including a missing one, sends a
 * text intent aimed at the Twitter app. Each successful share is reported to the backend with
 * recordShare() before the screen finishes.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Shares a gallery photo: extra "to" is "facebook" (posted to the member's feed) or "twitter"
 * (handed to the Twitter app, or to the chooser), with imageName, imgURL, outletName, caption
 * and the photo's id.
 */
public class Share extends Activity implements View.OnClickListener {

	String to, imageName, imgURL, outletName, caption, id;
	TextView label, share_caption;
	ImageView share_image;
	Button share_post;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		Bundle extras = getIntent().getExtras();
		to = extras.getString("to");
		imageName = extras.getString("imageName");
		imgURL = extras.getString("imgURL");
		outletName = extras.getString("outletName");
		caption = extras.getString("caption");
		id = extras.getString("id");

		label = (TextView) findViewById(R.id.label);
		share_caption = (TextView) findViewById(R.id.share_caption);
		share_image = (ImageView) findViewById(R.id.share_image);
		share_post = (Button) findViewById(R.id.share_post);
		// Any "to" other than "facebook" in any case, including null, is shown and handled as
		// Twitter.
		label.setText("facebook".equalsIgnoreCase(to) ? "Facebook" : "Twitter");
		share_caption.setText(caption);
		Constants.setImage(this, imgURL, share_image);
		share_post.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if ("facebook".equalsIgnoreCase(to)) {
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				postToFeed(session);
			} else {
				// When no session is open, it opens one with login UI. A state that is neither
				// opened nor failed does nothing, so the member can tap again.
				Session.openActiveSession(this, true, new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state, Exception exception) {
						if (state.isOpened()) {
							postToFeed(session);
						} else if (exception != null) {
							Toast.makeText(Share.this, exception.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		} else {
			Intent tweet = new Intent(Intent.ACTION_SEND);
			tweet.setType("text/plain");
			// Example: caption "New look" and URL u gives "New look u"; with no caption, only the
			// URL is sent.
			tweet.putExtra(Intent.EXTRA_TEXT, (caption == null ? "" : caption + " ") + imgURL);
			// When no activity of that package can take the intent, the package is cleared and a
			// chooser is shown instead.
			tweet.setPackage("com.twitter.android");
			if (tweet.resolveActivity(getPackageManager()) == null) {
				tweet.setPackage(null);
				tweet = Intent.createChooser(tweet, "Share");
			}
			startActivity(tweet);
			// Recorded as soon as the intent starts, since the result of the other app is not
			// known here.
			recordShare("TWITTER");
			finish();
		}
	}

	private void postToFeed(Session session) {
		Bundle postParams = new Bundle();
		postParams.putString("name", outletName);
		postParams.putString("message", caption);
		postParams.putString("picture", imgURL);
		postParams.putString("link", imgURL);
		Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, new Request.Callback() {
			public void onCompleted(Response response) {
				FacebookRequestError error = response.getError();
				// On error the message is shown and the screen stays open for another try; only a
				// post without error is recorded and finishes the screen.
				Toast.makeText(Share.this, error != null ? error.getErrorMessage() : "Posted", Toast.LENGTH_LONG).show();
				if (error == null) {
					recordShare("FACEBOOK");
					finish();
				}
			}
		});
		// Runs the Graph request in the background; the callback above runs when it completes.
		new RequestAsyncTask(request).execute();
	}

	/** Tells the backend that the member shared the photo, and where. */
	private void recordShare(final String medium) {
		// Runs off the main thread, and its result is ignored, so a failed report does not change
		// what the member sees.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				CommonUtilities.postForMember("https://share-service.example/xml.php?", "action", "share", "medium", medium,
						"section", "GALLERY", "id", id);
				return null;
			}
		}.execute();
	}
}
