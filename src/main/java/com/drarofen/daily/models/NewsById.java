/*
 * Gson model for a JSON object whose "CAT_ID" key holds a list of CATID entries; the list stays
 * null if the key is absent.
 */
package com.drarofen.daily.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsById {

    @SerializedName("CAT_ID")
    @Expose
    private List<CATID> cATID = null;

    public List<CATID> getCATID() {
        return cATID;
    }

    public void setCATID(List<CATID> cATID) {
        this.cATID = cATID;
    }

}
