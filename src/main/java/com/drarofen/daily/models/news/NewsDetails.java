/*
 * A Gson-mapped wrapper that holds the list stored under the JSON key NEWS_DETAILS. Gson fills the
 * field by reflection, and the accessors expose it unchanged.
 */
package com.drarofen.daily.models.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsDetails {

    @SerializedName("NEWS_DETAILS")
    @Expose
    private List<NEWSDETAIL> nEWSDETAILS = null;

    public List<NEWSDETAIL> getNEWSDETAILS() {
        return nEWSDETAILS;
    }

    public void setNEWSDETAILS(List<NEWSDETAIL> nEWSDETAILS) {
        this.nEWSDETAILS = nEWSDETAILS;
    }

}
