/*
 * Holds one card's text and image values as nine strings, each with a plain getter and setter.
 * There is no parsing, defaulting or validation, so nulls pass straight through. It has no
 * toString, so logging an instance prints the default class name and hash. DailyPrizeAdapter takes
 * a card title as a plain string, not as a Card.
 */
package com.taltalio.clutch.scratchimage.model;

public class Card {




    /**
     * coverimage and coverimageurl are stored independently; no code here derives one from the
     * other.
     */
    private String coverimage;

    private String coverimageurl;

    private String cardtitle;

    private String subtitle;

    private String termsncondition;

    private String completeprofile;

    private String claimtext;

    /**
     * share and sharetext are separate fields, and setting one leaves the other as it was.
     */
    private String share;

    private String sharetext;

    public String getCoverimage ()
    {
        return coverimage;
    }

    public void setCoverimage (String coverimage)
    {
        this.coverimage = coverimage;
    }

    public String getCoverimageurl ()
    {
        return coverimageurl;
    }

    public void setCoverimageurl (String coverimageurl)
    {
        this.coverimageurl = coverimageurl;
    }

    public String getCardtitle ()
    {
        return cardtitle;
    }

    public void setCardtitle (String cardtitle)
    {
        this.cardtitle = cardtitle;
    }

    public String getSubtitle ()
    {
        return subtitle;
    }

    public void setSubtitle (String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getTermsncondition ()
    {
        return termsncondition;
    }

    public void setTermsncondition (String termsncondition)
    {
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
    public String getShare ()
    {
        return share;
    }

    public void setShare (String share)
    {
        this.share = share;
    }

    public String getSharetext() {
        return sharetext;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }
}
