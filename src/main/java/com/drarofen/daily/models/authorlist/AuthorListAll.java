/*
 * Wraps the JSON array under "AUTHOR_LIST" as a list of AUTHORLIST entries; the list stays null,
 * not empty, when the key is absent from the response.
 */
package com.drarofen.daily.models.authorlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorListAll {

    @SerializedName("AUTHOR_LIST")
    @Expose
    private List<AUTHORLIST> aUTHORLIST = null;

    public List<AUTHORLIST> getAUTHORLIST() {
        return aUTHORLIST;
    }

    public void setAUTHORLIST(List<AUTHORLIST> aUTHORLIST) {
        this.aUTHORLIST = aUTHORLIST;
    }

}
