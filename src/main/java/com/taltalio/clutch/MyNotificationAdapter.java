/*
 * Binds notification maps, built by MyNotifications from its database query, into rows of
 * mynotification_listrow. A ViewHolder kept in each row's tag avoids repeated view lookups. The
 * status value decides whether the row's indicator image shows.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyNotificationAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater = null;
    public MyNotificationAdapter(Activity a, ArrayList<HashMap<String, String>> Fdata) {

        this.activity = a;
        this.data = Fdata;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }



    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        HashMap<String, String> response = new HashMap<String, String>();
        response = data.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mynotification_listrow, null);
            holder = new ViewHolder();
            holder.notiTitle = (TextView) convertView.findViewById(R.id.noti_title);
            holder.notiDate = (TextView)convertView.findViewById(R.id.noti_time);
            holder.notiDesc = (TextView) convertView.findViewById(R.id.noti_desc);
            holder.notiStatus = (ImageView) convertView.findViewById(R.id.noti_btn);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title view gets the short description, and the description view gets the start date.
        holder.notiTitle.setText(response.get(MyNotifications.KEY_SHORT_DESC));
        holder.notiDesc.setText(response.get(MyNotifications.KEY_START_DATE));

        // KEY_STATUS holds the query's readStatus, which is "0" when no ReadNotification row
        // matches, so the indicator shows only for unread notifications. Both branches set
        // visibility, so a recycled row never keeps its old state. A missing status value throws
        // NullPointerException.
        if(!response.get(MyNotifications.KEY_STATUS).equalsIgnoreCase("0"))
        {
            holder.notiStatus.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.notiStatus.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    static class ViewHolder
    {

        TextView notiTitle, notiDate,notiDesc;
        ImageView  notiStatus;
    }
}
