/*
 * A Gson-mapped wrapper whose single field receives the APP_SETTINGS array, with each element
 * bound to an APPSETTING. The field stays null when the key is absent.
 */
package com.drarofen.daily.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PojoApp {

    @SerializedName("APP_SETTINGS")
    @Expose
    private List<APPSETTING> aPPSETTINGS = null;

    public List<APPSETTING> getAPPSETTINGS() {
        return aPPSETTINGS;
    }

    public void setAPPSETTINGS(List<APPSETTING> aPPSETTINGS) {
        this.aPPSETTINGS = aPPSETTINGS;
    }

}
