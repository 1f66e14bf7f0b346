/*
 * Holds one prize entry as nine strings with plain getters and setters. DailyPrizeAdapter reads
 * prize, imageurl and prizeexpires; the other fields are only stored and returned here.
 */
package com.taltalio.clutch.scratchimage.model;

public class List1 {
    /**
     * DailyPrizeAdapter passes imageurl to Glide; the separate image field is not read by it.
     */
    private String imageurl;

    private String prize;

    private String status;

    /**
     * Kept as text, so a caller needing a number must parse it and handle empty or non-numeric
     * values.
     */
    private String scratchpercentage;

    private String claimoption;

    private String scratchtime;

    private String image;

    /**
     * DailyPrizeAdapter compares this value, ignoring case, against "0", "1" and "2" to pick the
     * row's label, so it must be non-null when a row is drawn.
     */
    private String prizeexpires;

    private String scratch_attemp_id;

    public String getScratch_attemp_id() {
        return scratch_attemp_id;
    }

    public void setScratch_attemp_id(String scratch_attemp_id) {
        this.scratch_attemp_id = scratch_attemp_id;
    }

    public String getPrizeexpires() {
        return prizeexpires;
    }

    public void setPrizeexpires(String prizeexpires) {
        this.prizeexpires = prizeexpires;
    }

    public String getImageurl ()
    {
        return imageurl;
    }

    public void setImageurl (String imageurl)
    {
        this.imageurl = imageurl;
    }

    public String getPrize ()
    {
        return prize;
    }

    public void setPrize (String prize)
    {
        this.prize = prize;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getScratchpercentage ()
    {
        return scratchpercentage;
    }

    public void setScratchpercentage (String scratchpercentage)
    {
        this.scratchpercentage = scratchpercentage;
    }

    public String getClaimoption() {
        return claimoption;
    }

    public void setClaimoption(String claimoption) {
        this.claimoption = claimoption;
    }

    public String getScratchtime() {
        return scratchtime;
    }

    public void setScratchtime(String scratchtime) {
        this.scratchtime = scratchtime;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }


}
