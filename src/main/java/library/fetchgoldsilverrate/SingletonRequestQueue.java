/*
 * Keeps a single Volley RequestQueue per process: getInstance builds it on the first call and
 * returns the same object afterwards, and addToRequestQueue hands each request to that queue.
 */
package library.fetchgoldsilverrate;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app, made on first use from the application context.
 */
public class SingletonRequestQueue {

    private static SingletonRequestQueue mInstance;
    private RequestQueue mRequestQueue;

    private SingletonRequestQueue(Context ctx) {
        // The application context outlives any activity passed in, so the shared queue keeps no
        // screen alive.
        mRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
    }

    public static synchronized SingletonRequestQueue getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new SingletonRequestQueue(ctx);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
