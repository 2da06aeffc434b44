/*
 * Handles a Volley JSON response by logging a fixed warning; the response content is never read.
 */
package library.fetchgoldsilverrate;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonRequestListner implements Response.Listener<JSONObject> {

    public JsonRequestListner() {

    }

    @Override
    public void onResponse(JSONObject response) {
        Log.w("JsonRequestListner", "GetResponse");
    }
}
