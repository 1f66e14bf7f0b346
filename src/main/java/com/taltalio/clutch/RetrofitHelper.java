/*
 * Holds one shared Retrofit client for the loyalty web service and offers one method per remote
 * action. init() must run once before any call method, because retrofitapi stays null until then
 * and every call method uses it. Each call method passes the caller's credentials, action and
 * extra identifiers straight to the matching RetrofitApi method and enqueues the resulting Call.
 * The request then runs asynchronously, and its outcome reaches the supplied Callback, parsed by
 * Gson into the typed model. The scratch-card, redeem and spin-wheel methods also add a fixed
 * "android" argument that the caller never supplies.
 */
package com.taltalio.clutch;

import com.taltalio.clutch.model.InformationResponse;
import com.taltalio.clutch.scratchimage.model.RedeemcodeModel;
import com.taltalio.clutch.scratchimage.model.ScratchModel;
import com.taltalio.clutch.scratchimage.model.ScratchPercentModel;
import com.taltalio.clutch.spinwheel.Example;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Created eagerly when the class loads. With the private constructor, getInstance() always
     * returns this one object, so calling init() on it configures the client for all callers.
     */
    private static RetrofitHelper ourInstance = new RetrofitHelper();
    /**
     * Null until init() runs, so a call method invoked earlier throws NullPointerException.
     * Calling init() again replaces it with a fresh client.
     */
    RetrofitApi retrofitapi;

    public static RetrofitHelper getInstance() {
        return ourInstance;
    }

    private RetrofitHelper() {
    }

    public void init() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC level logs each call's method, URL and status, and no body: the emailAddress and
        // password arguments travel in the body.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // A connect or read lasting over 30 seconds fails the call, and Retrofit reports that
        // through the callback's onFailure.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit requires the base URL to end with "/" so that the relative paths in RetrofitApi
        // resolve under it. GsonConverterFactory turns each JSON response into the Call's model
        // type.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://www.loyalty-service.example/").addConverterFactory(GsonConverterFactory.create()).client(okClient).build();
        retrofitapi = retrofit.create(RetrofitApi.class);
    }


    public void callInfoService(
            retrofit2.Callback<InformationResponse> callback,
            String oId
            , String emailAddress, String password, String action, String ldate, String parent_id) {
        Call<InformationResponse> response = retrofitapi.getInfo(oId, emailAddress, password, action, ldate, parent_id);
        // enqueue returns at once. On Android, Retrofit delivers the callback on the main thread.
        response.enqueue(callback);
    }

    public void callScratchService(
            retrofit2.Callback<ScratchModel> callback,
            String oId
            , String emailAddress, String password, String action, String card_id) {
        Call<ScratchModel> response = retrofitapi.getScratch(oId, emailAddress, password, action, card_id, "android");
        response.enqueue(callback);
    }

    /**
     * The percentage travels as a String, so formatting the number is left to the caller.
     */
    public void callPercentage(retrofit2.Callback<ScratchPercentModel> callback, String oId, String emailAddress, String password, String scratch_percent, String action, String scratch_attemptid, String card_id) {

        Call<ScratchPercentModel> response = retrofitapi.getPercentage(oId, emailAddress, password, scratch_percent, action, scratch_attemptid, card_id, "android");
        response.enqueue(callback);


    }

    public void callRedeemService(
            retrofit2.Callback<RedeemcodeModel> callback,
            String oId
            , String emailAddress, String password, String action, String card_id, String passcode, String scratch_attemp_id) {

        // Uses the eight-argument overload of getScratch, which also takes passcode and attempt
        // id. Since its Call is typed to RedeemcodeModel, it differs from the six-argument
        // overload used in callScratchService.
        Call<RedeemcodeModel> response = retrofitapi.getScratch(oId, emailAddress, password, action, card_id, passcode, scratch_attemp_id, "android");
        response.enqueue(callback);

    }

    public void callNotificationCount(
            retrofit2.Callback<RedeemcodeModel> callback,
            String oId
            , String emailAddress, String password, String action, String nId, String fbid) {
        // The count response is parsed into RedeemcodeModel, the same model used by the redeem and
        // spin-wheel step calls.
        Call<RedeemcodeModel> response = retrofitapi.getNotificationCount(oId, emailAddress, password, action, nId, fbid);
        response.enqueue(callback);

    }

    public void callStampCard(
            retrofit2.Callback<StampCardModel> callback,
            String oId
            , String emailAddress, String password, String action, String cpId, String fbid) {

        Call<StampCardModel> response = retrofitapi.getStampCard(oId, emailAddress, password, action, cpId, fbid);
        response.enqueue(callback);

    }
    public void callLanguage(
            retrofit2.Callback<LanguageModel> callback,
            String oId
            , String emailAddress, String password, String action) {
        Call<LanguageModel> response = retrofitapi.getLanguage(oId, emailAddress, password, action);
        response.enqueue(callback);

    }
    public void callSpinWheel
            (
                    retrofit2.Callback<Example> callback,
                    String oId
                    , String emailAddress, String password, String action, String ldate, String card_id) {
        // The spin-wheel data arrives as the Example model from the spinwheel package.
        Call<Example> response = retrofitapi.getSpinWheel(oId, emailAddress, password, action, ldate, card_id, "android");
        response.enqueue(callback);

    }

    public void callSpinWheelValidation(
            retrofit2.Callback<RedeemcodeModel> callback,
            String oId
            , String emailAddress, String password, String action, String ldate, String card_id, String spin_attemp_id, String passcode) {
        // spin_attemp_id and passcode are passed through unchanged; this method neither checks nor
        // stores them.
        Call<RedeemcodeModel> response = retrofitapi.getSpinWheelValidation(oId, emailAddress, password, action, ldate, card_id, spin_attemp_id, passcode, "android");
        response.enqueue(callback);


    }

    public void callSpinWheelStart(
            retrofit2.Callback<RedeemcodeModel> callback,
            String oId
            , String emailAddress, String password, String action, String ldate, String spin_attemp_id) {
        Call<RedeemcodeModel> response = retrofitapi.getSpinWheelStart(oId, emailAddress, password, action, ldate, spin_attemp_id, "android");
        response.enqueue(callback);


    }

    public void callSpinWheelShare(
            retrofit2.Callback<RedeemcodeModel> callback,
            String oId
            , String emailAddress, String password, String action, String ldate, String spin_attemp_id, String card_id) {
        Call<RedeemcodeModel> response = retrofitapi.getSpinWheelShare(oId, emailAddress, password, action, ldate, spin_attemp_id, card_id, "android");
        response.enqueue(callback);


    }



}
