/*
 * An Activity that shows one redemption or transfer record (date, invoice number or recipient, and
 * amount) passed through Intent extras. It is styled from the first row of
 * CommonUtilities.getTemplateColorArray and from the template id copied from Login.tempId.
 * onCreate reads the "redeemDetails", "cond" and "type" extras and applies the header gradient and
 * background. It then picks captions by type and cond and fills the text views. Any exception
 * during setup is only printed, which leaves the screen partly set up. The tablet navigation
 * button and the back key both lead to onBackPressed.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.util.ArrayList;

public class RedeemDetail extends Activity implements OnClickListener
{
	TextView text_date, text_date_val, text_invoive, text_invoive_val, text_amount, text_amount_val;
	TextView label;
	/**
	 * Row 0 columns as used here: 0 and 1 header gradient, 2 label color, 3 body and fallback
	 * background, 4 caption color, 5 value color, 9 background image name.
	 */
	public ArrayList<ArrayList<String>> templateData;
	RelativeLayout subheader;
	RelativeLayout bodycontainer;
	LinearLayout dashboard_top_container;
	/**
	 * Captions and the amount prefix, chosen from type and cond in onCreate.
	 */
	String amountText, invoiceText, pointType;
	boolean isTab;
	public MyApplication getApp()
	{
		return (MyApplication) this.getApplication();
	}
	String type, cond;
	ArrayList<String> redeamDetails = new ArrayList<String>();
	/**
	 * Set at construction, before onCreate, and used for the tablet check.
	 */
	Context mContext = RedeemDetail.this;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Copied from Login.tempId when the activity object is created, not read again later.
	 */
	public String tempId = Login.tempId;

	static String title_hex;
	static String title_value_hex;
	private RefreshableListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem_detail);

		try
		{
			isTab = getApp().isTablet(mContext);
			System.out.println("Devive Info ---"+isTab);
			Bundle extras = getIntent().getExtras();
			// Expected order: date, invoice number or recipient, amount. Missing extras throw here
			// and land in the catch below.
			redeamDetails = extras.getStringArrayList("redeemDetails");
			cond = extras.getString("cond");
			type = extras.getString("type");

			templateData = commonObj.getTemplateColorArray(RedeemDetail.this);

			text_date = (TextView)findViewById(R.id.text_date);
			text_date_val = (TextView)findViewById(R.id.text_date_val);
			text_invoive = (TextView)findViewById(R.id.text_invoive);
			text_invoive_val = (TextView)findViewById(R.id.text_invoive_val);
			text_amount = (TextView)findViewById(R.id.text_amount);
			text_amount_val = (TextView)findViewById(R.id.text_amount_val);
			label = (TextView)findViewById(R.id.label);
			subheader = (RelativeLayout)findViewById(R.id.subheader);
			// Gradient from color 0 into color 1, with color 1 given twice.
			GridentHeaderBg subTheader_gradient = new GridentHeaderBg(
					new int[] { Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)),
							Color.parseColor(templateData.get(0).get(1))}, 0);
			subheader.setBackgroundDrawable(subTheader_gradient.SetTransparency(10));
			
			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

			bodycontainer = (RelativeLayout)findViewById(R.id.bodycontainer);
			// The same color three times gives a flat fill.
			GridentHeaderBg gbg = new GridentHeaderBg(new int[]{Color.parseColor(templateData.get(0).get(3)),Color.parseColor(templateData.get(0).get(3)),Color.parseColor(templateData.get(0).get(3))},10);
			bodycontainer.setBackgroundDrawable(gbg.SetTransparency(0));
			dashboard_top_container = (LinearLayout)findViewById(R.id.dashboard_top_container);
			
			/*index 9 holds the background image*/
			if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
				
				// Templates "5" and "6" use the flat body color even when an image is named; other
				// templates tile the decoded image file both ways.
				if(tempId.equals("5") || tempId.equals("6"))
					dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
				else{
					String app_ICON =CommonUtilities.getImagePath(templateData.get(0).get(9));
					BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
					bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					dashboard_top_container.setBackgroundDrawable(bitmapDrawable);
				}
				
			} else {
				// With no image, templates "1" to "4" use bundled drawables; any other id keeps
				// the layout's own background.
				if (tempId.equals("1")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
				} else if (tempId.equals("2")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bg);
				} else if (tempId.equals("3")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
				} else if (tempId.equals("4")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
				}
			}


			Button navigation_btn=(Button)findViewById(R.id.navigation_btn);
			
			
			// The navigation button is shown and wired only on tablets.
			if(isTab){
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText(getResources().getString(R.string.redeem));
				navigation_btn.setOnClickListener(this);
			}

			// Type "1" shows plain points; any other type prefixes "$ ". Example: type "2", cond
			// "Amount Transfer" and amount "15" give "$ 15" under the amount-transfer caption. A
			// cond matching neither branch leaves amountText and invoiceText null.
			if(type.equals("1"))
			{
				pointType = "";
				if(cond.equals("Available Points"))
				{
					amountText = getResources().getString(R.string.pointsused);
					invoiceText = getResources().getString(R.string.invoiceno);
				}
				else if(cond.equals("Point Transfer")) 
				{
					amountText = getResources().getString(R.string.pointtransfer);
					invoiceText = getResources().getString(R.string.transferredto);
				}
			}
			else
			{
				pointType = "$ ";
				if(cond.equals("Available Dollars"))
				{
					amountText = getResources().getString(R.string.amountused);
					invoiceText = getResources().getString(R.string.invoiceno);
				}
				else if(cond.equals("Amount Transfer"))
				{
					amountText = getResources().getString(R.string.amounttransfer);
					invoiceText = getResources().getString(R.string.transferredto);
				}
			}

			label.setText(amountText);
			text_date.setText(getResources().getString(R.string.date));
			text_date_val.setText(redeamDetails.get(0));
			text_invoive.setText(invoiceText);
			text_invoive_val.setText(redeamDetails.get(1));
			text_amount.setText(amountText);
			text_amount_val.setText(pointType+redeamDetails.get(2));

			// Captions and the date value use color 4; the invoice and amount values use color 5.
			text_date.setTextColor(Color.parseColor(templateData.get(0).get(4)));
			text_date_val.setTextColor(Color.parseColor(templateData.get(0).get(4)));
			text_invoive.setTextColor(Color.parseColor(templateData.get(0).get(4)));
			text_invoive_val.setTextColor(Color.parseColor(templateData.get(0).get(5)));
			text_amount.setTextColor(Color.parseColor(templateData.get(0).get(4)));
			text_amount_val.setTextColor(Color.parseColor(templateData.get(0).get(5)));
		}
		catch(Exception e)
		{
			System.out.println("Exception in Redeem Details class-"+e);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the navigation button is registered with this listener.
		if(v.getId()==R.id.navigation_btn){
			onBackPressed();
		}
		
	}
	
	/**
	 * Both branches for the back key call onBackPressed and consume the event by returning true;
	 * other keys get the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	if(isTab){
        		System.out.println("Dnt Go Back from Redeem Detail");
        		onBackPressed();
        	}else{
        		
        		onBackPressed();
        	} 
        	
        }else {
            return super.onKeyDown(keyCode, event);
        }
    
        return true;
	}
}
