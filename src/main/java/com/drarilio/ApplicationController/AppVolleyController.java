package com.drarilio.ApplicationController;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.drarilio.Abstracts.GApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The app's Application: holds the one Volley request queue that every screen uses and sets up
 * Picasso and Universal Image Loader. When the system property "drarilio.server" is set (e.g.
 * http://127.0.0.1:8089), the scheme and host of each request and image download are replaced by
 * it; otherwise URLs go out as written.
 */
public class AppVolleyController extends GApplication {

    public static final String TAG = AppVolleyController.class.getSimpleName();
    private static AppVolleyController mInstance;
    private RequestQueue mRequestQueue;
    private static boolean sImageLoadersSet;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Once per process: Picasso refuses a second singleton (Robolectric makes an
        // Application per test in one process).
        if (!sImageLoadersSet) {
            sImageLoadersSet = true;
            Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new UrlConnectionDownloader(this) {
                @Override
                protected HttpURLConnection openConnection(Uri path) throws IOException {
                    return super.openConnection(Uri.parse(toServer(path.toString())));
                }
            }).build());
            // The screens' own ImageLoader.init calls then find it set up.
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).imageDownloader(new BaseImageDownloader(this) {
                @Override
                protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                    return super.createConnection(toServer(url), extra);
                }
            }).build());
        }
    }

    /** The url with its scheme and host replaced by "drarilio.server", or as written when unset. */
    static String toServer(String url) {
        String server = System.getProperty("drarilio.server");
        if (server == null) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static synchronized AppVolleyController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            HurlStack.UrlRewriter rewriter = new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return toServer(originalUrl);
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
