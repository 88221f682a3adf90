/*
 * Shows an about-us text and a swipeable strip of gallery album covers, both filled from one JSON
 * request, and offers four buttons that open list screens. onCreate binds the views and wires the
 * clicks and the swipe touch handling. onStart then either reuses data already in memory or sends
 * the request through the shared Volley queue. The response handler parses the result into
 * mAboutUsdata with Gson, fills the text view and sets GalleryAdapter on the ViewFlow. Every
 * button hands that same object to its screen as the "aboutData" extra, and onDestroy cancels
 * pending requests by their tag.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarilio.R;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.CustomWidget.CircleFlowIndicator;
import com.drarilio.CustomWidget.ViewFlow;
import com.drarilio.ResponsePojos.AboutUsData;
import com.drarilio.ResponsePojos.GalleryDetails;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    Context mContext = this;
    TextView mAboutUsTv;
    TextView mPresentaionIcon;
    TextView mVideo_icon;
    TextView Upcomming_event_tv;
    TextView mGallery_tv;

    RelativeLayout mViewFlowlayout;

    ViewFlow mViewFlow;
    CircleFlowIndicator mCircularFlowIndicator;
    /**
     * Parsed response, used by the text view, the adapter and all four click targets; null until a
     * response arrives or shared data is found in onStart.
     */
    AboutUsData mAboutUsdata;
    ProgressBar mProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initUI();

        CommonUtils.getAccess(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The action-bar up arrow enabled in initUI just closes this screen.
            case android.R.id.home:
                finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // set only when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAboutUsTv = (TextView) findViewById(R.id.tv_about_us);

        mVideo_icon = (TextView) findViewById(R.id.video_icon_about_us);
        mPresentaionIcon = (TextView) findViewById(R.id.presentation_icon_about_us);
        Upcomming_event_tv = (TextView) findViewById(R.id.upcomming_events);
        mGallery_tv = (TextView) findViewById(R.id.gallary_icon_about_us);

        mVideo_icon.setOnClickListener(this);
        mPresentaionIcon.setOnClickListener(this);
        Upcomming_event_tv.setOnClickListener(this);
        mGallery_tv.setOnClickListener(this);

        mViewFlowlayout = (RelativeLayout) findViewById(R.id.layout_viewflow_about_us);
        mViewFlow = (ViewFlow) findViewById(R.id.vf_images);
        mCircularFlowIndicator = (CircleFlowIndicator) findViewById(R.id.vf_circle_flow_indicator);
mProgressBar=(ProgressBar)findViewById(R.id.progressBar);
        // On a press the parent is told not to intercept the gesture, so drags reach the ViewFlow;
        // on release the parent may intercept again. The event is then passed to the view itself,
        // and the listener returns true, so this handler always consumes the gesture.
        mViewFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Data this screen already loaded is kept, else shared data is reused when present. onStart
        // runs every time the screen comes back to the foreground; the request is sent only while
        // neither is there.
        if (mAboutUsdata == null) mAboutUsdata = ApplicationConstants.sABOUT_US_DATA;
        if (mAboutUsdata == null) {
            try {
                // An empty JSON object is sent as the body; with a non-null body Volley sends the
                // request as a POST.
                JSONObject jsonObject = new JSONObject();
                // Without a connection only a toast is shown and nothing is scheduled, so the next
                // attempt happens on the next onStart.
                if (CommonUtils.isConnectingToInternet(mContext))
                    hitAboutUsData(jsonObject);
                else
                    CommmonToast.makeToast(mContext, ApplicationConstants.NO_INTERNET);
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
    }

    /**
     * Posts the JSON body to the gallery endpoint. The about-us text and the album covers are shown here. The
     * parsed object is kept in mAboutUsdata for the list screens opened from onClick.
     */
    public void hitAboutUsData(JSONObject jsonObject) {
// The spinner is hidden again in both the response listener and the error listener.
mProgressBar.setVisibility(View.VISIBLE);
        String aboutUsUrl = "http://events.example/web_apis/get_event_gallery";
        MyLog.debug(aboutUsUrl, AboutUsActivity.class);
        MyLog.debug("jsonObject About_Us : " + jsonObject, AboutUsActivity.class);

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(aboutUsUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    MyLog.debug("Response AboutUsActivity  : " + jsonObject, AboutUsActivity.class);

                    try {
                        // A response without a "success" key skips parsing entirely; only the
                        // "error" check below still runs.
                        if (jsonObject.has("success")) {
                            Gson gson = new Gson();

                            // The flag is read as a string and compared ignoring case, so "true"
                            // and "TRUE" both pass; any other value falls through to the "message"
                            // toast.
                            if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                                mAboutUsdata = new AboutUsData();
                                // The "resultArray" value must be a JSON object; getJSONObject
                                // throws otherwise, and the catch below swallows that, so nothing
                                // is displayed.
                                JSONObject jsonArray = jsonObject.getJSONObject("resultArray");
                                mAboutUsdata = gson.fromJson(jsonArray.toString(), AboutUsData.class);
                                if (mAboutUsdata.getAbout_us() != null && mAboutUsdata.getAbout_us().length() > 0) {
                                    // Non-breaking-space entities become plain spaces before
                                    // display, e.g. "a&nbsp;b" shows as "a b"; other entities are
                                    // left as they are.
                                    String dispStr = mAboutUsdata.getAbout_us().replace("&nbsp;", " ");
                                    mAboutUsTv.setText("" + dispStr);
                                }
                                // The adapter is set only for a non-null list because its getCount
                                // reads the list size; the indicator is attached after the
                                // adapter.
                                if (mAboutUsdata.getGallery_list() != null) {
                                    mViewFlow.setAdapter(new GalleryAdapter(mContext, mAboutUsdata.getGallery_list()));
                                    mViewFlow.setFlowIndicator(mCircularFlowIndicator);
                                }
                            } else {
                                if (jsonObject.has("message")) {
                                    CommmonToast.makeToast(getApplicationContext(), jsonObject.getString("message"));

                                }
                            }
                        }
                        // Checked independently of "success", so a response with "success" false
                        // plus both "message" and "error" shows two toasts.
                        if (jsonObject.has("error")) {
                            CommmonToast.makeToast(getApplicationContext(), jsonObject.getString("error"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after the inner try even when parsing throws, so the spinner is not
                    // left showing on a malformed response.
                    mProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                CommmonToast.makeToast(getApplicationContext(), "Problem in data Fetching !");
            }
        });
        // With timeout T and a backoff of 2.0, each retry adds twice the current timeout: the
        // attempts wait T, 3T, 9T and 27T, four attempts in all with three retries.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(
                ApplicationConstants.MY_SOCKET_TIMEOUT_MS,
                3,
                2.0f));
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectReq, ApplicationConstants.REQUEST_TAG_ABOUT_US);

    }


    @Override
    protected void onDestroy() {
        // Cancelling by tag stops Volley from delivering a late response, so onResponse never
        // touches views of a destroyed screen.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_ABOUT_US);
        mProgressBar.setVisibility(View.GONE);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

        // Each case passes mAboutUsdata as the "aboutData" extra; if no response has arrived and
        // no shared data was found, that extra carries null.
        Intent mPresenation_list,mVideo_list,upcomming_event_list,_gallary_list;
        switch (v.getId()) {
            case R.id.presentation_icon_about_us:
                mPresenation_list = new Intent(mContext, PresentationListActivity.class);
                mPresenation_list.putExtra("aboutData",mAboutUsdata);
                startActivity(mPresenation_list);
                break;
            case R.id.gallary_icon_about_us:
            _gallary_list = new Intent(mContext, GalleryActivity.class);
                _gallary_list.putExtra("aboutData",mAboutUsdata);
            startActivity(_gallary_list);
            break;
            case R.id.video_icon_about_us:
                mVideo_list = new Intent(mContext, VideosListActivity.class);
                mVideo_list.putExtra("aboutData",mAboutUsdata);

                startActivity(mVideo_list);
                break;
            case R.id.upcomming_events:
                upcomming_event_list = new Intent(mContext, UpcommingEventsActivity.class);
                upcomming_event_list.putExtra("aboutData",mAboutUsdata);
                startActivity(upcomming_event_list);
                break;
        }
    }

    /**
     * Feeds the ViewFlow one view per album cover; the list is kept by reference, so it is not
     * copied.
     */
    private class GalleryAdapter extends BaseAdapter {
        private Context mContext = null;
        private List<GalleryDetails> galleryDetailsList = null;
        private LayoutInflater inflater;

        public GalleryAdapter(Context mContext, List<GalleryDetails> GallaryList) {
            this.mContext = mContext;
            this.galleryDetailsList = GallaryList;
            this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return galleryDetailsList.size();
        }

        @Override
        public GalleryDetails getItem(int position) {
            return galleryDetailsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh row view is inflated on every call
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_product_gallery_adapter_about_us, parent, false);
            viewHolder.mGalleryImageIv = (ImageView) convertView.findViewById(R.id.iv_gallery_image);
            viewHolder.mProgressBar=(ProgressBar)convertView.findViewById(R.id.progressBar)   ;
            convertView.setTag(viewHolder);
            final GalleryDetails galleryDetails = getItem(position);
            final ViewHolder finalViewHolder = viewHolder;
            // The cover URL is a fixed upload path followed by the album name exactly as the
            // response gives it.
            String theLogo = "http://events.example/uploaded_files/gallery/" + galleryDetails.getAlbum_name();
            try {
                // Picasso shows the default drawable while loading and on failure. The callback
                // hides this row's spinner in both outcomes, through the final copy of the holder
                // that the anonymous class can capture.
                Picasso.with(mContext)
                        .load(theLogo)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(viewHolder.mGalleryImageIv, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                finalViewHolder.mProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                finalViewHolder.mProgressBar.setVisibility(View.GONE);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView mGalleryImageIv;
            ProgressBar mProgressBar;

        }
    }
}
