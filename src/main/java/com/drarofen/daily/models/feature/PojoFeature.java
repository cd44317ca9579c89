/*
 * Wraps the JSON array under "FEATURES" as a list of FEATURE items, null rather than empty when
 * the key is absent.
 */
package com.drarofen.daily.models.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PojoFeature {

    @SerializedName("FEATURES")
    @Expose
    private List<FEATURE> fEATURES = null;

    public List<FEATURE> getFEATURES() {
        return fEATURES;
    }

    public void setFEATURES(List<FEATURE> fEATURES) {
        this.fEATURES = fEATURES;
    }

}
