/*
 * Supplies rows to an AdapterView for a list of advertisement entries. getCount follows the
 * current list, which updateDataSetView can replace at run time.
 */
package com.drarilio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarilio.R;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_list;

import java.util.List;

public class GallaryAdapter extends BaseAdapter {

    private List<AdvertisementResponseAdvertise_list> imageGallary = null;
    private LayoutInflater mInflater;
    int loader;
    Context context;

    public GallaryAdapter(List<AdvertisementResponseAdvertise_list> imageGallary, Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageGallary = imageGallary;
        this.context = context;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so the attached view queries getCount and
     * getView again against the new list.
     */
    public void updateDataSetView(List<AdvertisementResponseAdvertise_list> imageGallary) {
        this.imageGallary = imageGallary;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageGallary.size();
    }

    /**
     * Both getItem and getItemId return the position itself, not the list element.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is offered, and a fresh holder is
        // attached as its tag.
        if (convertView == null) {
            EventImageGallaryViewHolder viewHolder = new EventImageGallaryViewHolder();
            convertView = mInflater.inflate(R.layout.row_image_with_subtitle, null);
            convertView.setTag(viewHolder);
        }


        return convertView;
    }

    private class EventImageGallaryViewHolder {
        public ImageView MainGallaryImageView;
    }
}
