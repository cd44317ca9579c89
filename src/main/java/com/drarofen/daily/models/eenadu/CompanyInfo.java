/*
 * Binds a JSON object with companyId, companyName, pdfUlr and imageUlr keys to fields of the same
 * names, read and written through plain accessors.
 */
package com.drarofen.daily.models.eenadu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyInfo {

    @SerializedName("companyId")
    @Expose
    private Integer companyId;
    @SerializedName("companyName")
    @Expose
    private String companyName;
    /**
     * Keys are matched literally, spelling included, both here and for imageUlr.
     */
    @SerializedName("pdfUlr")
    @Expose
    private String pdfUlr;
    @SerializedName("imageUlr")
    @Expose
    private String imageUlr;

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPdfUlr() {
        return pdfUlr;
    }

    public void setPdfUlr(String pdfUlr) {
        this.pdfUlr = pdfUlr;
    }

    public String getImageUlr() {
        return imageUlr;
    }

    public void setImageUlr(String imageUlr) {
        this.imageUlr = imageUlr;
    }

}
