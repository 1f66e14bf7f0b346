/*
 * Binds redeem entries into rows of myredeemdoller_listrow that show an amount, a title and a
 * date, read with MyRedeem's keys and coloured by MyRedeem's hex strings. Row position decides the
 * extra controls. The first row has neither arrow nor transfer area, the second has only the
 * arrow, and every later row shows both, with its button opening the TransferDollar screen.
 * pointType picks the button image.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRedeemAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static and shared by all instances; each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    /**
     * When equal to "1", the transfer button gets the transfepoints drawable; other values leave
     * its background unchanged.
     */
    String pointType;
    public MyRedeemAdapter(Activity a, ArrayList<HashMap<String, String>> Fdata, String pt ) {

        this.activity = a;
        this.data = Fdata;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pointType=pt;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry map.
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
            convertView = inflater.inflate(R.layout.myredeemdoller_listrow, null);
            holder = new ViewHolder();
            holder.denimdolleramt = (TextView) convertView.findViewById(R.id.mydendolleramt_text);
            holder.denimTitle = (TextView)convertView.findViewById(R.id.denimdoller_text);
            holder.denimdate = (TextView)convertView.findViewById(R.id.mydendolleramt_date);
            holder.img_btn=(ImageView)convertView.findViewById(R.id.my_button);
            holder.rarrow  = (ImageView)convertView.findViewById(R.id.rarrow);
            holder.linear_layout_transfer=(RelativeLayout)convertView.findViewById(R.id.linear_layout_transfer);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.denimdolleramt.setText(response.get(MyRedeem.KEY_AMT));
        holder.denimTitle.setText(response.get(MyRedeem.KEY_TITLE));
        holder.denimdate.setText(response.get(MyRedeem.KEY_DATE));

        holder.denimTitle.setTextColor(Color.parseColor(MyRedeem.title_hex));
        holder.denimdolleramt.setTextColor(Color.parseColor(MyRedeem.title_value_hex));
        // Each branch sets both visibilities, so a recycled row takes the state of its new
        // position, not its old one.
        if (position == 0) {
            holder.rarrow.setVisibility(View.INVISIBLE);
            holder.linear_layout_transfer.setVisibility(View.GONE);
        }
        else if(position ==1)
        {
            holder.rarrow.setVisibility(View.VISIBLE);
            holder.linear_layout_transfer.setVisibility(View.GONE);
        }
        else {
            holder.rarrow.setVisibility(View.VISIBLE);
            holder.linear_layout_transfer.setVisibility(View.VISIBLE);
            // pointType must be non-null here, or equals throws NullPointerException.
            if (pointType.equals("1")) {
                holder.img_btn.setBackgroundResource(R.drawable.transfepoints);
            }
            // The listener is set again on each bind, replacing the one from the row's previous
            // position. It uses the adapter's activity as the Context for the new screen.
            holder.img_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    System.out.println("TransferDollar");
                    Intent i = new Intent(activity, TransferDollar.class);
                    activity.startActivity(i);

                }
            });

        }
        return convertView;
    }



    static class ViewHolder
    {
        TextView denimTitle,denimdolleramt;
        TextView denimdate;
        ImageView  rarrow,img_btn;
        RelativeLayout linear_layout_transfer;
    }
}
