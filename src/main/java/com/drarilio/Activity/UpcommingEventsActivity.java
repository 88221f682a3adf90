/*
 * Lists the upcoming events carried inside the AboutUsData parcel passed under "aboutData". Each
 * row shows the event's title, reformatted date and image. When the parcel or its event list is
 * missing or empty, a no-data text is shown and no adapter is set. The options menu keeps one item
 * visible and treats the link items as handled without acting on them.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilio.R;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.AboutUsData;
import com.drarilio.ResponsePojos.EventDetails;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpcommingEventsActivity extends AppCompatActivity{

    Context mContext = this;
    AboutUsData mAboutUsData;
    TextView mNodata_tv;
    ListView mUpcommingEventsListView;

    /**
     * Starts as an empty list so the size check below works when no parcel or no event list
     * arrives.
     */
    List<EventDetails> mEventListDetails = new ArrayList<EventDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomming_events);
        CommonUtils.getAccess(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mUpcommingEventsListView = (ListView) findViewById(R.id.upcomming_events_listView);
        mNodata_tv = (TextView) findViewById(R.id.no_data);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            try {
                // A failed unparcel is only printed, which leaves mAboutUsData null and the
                // no-data text shown.
                mAboutUsData = extras.getParcelable("aboutData");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mAboutUsData != null) {
            if (mAboutUsData.getEvent_list() != null) {
                mEventListDetails = mAboutUsData.getEvent_list();
            }
        }

        if (mEventListDetails.size() == 0) {
            mNodata_tv.setVisibility(View.VISIBLE);
        } else {
            mUpcommingEventsListView.setAdapter(new EventsListAdapter(mEventListDetails, mContext));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Only the item at index 1 stays visible; menu_main needs at least five items for these
        // calls.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnResult;

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up closes the screen directly, returning to whichever activity started it.
                finish();
                returnResult = true;
                break;
            case R.id.app_icon:
                Intent aboutUs = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUs);
                returnResult = true;
                break;
            // These three ids fall through to one branch that consumes the selection without doing
            // anything, since their items are hidden here.
            case R.id.action_presentation:
            case R.id.action_installation_guide:

            case R.id.action_video:
                returnResult = true;
                break;  
            default:
                returnResult = super.onOptionsItemSelected(item);

        }
        return returnResult;
    }

    /**
     * Read-only adapter over the event list given at construction; row ids are simply positions.
     */
    private class EventsListAdapter extends BaseAdapter {

        Context context;
        private List<EventDetails> mEventsList;
        private LayoutInflater inflater;

        EventsListAdapter(List<EventDetails> eventDetailsList, Context context) {
            this.context = context;
            mEventsList = eventDetailsList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {

            return mEventsList.size();
        }

        public EventDetails getItem(int position) {
            return mEventsList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // Rows are always inflated anew; recycled views are not reused
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_row_upcomming_events, null);

            viewHolder.eventImage_iv = (ImageView) convertView.findViewById(R.id.event_image);
            viewHolder.eventName_tv = (TextView) convertView.findViewById(R.id.event_name);
            viewHolder.eventDate_tv = (TextView) convertView.findViewById(R.id.event_date);

            convertView.setTag(viewHolder);

            final EventDetails mEventsInfo = getItem(position);

            viewHolder.eventName_tv.setText(mEventsInfo.getEvent_title());

            // Dates arrive as year-month-day and are shown as day, abbreviated month name and year
            // in the device's default locale. Text that fails to parse is shown unchanged.
            String date = mEventsInfo.getDate();

            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
            Date newdate1;
            try {
                newdate1 = input.parse(date);
                SimpleDateFormat main = new SimpleDateFormat("dd-MMM-yyyy");
                date = main.format(newdate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            viewHolder.eventDate_tv.setText(date);

            // The server sends only the image's file name, which is appended to the events upload
            // folder.
            String imagepath = "http://shop.example/uploaded_files/events/" + mEventsInfo.getEvent_image();
            MyLog.debug(imagepath, UpcommingEventsActivity.class);

            try {
                // Picasso scales the image to 100 by 100 pixels and shows the default image while
                // loading and after a failure.
                Picasso.with(context).load(imagepath)
                        .placeholder(R.drawable.short_default_image)
                        .resize(100,100)
                        .error(R.drawable.short_default_image)
                        .into(viewHolder.eventImage_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView eventImage_iv;
            TextView eventName_tv, eventDate_tv;
        }
    }
}
