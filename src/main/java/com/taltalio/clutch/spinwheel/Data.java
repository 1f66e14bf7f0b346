/*
 * Holds the three string fields Gson reads from a spin response: spin_attemp_id, spintime and
 * spin_winchance_id, each bound by @SerializedName. The same three keys also appear on the List
 * model, and spin_winchance_id also appears on Prize.
 */
package com.taltalio.clutch.spinwheel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * All values are kept as strings, and no parsing of the time or the ids happens here.
     */
    @SerializedName("spin_attemp_id")
    @Expose
    private String spinAttempId;
    @SerializedName("spintime")
    @Expose
    private String spintime;
    @SerializedName("spin_winchance_id")
    @Expose
    private String spinWinchanceId;

    public String getSpinAttempId() {
        return spinAttempId;
    }

    public void setSpinAttempId(String spinAttempId) {
        this.spinAttempId = spinAttempId;
    }

    public String getSpintime() {
        return spintime;
    }

    public void setSpintime(String spintime) {
        this.spintime = spintime;
    }

    public String getSpinWinchanceId() {
        return spinWinchanceId;
    }

    public void setSpinWinchanceId(String spinWinchanceId) {
        this.spinWinchanceId = spinWinchanceId;
    }

}
