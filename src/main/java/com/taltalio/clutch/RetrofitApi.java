/*
 * Declares the Retrofit service whose methods all send a form-encoded POST to the same relative
 * path, jsonappfeatures.php, so that the caller's action string and the other fields tell the
 * requests apart. Each @Field parameter becomes one name=value pair in the body, in parameter
 * order. Retrofit.create builds the implementation, and its configured converter turns each reply
 * into the declared model type. Each method returns a Call that sends nothing until execute or
 * enqueue is called, and a Call can run only once, so callers clone it to retry.
 */
package com.taltalio.clutch;

import com.taltalio.clutch.model.InformationResponse;
import com.taltalio.clutch.scratchimage.model.RedeemcodeModel;
import com.taltalio.clutch.scratchimage.model.ScratchModel;
import com.taltalio.clutch.scratchimage.model.ScratchPercentModel;
import com.taltalio.clutch.spinwheel.Example;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitApi {

    /**
     * Adds ldate and parent_id to the common fields; the reply is parsed as InformationResponse.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<InformationResponse> getInfo(@Field("oId") String oid,
                                      @Field("emailAddress") String emailAddress,
                                      @Field("password") String password,
                                      @Field("action") String action,
                                      @Field("ldate") String  ldate,
                                      @Field("parent_id")String parentId);

    /**
     * Adds ldate, card_id and platform to the common fields; the reply is parsed into Example.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<Example> getSpinWheel(@Field("oId") String oid,
                               @Field("emailAddress") String emailAddress,
                               @Field("password") String password,
                               @Field("action") String action,
                               @Field("ldate") String ldate,
                               @Field("card_id") String card_id,
                               @Field("platform") String platform);

    /**
     * Sends an attempt's spin_attemp_id and passcode together with its card_id; the reply is
     * parsed as RedeemcodeModel, as are the replies of the start, share, second scratch and
     * notification calls.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<RedeemcodeModel> getSpinWheelValidation(@Field("oId") String oid,
                                                 @Field("emailAddress") String emailAddress,
                                                 @Field("password") String password,
                                                 @Field("action") String action,
                                                 @Field("ldate") String ldate,
                                                 @Field("card_id") String card_id,
                                                 @Field("spin_attemp_id")String spin_attemp_id,
                                                 @Field("passcode")String passcode,
                                                 @Field("platform") String platform);

    /**
     * Same fields as getSpinWheelValidation but without card_id and passcode.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<RedeemcodeModel> getSpinWheelStart(@Field("oId") String oid,
                                            @Field("emailAddress") String emailAddress,
                                            @Field("password") String password,
                                            @Field("action") String action,
                                            @Field("ldate") String ldate,
                                            @Field("spin_attemp_id")String spin_attemp_id,
                                            @Field("platform") String platform);

    /**
     * getSpinWheelStart's fields plus card_id, which here comes after spin_attemp_id in the body.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<RedeemcodeModel> getSpinWheelShare(@Field("oId") String oid,
                                                 @Field("emailAddress") String emailAddress,
                                                 @Field("password") String password,
                                                 @Field("action") String action,
                                                 @Field("ldate") String ldate,
                                                 @Field("spin_attemp_id")String spin_attemp_id,
                                                 @Field("card_id") String card_id,
                                                 @Field("platform") String platform);


    /**
     * This six-argument getScratch returns ScratchModel; the eight-argument overload below is
     * chosen by argument count, so a caller passes all eight to get RedeemcodeModel instead.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<ScratchModel> getScratch(@Field("oId") String oid,
                                  @Field("emailAddress") String emailAddress,
                                  @Field("password") String password,
                                  @Field("action") String action,
                                  @Field("card_id") String card_id,
                                  @Field("platform") String platform);

    /**
     * Adds passcode and scratch_attemp_id; neither getScratch overload sends ldate.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<RedeemcodeModel> getScratch(@Field("oId") String oid,
                                     @Field("emailAddress") String emailAddress,
                                     @Field("password") String password,
                                     @Field("action") String action,
                                     @Field("card_id") String card_id,
                                     @Field("passcode") String passcode,
                                     @Field("scratch_attemp_id")String scratch_attemp_id,
                                     @Field("platform") String platform);


    /**
     * Sends scratch_percent as a string together with the attempt and card ids; the reply is
     * parsed as ScratchPercentModel.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<ScratchPercentModel> getPercentage(@Field("oId") String oid,
                                            @Field("emailAddress") String emailAddress,
                                            @Field("password") String password,
                                            @Field("scratch_percent") String scratch_percent,
                                            @Field("action") String action,
                                            @Field("scratch_attemp_id") String scratch_attemp_id,
                                            @Field("card_id") String card_id,
                                            @Field("platform") String platform);

    /**
     * The only method with cpId; it also sends fbid but no platform field, and the reply is parsed
     * as StampCardModel.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<StampCardModel> getStampCard(@Field("oId") String oid,
                                      @Field("emailAddress") String emailAddress,
                                      @Field("password") String password,
                                      @Field("action") String action,
                                      @Field("cpId") String cpId,
                                      @Field("fbid") String fbid);



    /**
     * Sends only the four common fields; the reply is parsed as LanguageModel.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<LanguageModel> getLanguage(@Field("oId") String oid,
                                @Field("emailAddress") String emailAddress,
                                @Field("password") String password,
                                @Field("action") String action);


    /**
     * Adds nId and fbid to the common fields, with no platform or ldate; the reply is parsed as
     * RedeemcodeModel.
     */
    @FormUrlEncoded
    @POST("jsonappfeatures.php")
    Call<RedeemcodeModel> getNotificationCount(@Field("oId") String oid,
                                                @Field("emailAddress") String emailAddress,
                                                @Field("password") String password,
                                                @Field("action") String action,
                                                @Field("nId") String nid,
                                                @Field("fbid") String fbid);


}
