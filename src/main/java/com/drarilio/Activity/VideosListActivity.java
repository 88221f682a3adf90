package com.drarilio.Activity;

import com.drarilio.ResponsePojos.AboutUsData;
import com.drarilio.ResponsePojos.LinkDetails;

import java.util.List;

/**
 * Lists the titles of the "aboutData" extra's videos; a tap opens the link.
 */
public class VideosListActivity extends PresentationListActivity {

    @Override
    protected List<LinkDetails> getLinks(AboutUsData aboutUsData) {
        return aboutUsData.getVideo_list();
    }
}
