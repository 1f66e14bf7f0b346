/*
 * Binds each map in SocialMedia's setList to a social_item_row view. The title is colored with
 * SocialMedia.title_hex and the image is loaded by Constants.setImage from the KEY_IMGURL value.
 * Row views are recycled through a ViewHolder stored as the view's tag.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialMediaAdapter extends BaseAdapter {



    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private  static LayoutInflater inflater=null;

    public SocialMediaAdapter(Activity a,ArrayList<HashMap<String, String>> d  )
    {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {



        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is none to recycle; a recycled view keeps its
        // holder, so the findViewById calls are skipped.
        View vi=convertView;
        HashMap<String, String> list=new HashMap<String, String>();
        list =data.get(position);
        ViewHolder holder;
        if(convertView==null){
            vi = inflater.inflate(R.layout.social_item_row, null);
            holder = new ViewHolder();
            holder.notiTitle = (TextView) vi.findViewById(R.id.social_title);
            holder.social_image = (ImageView)vi.findViewById(R.id.social_image);
            vi.setTag(holder);
        } else{
            holder = (ViewHolder)vi.getTag();
        }

        // Parses title_hex on every bind, so it must hold a valid color string before the list is
        // shown.
        holder.notiTitle.setTextColor(Color.parseColor(SocialMedia.title_hex));
        holder.notiTitle.setText(list.get(SocialMedia.KEY_TITLE));
        Constants.setImage(activity, list.get(SocialMedia.KEY_IMGURL), holder.social_image);
        return vi;

    }
    static class ViewHolder{

        TextView notiTitle;
        ImageView social_image;

    }
}
