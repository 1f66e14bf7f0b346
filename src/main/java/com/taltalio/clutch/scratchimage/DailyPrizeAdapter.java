/*
 * Binds each List1 to a newly inflated daily_prize_list_item row. The title given to the
 * constructor goes on every row, and the item's own fields fill the rest. The caller's list is
 * kept by reference, not copied, so edits to it show once notifyDataSetChanged runs.
 */
package com.taltalio.clutch.scratchimage;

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
import com.taltalio.clutch.scratchimage.model.List1;

import java.util.List;

/**
 * Lists the daily prizes with their card title, prize text, state and image.
 */
public class DailyPrizeAdapter extends BaseAdapter {
    Context context;
    List<List1> alist1;
    String cardtitle;

    public DailyPrizeAdapter(Context context, List<List1> seven_day, String cardtitle) {
        this.context = context;
        this.alist1 = seven_day;
        this.cardtitle=cardtitle;

    }

    @Override
    public int getCount() {
        return alist1.size();
    }

    @Override
    public Object getItem(int i) {
        return alist1.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        List1 list1;

        list1 = alist1.get(i);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and the recycled view argument is not used, so
        // nothing from an earlier row carries over.
        View gridView = inflater.inflate(R.layout.daily_prize_list_item, null);
        TextView txtView1 = (TextView) gridView.findViewById(R.id.txtView1);
        RelativeLayout main_layout = (RelativeLayout) gridView.findViewById(R.id.main_layout);
        TextView txtView2 = (TextView) gridView.findViewById(R.id.txtView2);
        TextView txtView3 = (TextView) gridView.findViewById(R.id.txtView3);
        TextView txt_nodata = (TextView) gridView.findViewById(R.id.txt_nodata);
        ImageView img = (ImageView) gridView.findViewById(R.id.img);
        txtView1.setText(cardtitle);
        txtView2.setText(list1.getPrize());
        if (alist1.size() == 0)
        {
            txt_nodata.setVisibility(View.VISIBLE);
            main_layout.setVisibility(View.GONE);
        }

        // "0" = active, "1" = expired, "2" = redeemed
        if (list1.getPrizeexpires().equalsIgnoreCase("0"))
        {
            // The match ignores case. For any code other than these three, no branch runs and
            // txtView3 keeps whatever text the layout gives it.
            txtView3.setText("");
        }
        else if (list1.getPrizeexpires().equalsIgnoreCase("1"))
        {
            txtView3.setText("Expired");
        }
        else if (list1.getPrizeexpires().equalsIgnoreCase("2"))
        {
            txtView3.setText("Redeemed");
        }

        // Glide loads the image asynchronously, so it may appear after this row has already been
        // returned and drawn.
        Glide.with(context)
                .load(list1.getImageurl())
                .into(img);

        return gridView;
    }
}
