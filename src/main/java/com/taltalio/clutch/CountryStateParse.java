/*
 * Shows a list of countries to pick from. onCreate applies the template colors and starts
 * AsyncData. In the background, parsingCountryState POSTs action=dropdownList to the URL and
 * parses the XML reply with CountryStateHandler. Back on the UI thread, each key of the
 * country-state map is split into a name for the list and an id stored at the same position in
 * cId. Tapping a row stores "name<#@#>id" in the static cNameVal and goes back.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CountryStateParse extends Activity implements View.OnClickListener {
    String url = "https://apps.example/xml.php?";//XML File URL
    ListView list;
    ListView listview;
    CountryStateAdapter adapter;
    ImageView img_back_button;
    CountryStateHandler csXMLHandler;
    ArrayList<CountryStateGetterSetter> outletList = null;
    ArrayList<CountryStateGetterSetter> countryList = null;
    ArrayList<CountryStateGetterSetter> stateList = null;
    ArrayList<LinkedHashMap<String, String>> csData = new ArrayList<LinkedHashMap<String, String>>();
    /**
     * After a successful parse this holds the handler's static map itself. Before that it is an
     * empty map.
     */
    public static Map<String, LinkedHashMap<String, String>> countyStateList = new LinkedHashMap<String, LinkedHashMap<String, String>>();
    HashMap<String, String> map;
    LinkedHashMap<String, String> stateData;
    static final String KEY_ID = "KEY_ID";
    static final String KEY_NAME = "KEY_NAME";
    String cName;
    TextView label;
    /**
     * Empty until a row is tapped. It then holds "countryName<#@#>countryId" and stays set after
     * this screen closes.
     */
    public static String cNameVal = "";
    RelativeLayout subheader;
    public ArrayList<ArrayList<String>> templateData;
    /**
     * cId runs parallel to the list rows, so the id at index i belongs to row i.
     */
    ArrayList<String> cId = new ArrayList<String>(), templateArray = new ArrayList<String>();
    CommonUtilities commonObj = new CommonUtilities();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_state);
        img_back_button = (ImageView) findViewById(R.id.img_back_button);
        img_back_button.setVisibility(View.VISIBLE);
        templateArray = commonObj.getTemplateInfo(this);
        templateData = commonObj.getTemplateColorArray(this);
        label = (TextView) findViewById(R.id.label);
        label.setText("Country");
        subheader = (RelativeLayout) findViewById(R.id.subheader);
        // Needs at least one template row with three color strings: indexes 0 and 1 are the
        // gradient colors and index 2 is the label text color. Color.parseColor throws on a string
        // it cannot read.
        subheader.setBackgroundDrawable(new GridentHeaderBg(
                new int[]{Color.parseColor(templateData.get(0).get(0)),
                        Color.parseColor(templateData.get(0).get(1)),
                        Color.parseColor(templateData.get(0).get(1))}, 0)
                .SetTransparency(10));
        label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
        list = (ListView) findViewById(R.id.country_state_list);
        // The list stays empty until the background parse finishes and onPostExecute fills it.
        new AsyncData(CountryStateParse.this).execute(url);
        img_back_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_button:
                finish();
                break;
            default:
                break;
        }
    }

    class AsyncData extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        private Activity context;

        public AsyncData(Activity ctx) {
            mProgressDialog = new ProgressDialog(CountryStateParse.this);
            this.context = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources().getString(
                    R.string.loading));
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The return value is not used. Results reach onPostExecute through the activity's
            // fields.
            parsingCountryState(args[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String string) {

            // Skips the dialog and list work if the activity is already closing.
            if (!isFinishing()) {
                mProgressDialog.dismiss();

                // Keys have the form "countryName<#@#>countryId"
                ArrayList<HashMap<String, String>> catList = new ArrayList<HashMap<String, String>>();
                // Iterates in insertion order, so countries appear in the order their first State
                // appeared in the XML.
                Iterator<String> myVeryOwnIterator = countyStateList.keySet()
                        .iterator();
                while (myVeryOwnIterator.hasNext()) {
                    String key = myVeryOwnIterator.next();
                    // For example, "X<#@#>5" gives ["X", "5"].
                    String[] seperated = key.split("<#@#>");
                    map = new HashMap<String, String>();
                    map.put(KEY_NAME, seperated[0]);
                    catList.add(map);
                    // Added in the same pass as catList, so the indexes stay aligned for the click
                    // handler.
                    cId.add(seperated[1]);

                }
                adapter = new CountryStateAdapter(CountryStateParse.this, catList);
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView listText = (TextView) view.findViewById(R.id.list_label);
                        String lVal = listText.getText().toString();
                        // The key is rebuilt from the row's text and the id at the same position.
                        // For row 0 showing "X" with id "5", this gives "X<#@#>5".
                        cNameVal = lVal + "<#@#>" + cId.get(position);
                        // By default this finishes the activity and returns to the previous
                        // screen.
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Method to parse the Country and state.
     */
    public void parsingCountryState(String urlString) {

        try {
            // Create a new HttpClient and Post Header
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(urlString);
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
            nameValuePair.add(new BasicNameValuePair("action", "dropdownList"));

            try {
                // Url Encoding the POST parameters
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            // Making HTTP Request
            try {
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // Making HttpResponse by Hitting POST method
                String responseBody = httpClient.execute(httpPost,
                        responseHandler);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();

                // Create a new ContentHandler and apply it to the
                // XML-Reader
                csXMLHandler = new CountryStateHandler();
                xr.setContentHandler(csXMLHandler);

                // Parse the xml-data from the response
                xr.parse(new InputSource(new StringReader(responseBody)));

                // Parsing has finished.

                // The handler now provides the parsed data to us.
                outletList = csXMLHandler.getItemsList();
                countryList = csXMLHandler.getCountryList();
                stateList = csXMLHandler.getStateList();
                // The handler's getter returns its static map, so this field now refers to that
                // shared map.
                countyStateList = csXMLHandler.getCountryStateList();
                Log.w("Country Tag Parsing Done", "Country State");
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Parser setup and SAX errors end up here. The lists stay null, and the list shows
            // whatever the map already held, possibly nothing.
            Log.e("log_tag", "Error in http connection " + e.toString());
        }

    }

}
