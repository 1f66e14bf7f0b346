// Stand-in for the Facebook Android SDK 3.x Request (Graph API calls, a service not rebuilt here).
// Posts go nowhere: they are kept in memory in POSTED and answered with a new post id.
// "/me" answers with the user of the open session (see Session).
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public static final List<Bundle> POSTED = new ArrayList<Bundle>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod method;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.method = method;
		this.callback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		Request request = new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject object = response.getGraphObject();
				callback.onCompleted(object == null ? null : new GraphUser(object.getInnerJSONObject()), response);
			}
		});
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
		return task;
	}

	/**
	 * No network call is made, unlike in the SDK. A POST is kept in POSTED and given an id made
	 * from facebook.user.id and the list size. Any other method answers with that user's id and
	 * e-mail, whatever graphPath is.
	 */
	Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("The session is not open"));
		}
		try {
			JSONObject json = new JSONObject();
			if (method == HttpMethod.POST) {
				synchronized (POSTED) {
					POSTED.add(parameters);
					json.put("id", Session.userId() + "_" + POSTED.size());
				}
			} else {
				json.put("id", Session.userId());
				json.put("email", Session.userEmail());
			}
			return new Response(new GraphObject(json), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(e.getMessage()));
		}
	}

	void complete(Response response) {
		if (callback != null) {
			callback.onCompleted(response);
		}
	}

	public String getGraphPath() {
		return graphPath;
	}
}
