/*
 * Binds a list of string maps, one per deal, to rows inflated from the specialdeals_listrow
 * layout. getView reads KEY_TITLE, KEY_DESC, KEY_EXP_DATE and KEY_STATUS from the map at each
 * position and reuses rows through a ViewHolder kept as the view tag. It colours the text with hex
 * strings read from static fields on SpecialDeals, so those fields must hold parseable colours
 * before the list draws. getItem and getItemId both return the position itself, not the map.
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

public class SpecialDealsAdapter  extends BaseAdapter{

	private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so each new adapter replaces the inflater shared by all instances with one taken
     * from its own activity.
     */
    private static LayoutInflater inflater = null;
        
    public SpecialDealsAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // The empty map made here is discarded at once; the row's data is the map stored in data
        // at this position.
        HashMap<String, String> map = new HashMap<String, String>();
        map = data.get(position);
        ViewHolder holder;
        // Only a new row is inflated and has its four views looked up; a recycled convertView
        // already carries its ViewHolder in its tag.
        if(convertView==null){ 
            vi = inflater.inflate(R.layout.specialdeals_listrow, null);
            holder= new ViewHolder();
            holder.sdTitle = (TextView) vi.findViewById(R.id.deal_title);
            holder.sdDesc = (TextView) vi.findViewById(R.id.short_desc);
            holder.sdExpDate = (TextView) vi.findViewById(R.id.exp_date);
            holder.notiStatus = (ImageView) vi.findViewById(R.id.read_status);
            vi.setTag(holder);
        }else {
            holder=(ViewHolder)vi.getTag();
        }
        holder.sdTitle.setText(map.get("KEY_TITLE"));
        holder.sdDesc.setText(map.get("KEY_DESC"));
        // A missing KEY_EXP_DATE shows as "Expiry Date: null", since string concatenation turns
        // null into that text.
        holder.sdExpDate.setText("Expiry Date: "+map.get("KEY_EXP_DATE"));
        
        // Color.parseColor throws IllegalArgumentException on a malformed string, so both
        // SpecialDeals fields need values such as "#RRGGBB".
        holder.sdTitle.setTextColor(Color.parseColor(SpecialDeals.title_hex));
        holder.sdDesc.setTextColor(Color.parseColor(SpecialDeals.title_hex));
        holder.sdExpDate.setTextColor(Color.parseColor(SpecialDeals.title_value_hex));
        // Every map must contain KEY_STATUS, because equalsIgnoreCase is called on its value. "0"
        // shows the read_status icon and any other value hides it. Both branches are needed
        // because a recycled row keeps the visibility it had before.
        if(map.get("KEY_STATUS").equalsIgnoreCase("0")){
        	holder.notiStatus.setVisibility(View.VISIBLE);
        }else{
        	holder.notiStatus.setVisibility(View.INVISIBLE);
        }
        return vi;
    }
   
    static class ViewHolder {		
		private TextView sdTitle,sdDesc,sdExpDate;
		private ImageView notiStatus;
	}
}
