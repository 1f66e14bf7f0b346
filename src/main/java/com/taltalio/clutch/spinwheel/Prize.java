/*
 * Describes one prize a spin can land on, as Gson parses it: its spin_winchance_id, prize text, an
 * image name and URL, and a set of background image fields. Card holds these in its prizes list.
 * The class only stores values: each getter returns its field and each setter overwrites it, and
 * null stays for any key missing from the JSON.
 */
package com.taltalio.clutch.spinwheel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prize {

    /**
     * The same key is read into List and Data, and all three classes store it as a string.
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
    @SerializedName("imageurl")
    @Expose
    private String imageurl;
    /**
     * The background fields come as four URL variants, bgimageurl plus androidbgimageurl,
     * android2bgimageurl and android3bgimageurl. Each is its own JSON key, with no fallback
     * between them.
     */
    @SerializedName("bgimage")
    @Expose
    private String bgimage;
    /**
     * bgimagename is read from its own key and is set independently of bgimage.
     */
    @SerializedName("bgimagename")
    @Expose
    private String bgimagename;
    @SerializedName("bgimageurl")
    @Expose
    private String bgimageurl;
    @SerializedName("androidbgimageurl")
    @Expose
    private String androidbgimageurl;
    @SerializedName("android2bgimageurl")
    @Expose
    private String android2bgimageurl;
    @SerializedName("android3bgimageurl")
    @Expose
    private String android3bgimageurl;

    public String getSpinWinchanceId() {
        return spinWinchanceId;
    }

    public void setSpinWinchanceId(String spinWinchanceId) {
        this.spinWinchanceId = spinWinchanceId;
    }

    /**
     * Same key and type as List.prize, holding the prize text.
     */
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

    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public String getBgimagename() {
        return bgimagename;
    }

    public void setBgimagename(String bgimagename) {
        this.bgimagename = bgimagename;
    }

    public String getBgimageurl() {
        return bgimageurl;
    }

    public void setBgimageurl(String bgimageurl) {
        this.bgimageurl = bgimageurl;
    }

    public String getAndroidbgimageurl() {
        return androidbgimageurl;
    }

    public void setAndroidbgimageurl(String androidbgimageurl) {
        this.androidbgimageurl = androidbgimageurl;
    }

    public String getAndroid2bgimageurl() {
        return android2bgimageurl;
    }

    public void setAndroid2bgimageurl(String android2bgimageurl) {
        this.android2bgimageurl = android2bgimageurl;
    }

    public String getAndroid3bgimageurl() {
        return android3bgimageurl;
    }

    public void setAndroid3bgimageurl(String android3bgimageurl) {
        this.android3bgimageurl = android3bgimageurl;
    }

}
