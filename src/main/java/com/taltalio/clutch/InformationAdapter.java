/*
 * A ListView adapter that draws the entries of one InformationResponse, using one of three row
 * layouts chosen for the whole list by the response setting's type. The constructor reads that
 * type and the background RGB once. getView inflates the layout for the type on first use and
 * caches its child views in a holder through setTag. It then fills in the title, background color
 * or Picasso-loaded image, and sets a click listener that opens a DescriptionActivity or
 * ChildActivity depending on the entry.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.model.Data;
import com.taltalio.clutch.model.InformationResponse;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class InformationAdapter extends BaseAdapter {


    private LayoutInflater l_Inflater;
    InformationResponse informationResponses;
    Context context;


    /**
     * Read once in the constructor, so every position gets the same view type.
     */
    String tempType;


    /**
     * Parsed from the setting's strings; Integer.parseInt throws NumberFormatException on
     * non-numeric text, and Color.rgb expects each value in 0 to 255.
     */
    int red = 0, green = 0, blue = 0;

    public InformationAdapter(InformationResponse informationResponses, Context context) {


        this.informationResponses = informationResponses;
        this.context = context;
        tempType = informationResponses.getSetting().getType();
        red = Integer.parseInt(informationResponses.getSetting().getBgr());
        green = Integer.parseInt(informationResponses.getSetting().getBgg());
        blue = Integer.parseInt(informationResponses.getSetting().getBgb());

    }

    private static final int TYPE_TEXT_LIST = 0;
    private static final int TYPE_THUMB_TEXT = 1;
    private static final int TYPE_IMAGE_LIST = 2;


    @Override
    public int getItemViewType(int position) {
        // The type is matched ignoring case: "textlist" gives 0, "thumblist" gives 1, and any
        // other value, such as "imagelist", gives 2.
        return tempType.equalsIgnoreCase("textlist") ? TYPE_TEXT_LIST : (tempType.equalsIgnoreCase("thumblist") ? TYPE_THUMB_TEXT : TYPE_IMAGE_LIST);
    }


    @Override
    public int getCount() {
        // The row count is the number of Data entries, so an empty list shows no rows.
        return informationResponses.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Data entry; getView reads entries straight from the
        // response.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ArrayList<Data> datas = informationResponses.getData();
        int type = getItemViewType(position);
        // A new view is inflated only when none is recycled. Because all rows share one type, a
        // recycled view already carries the holder class for that type.
        if (convertView == null) {

            // get layout for TextList..

            if (type == TYPE_TEXT_LIST) {

                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService
                                (Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with the parent but attachToRoot false applies the parent's layout
                // params without adding the row to the list itself.
                convertView = inflater.inflate(R.layout.textlist_row, parent, false);
                ViewHolder viewHolder = new ViewHolder();

                viewHolder.itemImage = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
                viewHolder.linearLayout = (RelativeLayout) convertView.findViewById(R.id.linearlayout);
                convertView.setTag(viewHolder);
            }

            // get layout for ImageList..
            else if (type == TYPE_IMAGE_LIST) {
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService
                                (Context.LAYOUT_INFLATER_SERVICE);
                // Image rows are the only ones that fill imageview_main; the other layouts leave
                // that holder field unset.
                convertView = inflater.inflate(R.layout.information_row, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.itemImage = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
                viewHolder.imageview_main = (ImageView) convertView.findViewById(R.id.imageview_main);
                viewHolder.linearLayout = (RelativeLayout) convertView.findViewById(R.id.linearlayout);
                convertView.setTag(viewHolder);
            }
            // get layout for ThumbList..
            else if (type == TYPE_THUMB_TEXT) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.thumb_textlist, parent, false);
                ViewHolderThumb viewHolderThumb = new ViewHolderThumb();
                viewHolderThumb.frwrd_arrow = (ImageView) convertView.findViewById(R.id.imageview);
                viewHolderThumb.itemImage = (ImageView) convertView.findViewById(R.id.imageview_profile);
                viewHolderThumb.textView = (TextView) convertView.findViewById(R.id.textview);
                viewHolderThumb.linearLayout = (RelativeLayout) convertView.findViewById(R.id.linearlayout);
                convertView.setTag(viewHolderThumb);
            }
        } else {
            // setting holder according to object...
            if (type == TYPE_TEXT_LIST || type == TYPE_IMAGE_LIST) {
                final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            } else {
                final ViewHolderThumb viewHolderThumb = (ViewHolderThumb) convertView.getTag();
            }
        }


        if ((datas.size() != 0)) {
            // fill the row content for its type
            if (type == TYPE_TEXT_LIST) {
                // The holder is fetched again from the tag, so this code works for both new and
                // recycled views.
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.textView.setText(datas.get(position).getTitle());
                // Example: bgr "255", bgg "0", bgb "0" gives a red row background, the same for
                // every row.
                viewHolder.linearLayout.setBackgroundColor(Color.rgb(red, green, blue));
            } else if (type == TYPE_IMAGE_LIST) {
                final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                // Image rows show only the loaded image, with the launcher icon as a placeholder
                // while it loads; no title is set.
                Picasso.with(context).load(datas.get(position).getImageurl())
                        .placeholder(R.drawable.ic_launcher)
                        .into(viewHolder.imageview_main);
            } else if (type == TYPE_THUMB_TEXT) {
                final ViewHolderThumb viewHolderThumb = (ViewHolderThumb) convertView.getTag();
                viewHolderThumb.textView.setText(datas.get(position).getTitle());
                viewHolderThumb.linearLayout.setBackgroundColor(Color.rgb(red, green, blue));
                Log.d("url", "url" + datas.get(position).getImageurl());
                // Thumb rows load their image without a placeholder, so a recycled row can show
                // the previous image until the new one arrives.
                Picasso.with(context).load(datas.get(position).getImageurl()).into(viewHolderThumb.itemImage);
            }
            // The listener is set again on every bind, so a recycled row opens the entry for its
            // current position. Types "description" and "website" open DescriptionActivity with
            // the serialized Data; otherwise a child value other than "0" opens ChildActivity with
            // the word id as PARENT_ID, and any other entry does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (datas.get(position).getType().equalsIgnoreCase("description"))
                        context.startActivity(new Intent(context, DescriptionActivity.class)
                                .putExtra("DESCRIPTION_DATA", (Serializable) datas.get(position)));
                    else if (datas.get(position).getType().equalsIgnoreCase("website"))
                        context.startActivity(new Intent(context, DescriptionActivity.class)
                                .putExtra("DESCRIPTION_DATA", (Serializable) datas.get(position)));
                    else if (!datas.get(position).getChild().equalsIgnoreCase("0"))
                        context.startActivity(new Intent(context, ChildActivity.class)
                                .putExtra("PARENT_ID", datas.get(position).getWord_id()));
                }
            });
        }

        return convertView;
    }



    // holders for thumblist

  static class ViewHolderThumb {

        /**
         * Holder for the thumb layout; it has its own class because its image view ids differ from
         * the other two layouts.
         */
        ImageView itemImage, frwrd_arrow;
        TextView textView;
        RelativeLayout linearLayout;

    }

  /**
   * Shared by the text and image list layouts; imageview_main is only found for image rows.
   */
  static class ViewHolder {
        ImageView imageview_main, itemImage;
        TextView textView;
        RelativeLayout linearLayout;

    }

}
