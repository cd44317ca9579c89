/*
 * Maps one feature entry from JSON, seven keys from feature_id to feature_status, onto String
 * fields with getter and setter pairs and no validation or conversion.
 */
package com.drarofen.daily.models.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FEATURE {

    /**
     * Every field is a String, including the id and status, so callers handle numeric or flag
     * comparisons and must expect null for any absent key.
     */
    @SerializedName("feature_id")
    @Expose
    private String featureId;
    @SerializedName("feature_name")
    @Expose
    private String featureName;
    @SerializedName("feature_image")
    @Expose
    private String featureImage;
    /**
     * feature_link, feature_ext_link and feature_package are stored independently; nothing here
     * checks that one of them is set or chooses between them.
     */
    @SerializedName("feature_link")
    @Expose
    private String featureLink;
    @SerializedName("feature_ext_link")
    @Expose
    private String featureExtLink;
    @SerializedName("feature_package")
    @Expose
    private String featurePackage;

    @SerializedName("feature_status")
    @Expose
    private String featureStatus;

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureImage() {
        return featureImage;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public String getFeatureLink() {
        return featureLink;
    }

    public String getFeatureExtLink() {
        return featureExtLink;
    }

    public void setFeatureExtLink(String featureExtLink) {
        this.featureExtLink = featureExtLink;
    }

    public String getFeaturePackage() {
        return featurePackage;
    }

    public void setFeaturePackage(String featurePackage) {
        this.featurePackage = featurePackage;
    }

    /**
     * This setter sits apart from its getter, which does not matter to Gson, since Gson writes
     * fields directly rather than through setters.
     */
    public void setFeatureLink(String featureLink) {
        this.featureLink = featureLink;
    }

    public String getFeatureStatus() {
        return featureStatus;
    }

    public void setFeatureStatus(String featureStatus) {
        this.featureStatus = featureStatus;
    }

}
