/*
 * Shows the gallery albums held in the AboutUsData that the caller passes as the "aboutData"
 * extra, one grid cell per album via GalleryAlbumAdapter. With no extra, an unreadable extra or an
 * empty album list, the grid gets no adapter and stays empty. The options menu keeps only its
 * second item visible: the app icon item opens AboutUsActivity and Up finishes the screen.
 */
package com.drarilio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.drarilio.R;
import com.drarilio.Adapter.GalleryAlbumAdapter;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.AboutUsData;
import com.drarilio.ResponsePojos.GalleryDetails;

import java.util.List;

public class GalleryActivity extends AppCompatActivity {
    AboutUsData mAboutUsdata;
    GridView mAlbumsGv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_gallery);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        CommonUtils.getAccess(this);
        mAlbumsGv = (GridView) findViewById(R.id.gv_categories);
        // Extras are null when the activity is started without any; reading the parcelable inside
        // try means a bad extra leaves mAboutUsdata null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                mAboutUsdata = bundle.getParcelable("aboutData");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mAboutUsdata != null) {
            List<GalleryDetails> galleryDetailses = mAboutUsdata.getGallery_list();
            // A null or empty album list leaves the grid without an adapter.
            if (galleryDetailses != null && galleryDetailses.size() > 0) {
                GalleryAlbumAdapter mAlbumAdapter = new GalleryAlbumAdapter(this, galleryDetailses);
                mAlbumsGv.setAdapter(mAlbumAdapter);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Visibility is set by position, as in the other menu screens; menu_main must hold at
        // least five items, or getItem throws.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(false);

        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        Intent aboutUs;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.app_icon:
                aboutUs = new Intent(GalleryActivity.this, AboutUsActivity.class);
                startActivity(aboutUs);
                break;
            // These three ids are consumed with no action and return true, so the superclass never
            // sees them.
            case R.id.action_presentation:

                break;

            case R.id.action_installation_guide:

                break;
            case R.id.action_video:

                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }
}
