/*
 * Models one past spin as Gson reads it: its start and spin times, status, claim option, the won
 * prize text and image, and a prizeexpires code. DailySpinPrizeAdapter reads prize, imageurl and
 * prizeexpires from each instance to build a row. Because the class is named List, any code in
 * this package that needs the collection interface has to write java.util.List in full.
 */
package com.taltalio.clutch.spinwheel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class List {

    /**
     * Kept as a string code that the adapter compares against "0", "1" and "2". Gson leaves it
     * null when the key is missing.
     */
    @SerializedName("prizeexpires")
    @Expose
    private String prizeexpires;
    @SerializedName("spintime")
    @Expose
    private String spintime;
    @SerializedName("claimoption")
    @Expose
    private String claimoption;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("spin_attemp_id")
    @Expose
    private String spinAttempId;
    @SerializedName("spinstart")
    @Expose
    private String spinstart;
    /**
     * Shares the spin_winchance_id key with Prize and Data.
     */
    @SerializedName("spin_winchance_id")
    @Expose
    private String spinWinchanceId;
    @SerializedName("prize")
    @Expose
    private String prize;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The adapter hands imageurl to Glide. The image field is stored alongside it but is not read
     * by the adapter.
     */
    @SerializedName("imageurl")
    @Expose
    private String imageurl;


    public String getPrizeexpires() {
        return prizeexpires;
    }

    public void setPrizeexpires(String prizeexpires) {
        this.prizeexpires = prizeexpires;
    }

    public String getSpintime() {
        return spintime;
    }

    public void setSpintime(String spintime) {
        this.spintime = spintime;
    }

    public String getClaimoption() {
        return claimoption;
    }

    public void setClaimoption(String claimoption) {
        this.claimoption = claimoption;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSpinAttempId() {
        return spinAttempId;
    }

    public void setSpinAttempId(String spinAttempId) {
        this.spinAttempId = spinAttempId;
    }

    public String getSpinstart() {
        return spinstart;
    }

    public void setSpinstart(String spinstart) {
        this.spinstart = spinstart;
    }

    public String getSpinWinchanceId() {
        return spinWinchanceId;
    }

    public void setSpinWinchanceId(String spinWinchanceId) {
        this.spinWinchanceId = spinWinchanceId;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

}
