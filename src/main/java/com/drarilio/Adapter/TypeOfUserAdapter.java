/*
 * Binds a list of TypeOfUserInfo to rows that each show the item's title, inflating
 * layout_type_of_user for new rows and reusing the tagged view holder for recycled ones.
 */
package com.drarilio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarilio.Pojo.TypeOfUserInfo;
import com.drarilio.R;

import java.util.List;

public class TypeOfUserAdapter extends BaseAdapter{

    private Context mContext = null;

    private List<TypeOfUserInfo> mUserTypeInfoList = null;

    public TypeOfUserAdapter(Context context,List<TypeOfUserInfo> mUserTypeInfoList)
    {
        this.mContext = context;

        this.mUserTypeInfoList = mUserTypeInfoList;
    }

    @Override
    public int getCount() {
        return mUserTypeInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserTypeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        TypeOfUserViewHolder  mTypeOfUserViewHolder = null;

        if(row == null)
        {
            // The constructor's Context must be an Activity, or this cast fails.
            LayoutInflater  layoutInflater = ((Activity)mContext).getLayoutInflater();

             row =  layoutInflater.inflate(R.layout.layout_type_of_user,parent , false);

            mTypeOfUserViewHolder = new TypeOfUserViewHolder();

            mTypeOfUserViewHolder.mTypeOfUserTv = (TextView)row.findViewById(R.id.tv_type_of_user);

            row.setTag(mTypeOfUserViewHolder);
        }
        else
        {
            mTypeOfUserViewHolder = (TypeOfUserViewHolder)row.getTag();
        }
        // Set on every bind, because a recycled row still holds the title of the item it showed
        // before.
        mTypeOfUserViewHolder.mTypeOfUserTv.setText(mUserTypeInfoList.get(position).getTitle());
        return row;
    }

    private class TypeOfUserViewHolder
    {
        TextView mTypeOfUserTv = null;
    }
}
