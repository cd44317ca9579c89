/*
 * Binds the "HOME_FEED" JSON object to a HOMEFEED from the dailydose package, matching DailyDose
 * field for field.
 */
package com.drarofen.daily.models.home;

import com.drarofen.daily.models.dailydose.HOMEFEED;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Home {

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
