/*
 * Gson-bound holder for the JSON array under the key "AUTHOR_ID", read as a list of AUTHORID
 * through a plain getter and setter pair.
 */
package com.drarofen.daily.models.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Author {

    @SerializedName("AUTHOR_ID")
    @Expose
    private List<AUTHORID> aUTHORID = null;

    public List<AUTHORID> getAUTHORID() {
        return aUTHORID;
    }

    public void setAUTHORID(List<AUTHORID> aUTHORID) {
        this.aUTHORID = aUTHORID;
    }

}
