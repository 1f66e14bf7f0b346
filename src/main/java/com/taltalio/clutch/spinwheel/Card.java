/*
 * Holds one spin-wheel card as Gson parses it: image names and URLs for the back, frame and
 * center, the text shown on the card, and its list of Prize entries. Each field is bound to a JSON
 * key by @SerializedName, and @Expose only takes effect when the Gson instance is built to exclude
 * fields without it. The class has no logic: every getter returns the stored field and every
 * setter replaces it. Any field whose key is absent from the JSON stays null.
 */
package com.taltalio.clutch.spinwheel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Card {

    @SerializedName("backimage")
    @Expose
    private String backimage;
    @SerializedName("backimageurl")
    @Expose
    private String backimageurl;
    @SerializedName("frame")
    @Expose
    private String frame;
    @SerializedName("frameimage")
    @Expose
    private String frameimage;
    @SerializedName("frameimageurl")
    @Expose
    private String frameimageurl;
    @SerializedName("centerimage")
    @Expose
    private String centerimage;
    @SerializedName("centerimageurl")
    @Expose
    private String centerimageurl;
    @SerializedName("cardtitle")
    @Expose
    private String cardtitle;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("termsncondition")
    @Expose
    private String termsncondition;
    @SerializedName("completeprofile")
    @Expose
    private String completeprofile;
    @SerializedName("claimtext")
    @Expose
    private String claimtext;
    @SerializedName("sharetext")
    @Expose
    private String sharetext;
    @SerializedName("share")
    @Expose
    private String share;
    /**
     * The two Android-prefixed URLs are separate keys from frameimageurl and the other URLs, and
     * nothing here falls back from one to another.
     */
    @SerializedName("androidnotchimageurl")
    @Expose
    private String androidnotchimageurl;
    @SerializedName("androidframeimageurl")
    @Expose
    private String androidframeimageurl;



    /**
     * Written as java.util.List because the simple name List in this package refers to the
     * spinwheel List class, not the collection interface. It stays null when the JSON has no
     * prizes key, so callers of getPrizes must handle null as well as an empty list.
     */
    @SerializedName("prizes")
    @Expose
    private java.util.List<Prize> prizes = null;

    public String getBackimage() {
        return backimage;
    }

    public void setBackimage(String backimage) {
        this.backimage = backimage;
    }

    public String getBackimageurl() {
        return backimageurl;
    }

    public void setBackimageurl(String backimageurl) {
        this.backimageurl = backimageurl;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getFrameimage() {
        return frameimage;
    }

    public void setFrameimage(String frameimage) {
        this.frameimage = frameimage;
    }

    public String getFrameimageurl() {
        return frameimageurl;
    }

    public void setFrameimageurl(String frameimageurl) {
        this.frameimageurl = frameimageurl;
    }

    public String getCenterimage() {
        return centerimage;
    }

    public void setCenterimage(String centerimage) {
        this.centerimage = centerimage;
    }

    public String getCenterimageurl() {
        return centerimageurl;
    }

    public void setCenterimageurl(String centerimageurl) {
        this.centerimageurl = centerimageurl;
    }

    public String getCardtitle() {
        return cardtitle;
    }

    public void setCardtitle(String cardtitle) {
        this.cardtitle = cardtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTermsncondition() {
        return termsncondition;
    }

    public void setTermsncondition(String termsncondition) {
        this.termsncondition = termsncondition;
    }

    public String getCompleteprofile() {
        return completeprofile;
    }

    public void setCompleteprofile(String completeprofile) {
        this.completeprofile = completeprofile;
    }

    public String getClaimtext() {
        return claimtext;
    }

    public void setClaimtext(String claimtext) {
        this.claimtext = claimtext;
    }

    public String getSharetext() {
        return sharetext;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to that list are seen
     * through this Card.
     */
    public java.util.List<Prize> getPrizes() {
        return prizes;
    }

    /**
     * Replaces the list reference as given, including null, without copying it.
     */
    public void setPrizes(java.util.List<Prize> prizes) {
        this.prizes = prizes;
    }

    public String getAndroidnotchimageurl() {
        return androidnotchimageurl;
    }

    public void setAndroidnotchimageurl(String androidnotchimageurl) {
        this.androidnotchimageurl = androidnotchimageurl;
    }

    public String getAndroidframeimageurl() {
        return androidframeimageurl;
    }

    public void setAndroidframeimageurl(String androidframeimageurl) {
        this.androidframeimageurl = androidframeimageurl;
    }
}
