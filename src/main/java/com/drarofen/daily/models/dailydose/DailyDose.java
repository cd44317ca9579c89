/*
 * Reads the JSON object under "HOME_FEED" into one HOMEFEED, the same binding that Home declares
 * in the home package.
 */
package com.drarofen.daily.models.dailydose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyDose {

    @SerializedName("HOME_FEED")
    @Expose
    private HOMEFEED hOMEFEED;

    public HOMEFEED getHOMEFEED() {
        return hOMEFEED;
    }

    public void setHOMEFEED(HOMEFEED hOMEFEED) {
        this.hOMEFEED = hOMEFEED;
    }

}
