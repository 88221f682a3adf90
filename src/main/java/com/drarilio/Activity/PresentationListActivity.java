/*
 * getLinks selects which list of the AboutUsData is shown, and VideosListActivity overrides it to
 * use the videos instead of the presentations. Titles are copied in list order, so a row position
 * indexes mLinkList directly. A missing extra or a null list keeps the empty default and shows the
 * no-data view instead of the list.
 */
package com.drarilio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilio.R;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.AboutUsData;
import com.drarilio.ResponsePojos.LinkDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of the "aboutData" extra's presentations; a tap opens the link.
 */
public class PresentationListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Starts empty so the size check in onCreate works when the extra or its list is missing.
     */
    List<LinkDetails> mLinkList = new ArrayList<LinkDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_list);
        CommonUtils.getAccess(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ListView mLinksLv = (ListView) findViewById(R.id.lv_links);
        TextView mNodata_tv = (TextView) findViewById(R.id.no_data);
        AboutUsData mAboutUsData = getIntent().getParcelableExtra("aboutData");
        if (mAboutUsData != null && getLinks(mAboutUsData) != null) {
            mLinkList = getLinks(mAboutUsData);
        }
        if (mLinkList.size() == 0) {
            mNodata_tv.setVisibility(View.VISIBLE);
        } else {
            List<String> titles = new ArrayList<String>();
            for (LinkDetails linkDetails : mLinkList) {
                titles.add(linkDetails.getTitle());
            }
            mLinksLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
            mLinksLv.setOnItemClickListener(this);
        }
    }

    /**
     * Override point for subclasses. The result may be null, which onCreate treats the same as
     * having no links.
     */
    protected List<LinkDetails> getLinks(AboutUsData aboutUsData) {
        return aboutUsData.getPresentation_list();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Any failure here, such as a null link or no app able to handle the URI, is caught
            // and only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLinkList.get(position).getLink())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
