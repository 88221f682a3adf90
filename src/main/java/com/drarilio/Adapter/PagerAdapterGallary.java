/*
 * Supplies a pager with one GallaryFragment per advertisement item. Each fragment's argument
 * bundle carries its position, the item as a parcelable under "brand", and, when isAdv is true, an
 * extra "AdvImageColor" string. updateData swaps in a new list and calls notifyDataSetChanged, so
 * getCount reflects the new size.
 */
package com.drarilio.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarilio.Activity.GallaryFragment;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_list;

import java.util.List;

public class PagerAdapterGallary extends FragmentPagerAdapter {
    List<AdvertisementResponseAdvertise_list> gallaryList;
    boolean isAdv;

    public PagerAdapterGallary(FragmentManager supportFragmentManager, List<AdvertisementResponseAdvertise_list> mAdvertisementList, boolean isAdv) {
        super(supportFragmentManager);
        this.gallaryList = mAdvertisementList;
        this.isAdv = isAdv;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The list item must be Parcelable for putParcelable to accept it; the fragment reads it
        // back by this key.
        bundle.putParcelable("brand", gallaryList.get(position));

        if (isAdv) {
            bundle.putString("AdvImageColor", "AdvImageColor");
        }

        GallaryFragment gallaryFragment = new GallaryFragment();
        gallaryFragment.setArguments(bundle);
        return gallaryFragment;
    }

    /**
     * Replaces the list by reference.
     */
    public void updateData(List<AdvertisementResponseAdvertise_list> advertisementList) {
        this.gallaryList = advertisementList;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return gallaryList.size();
    }


}
