/*
 * Sends one request for the registration user types through the app's Volley queue and waits on a
 * RequestFuture for the reply. Gson turns the JSON array under "user_type" into TypeOfUserInfo
 * objects. On failure the method returns null and leaves a message in the instance's ErrorInfo.
 * getInstance builds a new instance on each call, so the caller must read getmErrorInfo from the
 * same instance that ran the request.
 */
package com.drarilio.ViewManager;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Pojo.TypeOfUserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the user types for registration. Its calls block, so they run on a background thread.
 */
public class UserViewManager {

    private final ErrorInfo mErrorInfo = new ErrorInfo();

    private UserViewManager() {
    }

    public static UserViewManager getInstance(Context context) {
        return new UserViewManager();
    }

    /**
     * Returns the user types, or null after storing the reason in the error info.
     */
    public List<TypeOfUserInfo> executeUserTypeApi() {
        String url = "https://registration-api.example/web_apis/getusertype";
        MyLog.debug(url, UserViewManager.class);
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // A non-null JSON body makes Volley send a POST. The future acts as both the success and
        // the error listener, so a network error or a wait past MY_SOCKET_TIMEOUT_MS surfaces from
        // get() as an exception and lands in the catch.
        AppVolleyController.getInstance().addToRequestQueue(new JsonObjectRequest(url, new JSONObject(), future, future), "USER_TYPE");
        try {
            JSONObject response = future.get(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            MyLog.debug("Response user type : " + response, UserViewManager.class);
            // Both a "success" equal to true (in any case, as a string or a boolean) and a
            // "user_type" key are required. Otherwise the server's "message", or the default text,
            // becomes the error. A success leaves the error info unchanged.
            if (response.optString("success").equalsIgnoreCase("true") && response.has("user_type")) {
                return new Gson().fromJson(response.getJSONArray("user_type").toString(),
                        new TypeToken<List<TypeOfUserInfo>>() {
                        }.getType());
            }
            mErrorInfo.setmErrorMessage(response.optString("message", "No user type found"));
        } catch (Exception e) {
            e.printStackTrace();
            mErrorInfo.setmErrorMessage("Problem in data Fetching !");
        }
        return null;
    }

    public ErrorInfo getmErrorInfo() {
        return mErrorInfo;
    }

    public static class ErrorInfo {
        private String mErrorMessage;

        public String getmErrorMessage() {
            return mErrorMessage;
        }

        public void setmErrorMessage(String mErrorMessage) {
            this.mErrorMessage = mErrorMessage;
        }
    }
}
