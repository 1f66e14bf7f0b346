package com.taltalio.clutch;

import com.taltalio.clutch.model.InformationResponse;
import com.taltalio.clutch.scratchimage.model.RedeemcodeModel;
import com.taltalio.clutch.scratchimage.model.ScratchModel;
import com.taltalio.clutch.scratchimage.model.ScratchPercentModel;
import com.taltalio.clutch.spinwheel.Example;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitApi {

    @GET("jsonappfeatures.php")
    Call<InformationResponse> getInfo(@Query("oId") String oid,
                                      @Query("emailAddress") String emailAddress,
                                      @Query("password") String password,
                                      @Query("action") String action,
                                      @Query("ldate") String  ldate,
                                      @Query("parent_id")String parentId);

    @GET("jsonappfeatures.php")
    Call<Example> getSpinWheel(@Query("oId") String oid,
                               @Query("emailAddress") String emailAddress,
                               @Query("password") String password,
                               @Query("action") String action,
                               @Query("ldate") String ldate,
                               @Query("card_id") String card_id,
                               @Query("platform") String platform);

    @GET("jsonappfeatures.php")
    Call<RedeemcodeModel> getSpinWheelValidation(@Query("oId") String oid,
                                                 @Query("emailAddress") String emailAddress,
                                                 @Query("password") String password,
                                                 @Query("action") String action,
                                                 @Query("ldate") String ldate,
                                                 @Query("card_id") String card_id,
                                                 @Query("spin_attemp_id")String spin_attemp_id,
                                                 @Query("passcode")String passcode,
                                                 @Query("platform") String platform);

    @GET("jsonappfeatures.php")
    Call<RedeemcodeModel> getSpinWheelStart(@Query("oId") String oid,
                                            @Query("emailAddress") String emailAddress,
                                            @Query("password") String password,
                                            @Query("action") String action,
                                            @Query("ldate") String ldate,
                                            @Query("spin_attemp_id")String spin_attemp_id,
                                            @Query("platform") String platform);

    @GET("jsonappfeatures.php")
    Call<RedeemcodeModel> getSpinWheelShare(@Query("oId") String oid,
                                                 @Query("emailAddress") String emailAddress,
                                                 @Query("password") String password,
                                                 @Query("action") String action,
                                                 @Query("ldate") String ldate,
                                                 @Query("spin_attemp_id")String spin_attemp_id,
                                                 @Query("card_id") String card_id,
                                                 @Query("platform") String platform);


    @GET("jsonappfeatures.php")
    Call<ScratchModel> getScratch(@Query("oId") String oid,
                                  @Query("emailAddress") String emailAddress,
                                  @Query("password") String password,
                                  @Query("action") String action,
                                  @Query("card_id") String card_id,
                                  @Query("platform") String platform);

    @GET("jsonappfeatures.php")
    Call<RedeemcodeModel> getScratch(@Query("oId") String oid,
                                     @Query("emailAddress") String emailAddress,
                                     @Query("password") String password,
                                     @Query("action") String action,
                                     @Query("card_id") String card_id,
                                     @Query("passcode") String passcode,
                                     @Query("scratch_attemp_id")String scratch_attemp_id,
                                     @Query("platform") String platform);


    @GET("jsonappfeatures.php")
    Call<ScratchPercentModel> getPercentage(@Query("oId") String oid,
                                            @Query("emailAddress") String emailAddress,
                                            @Query("password") String password,
                                            @Query("scratch_percent") String scratch_percent,
                                            @Query("action") String action,
                                            @Query("scratch_attemp_id") String scratch_attemp_id,
                                            @Query("card_id") String card_id,
                                            @Query("platform") String platform);

    @GET("jsonappfeatures.php")
    Call<StampCardModel> getStampCard(@Query("oId") String oid,
                                      @Query("emailAddress") String emailAddress,
                                      @Query("password") String password,
                                      @Query("action") String action,
                                      @Query("cpId") String cpId,
                                      @Query("fbid") String fbid);



    @GET("jsonappfeatures.php")
    Call<LanguageModel> getLanguage(@Query("oId") String oid,
                                @Query("emailAddress") String emailAddress,
                                @Query("password") String password,
                                @Query("action") String action);


    @GET("jsonappfeatures.php")
    Call<RedeemcodeModel> getNotificationCount(@Query("oId") String oid,
                                                @Query("emailAddress") String emailAddress,
                                                @Query("password") String password,
                                                @Query("action") String action,
                                                @Query("nId") String nid,
                                                @Query("fbid") String fbid);


}
