/*
 * Loads information entries for the parent id passed in the "PARENT_ID" intent extra and shows
 * them in a list. The request starts from onCreate through RetrofitHelper with this activity as
 * the callback. onResponse fills the adapter and title when the message is "success". Otherwise it
 * shows the message as a toast, and a null body is routed to onFailure.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalio.clutch.model.InformationResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildActivity extends Activity implements Callback<InformationResponse>{
    /**
     * Static, so each onCreate overwrites it; getStringExtra returns null when the extra is
     * absent.
     */
    public static String PARENT_ID = "";
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    ListView listView;
    InformationAdapter informationAdapter;
    public ProgressDialog mProgressDialog;
    /**
     * Entries 5 and 2 are sent to the service, so this list needs at least six entries.
     */
    ArrayList<String> user_credentials=new ArrayList<String>();
    CommonUtilities commonUtilities=new CommonUtilities();
    TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        PARENT_ID = getIntent().getStringExtra("PARENT_ID");
        cd = new ConnectionDetector(this);
        listView = (ListView) findViewById(R.id.listview);
        text_title =(TextView) findViewById(R.id.text_title);
        user_credentials = commonUtilities.getUserProfileInfo(this);
        Log.d("user_credentials","user_credentials"+user_credentials.size()+"**********"+PARENT_ID);
        callInformationService();
    }

    public void callInformationService(){
        if(cd.isConnectingToInternet()) {
            // A new dialog is built for each request; both onResponse and onFailure dismiss it.
            mProgressDialog = new ProgressDialog(ChildActivity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources().getString(R.string.loading));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            RetrofitHelper.getInstance().callInfoService(this,commonUtilities.outletId, user_credentials.get(5), user_credentials.get(2),"wordinfo","",PARENT_ID);
        } else {
            alert.showAlertDialog(ChildActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        }
    }


    @Override
    public void onResponse(Call<InformationResponse> call, Response<InformationResponse> response) {
        mProgressDialog.dismiss();
        // A missing body is handed to onFailure with a null throwable, which dismisses the dialog
        // a second time and shows a toast.
        if (response.body() == null) {
            onFailure(call, null);
        } else if (response.body().getMessage().equalsIgnoreCase("success")) {
            informationAdapter = new InformationAdapter(response.body(),this);
            text_title.setText(response.body().getSetting().getType());
            listView.setAdapter(informationAdapter);
        } else {
           // Concatenating with "" turns a null message into the text "null" instead of passing
           // null to the toast.
           Toast.makeText(this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<InformationResponse> call, Throwable t) {
        mProgressDialog.dismiss();
        // The toast shows the call object's string form rather than t, which can be null when
        // reached from onResponse.
        Toast.makeText(this, ""+call, Toast.LENGTH_SHORT).show();
        Log.d("call","call"+call);
    }

    public void onClickBack(View view) {
        finish();
    }
}
