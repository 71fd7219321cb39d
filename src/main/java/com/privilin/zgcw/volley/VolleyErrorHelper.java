package com.privilin.zgcw.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;

import java.util.Map;

/**
 * Turns Volley errors into user-facing messages from string resources.
 */
public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user against
     * the specified error object.
     */
    public static String getMessage(Object error, Context context) {
        // Timeouts show the same text as server statuses outside 401, 404 and 422.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.generic_server_down);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet);
        }
        // Anything else, including null or an object that is not a Volley error, gets
        // generic_error.
        return context.getResources().getString(R.string.generic_error);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock
     * message or to show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        // Only reached after isServerProblem matched, and both of its types extend VolleyError.
        VolleyError error = (VolleyError) err;
        String result;
        NetworkResponse response = error.networkResponse;
        // A server error with no response attached gets generic_error.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    // For 401, 404 and 422 the server's own text is preferred. For example, the
                    // body {"error":"Invalid token"} yields "Invalid token". The fallback
                    // getMessage() may return null.
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        // Use "Gson" to parse the result
                        Map<String, String> map = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        // Gson returns null for an empty body, and that falls back to
                        // getMessage().
                        if (map != null && map.containsKey("error")) {
                            result = map.get("error");
                        } else {
                            result = error.getMessage();
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or a non-string value such as {"error":{}}, lands here.
                        e.printStackTrace();
                        result = error.getMessage();
                    }
                    break;
                // Other statuses, such as 500 or 503, get generic_server_down.
                default:
                    result = context.getResources().getString(R.string.generic_server_down);
                    break;
            }
        } else {
            result = context.getResources().getString(R.string.generic_error);
        }
        return result;
    }
}
