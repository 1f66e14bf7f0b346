/*
 * Feeds a list view with testimonial rows, each drawn from one map in the data list through the
 * keys KEY_DESC, KEY_NAME and KEY_DATE. getView inflates testimonial_row only when no recycled
 * view is given. It caches the row's three text views in a ViewHolder tag and refills them for
 * each position.
 */
package com.taltalio.clutch.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalio.clutch.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TestimonialAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so it is shared by all instances and replaced each time the constructor runs;
     * getView depends on a constructor call having set it.
     */
    private static LayoutInflater inflater = null;

    public TestimonialAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Both the item and the id are just the position index.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView feedbacktext;
        TextView feedbackname;
        TextView feedbackdate;

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        HashMap<String, String> test = new HashMap<String, String>();
        // The row's data is looked up before any view is inflated, so a position outside the list
        // throws first. A key absent from the map gives null, which is passed to setText.
        test = data.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.testimonial_row, null);
            holder = new ViewHolder();
            holder.feedbacktext = (TextView) convertView.findViewById(R.id.feedbacktext);
            holder.feedbackname = (TextView) convertView.findViewById(R.id.feedbackname);
            holder.feedbackdate = (TextView) convertView.findViewById(R.id.feedbackdate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.feedbacktext.setText(test.get("KEY_DESC"));

        holder.feedbackname.setText(test.get("KEY_NAME"));
        holder.feedbackdate.setText(test.get("KEY_DATE"));
        return convertView;
    }
}
