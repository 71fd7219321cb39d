package com.privilin.zgcw.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.privilin.zgcw.app.AppApplication;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import common.base.BaseApplication;

/**
 * POSTs to the app API through the shared Volley queue. Every request carries the login token in
 * the header "token"; an Activity context shows the progress text until the answer arrives.
 */
public class IRequest {

	/** POSTs body as JSON (no body when null); the answer reaches listener as a JSONObject. */
	public static void postJosnBody(Context context, String url, JSONObject body, String progress,
			final RequestJsonListener<JSONObject> listener) {
		final ProgressDialog dialog = show(context, progress);
		send(new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				dismiss(dialog);
				listener.requestSuccess(response);
			}
		}, errorListener(dialog, listener)) {
			@Override
			public Map<String, String> getHeaders() {
				return headers();
			}
		});
	}

	/** POSTs params as multipart (no body when null); the answer reaches listener as text. */
	public static void post(Context context, String url, final RequestParams params, String progress,
			final RequestListener listener) {
		final ProgressDialog dialog = show(context, progress);
		send(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dismiss(dialog);
				listener.requestSuccess(response);
			}
		}, errorListener(dialog, listener)) {
			@Override
			public Map<String, String> getHeaders() {
				return headers();
			}

			@Override
			public String getBodyContentType() {
				return params == null ? super.getBodyContentType() : params.getContentType();
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					return params == null ? null : params.getBody();
				} catch (IOException e) {
					throw new AuthFailureError("file part unreadable", e);
				}
			}
		});
	}

	private static Map<String, String> headers() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("token", AppApplication.getToken());
		return headers;
	}

	private static Response.ErrorListener errorListener(final ProgressDialog dialog, final Object listener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismiss(dialog);
				if (listener instanceof RequestListener) {
					((RequestListener) listener).requestError(error);
				} else {
					((RequestJsonListener<?>) listener).requestError(error);
				}
			}
		};
	}

	private static void send(Request<?> request) {
		BaseApplication.getRequestQueue().add(request);
	}

	private static ProgressDialog show(Context context, String progress) {
		// a request sent from a worker thread (CarsourceActivity's refresh) shows no dialog
		if (!(context instanceof Activity) || progress == null || Looper.myLooper() != Looper.getMainLooper()) {
			return null;
		}
		return ProgressDialog.show(context, null, progress);
	}

	private static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
