/*
 * Binds a list of maps into rows of mydenimdoller_listrow, each showing a title and an amount read
 * with MyDenimDoller's KEY_TITLE and KEY_AMT. Both are coloured with the hex strings in
 * MyDenimDoller.title_hex and title_value_hex. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDenimDollerAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so each new adapter replaces the inflater shared by all instances.
     */
    private static LayoutInflater inflater = null;

    public MyDenimDollerAdapter(Activity a, ArrayList<HashMap<String, String>> Fdata ) {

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
        // Returns the position itself, not the map at that position.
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
        // A new row is inflated and its three views are looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mydenimdoller_listrow, null);
            holder = new ViewHolder();
            holder.denimdolleramt = (TextView) convertView.findViewById(R.id.mydendolleramt_text);
            holder.denimTitle = (TextView)convertView.findViewById(R.id.denimdoller_text);
            holder.rarrow  = (ImageView)convertView.findViewById(R.id.rarrow);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows 0 and 6 hide the arrow but keep its space, since an INVISIBLE view still takes part
        // in layout.
        if(position ==0 || position ==6)
        {
            holder.rarrow.setVisibility(View.INVISIBLE);
        }
        holder.denimTitle.setText(response.get(MyDenimDoller.KEY_TITLE));
        // Color.parseColor throws IllegalArgumentException if the hex string is not a valid colour
        // such as "#RRGGBB".
        holder.denimTitle.setTextColor(Color.parseColor(MyDenimDoller.title_hex));
        Log.d("denim", "denim" +response.get(MyDenimDoller.KEY_TITLE));
        Log.d("denim", "denim" +response.get(MyDenimDoller.KEY_AMT));
        holder.denimdolleramt.setText(response.get(MyDenimDoller.KEY_AMT));
        holder.denimdolleramt.setTextColor(Color.parseColor(MyDenimDoller.title_value_hex));
        return convertView;
    }


    static class ViewHolder
    {
        TextView denimTitle,denimdolleramt;
        ImageView  rarrow;
    }

}
