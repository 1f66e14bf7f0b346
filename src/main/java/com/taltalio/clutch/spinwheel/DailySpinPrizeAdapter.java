/*
 * Fills a list view with one row per spin result taken from a list of spinwheel List objects,
 * inflating daily_prize_list_item for each row. Every row shows the same card title passed to the
 * constructor, the row's prize text, its image loaded by Glide from imageurl, and a status label
 * chosen from prizeexpires.
 */
package com.taltalio.clutch.spinwheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltalio.clutch.R;

public class DailySpinPrizeAdapter extends BaseAdapter {
    Context context;
    /**
     * The element type is the package's List model class, which is why the collection itself has
     * to be written as java.util.List.
     */
    java.util.List<List> items;
    String cardtitle;

    public DailySpinPrizeAdapter(Context context, java.util.List<List> items,String cardtitle) {
        this.context = context;
        this.items = items;
        this.cardtitle = cardtitle;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //create a view for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        List rowItem = (List) getItem(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row view is inflated on every call, so the convertView passed in by the list is
        // replaced rather than reused.
        convertView = inflater.inflate(R.layout.daily_prize_list_item, null);

        TextView txtView1 = (TextView) convertView.findViewById(R.id.txtView1);
        RelativeLayout main_layout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
        TextView txtView2 = (TextView) convertView.findViewById(R.id.txtView2);
        TextView txtView3 = (TextView) convertView.findViewById(R.id.txtView3);
        TextView txtView4 = (TextView) convertView.findViewById(R.id.txt_nodata);

        ImageView img = (ImageView)convertView.findViewById(R.id.img);
        txtView1.setText(cardtitle);
        txtView2.setText(rowItem.getPrize());
        if (items.size()==0){
            txtView4.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
        }
        // Maps the status code to the label: "0" clears it, "1" shows Expired and "2" shows
        // Redeemed. Any other value leaves the label as the layout defines it.
        if (rowItem.getPrizeexpires().equalsIgnoreCase("0")){
            txtView3.setText("");
        }else if (rowItem.getPrizeexpires().equalsIgnoreCase("1")){
            txtView3.setText("Expired");
        }else if(rowItem.getPrizeexpires().equalsIgnoreCase("2")){
            txtView3.setText("Redeemed");
        }
        Glide.with(context).load(rowItem.getImageurl()).into(img);
        return convertView;
    }

}
