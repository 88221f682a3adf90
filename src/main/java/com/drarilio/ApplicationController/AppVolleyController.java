package com.drarilio.ApplicationController;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.drarilio.Abstracts.GApplication;

/**
 * The app's Application: holds the one Volley request queue that every screen uses.
 * When the system property "drarilio.server" is set (e.g. http://127.0.0.1:8089), each
 * request's scheme and host are replaced by it; otherwise URLs go out as written.
 */
public class AppVolleyController extends GApplication {

    public static final String TAG = AppVolleyController.class.getSimpleName();
    private static AppVolleyController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppVolleyController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            final String server = System.getProperty("drarilio.server");
            HurlStack.UrlRewriter rewriter = server == null ? null : new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    int hostStart = originalUrl.indexOf("://") + 3;
                    int pathStart = originalUrl.indexOf('/', hostStart);
                    return server + (pathStart < 0 ? "" : originalUrl.substring(pathStart));
                }
            };
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(rewriter));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
