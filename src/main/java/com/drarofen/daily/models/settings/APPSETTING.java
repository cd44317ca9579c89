/*
 * Holds one settings record that Gson reads from JSON. Gson matches each snake_case key named in
 * @SerializedName to a field by reflection, so the Java field names can change freely while the
 * keys cannot. Every value is kept as a raw String, including ones that look like flags, dates or
 * links, so any parsing or comparison happens in the caller. Keys missing from the payload leave
 * their fields null, and the getters and setters only read and write the fields, with no checks.
 */
package com.drarofen.daily.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class APPSETTING {

    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("pkg_name")
    @Expose
    private String pkgName;
    @SerializedName("app_logo")
    @Expose
    private String appLogo;
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("more_apps")
    @Expose
    private String moreApps;
    /**
     * This is stored as text, not as a boolean. Gson's String adapter also accepts a JSON boolean
     * or number here and stores its text form, so callers must compare the text themselves rather
     * than test a boolean.
     */
    @SerializedName("enable_news")
    @Expose
    private String enableNews;
    /**
     * The value is kept unparsed. No date format is enforced here, so whatever text the payload
     * sends reaches the caller unchanged.
     */
    @SerializedName("sunday_date")
    @Expose
    private String sundayDate;
    /**
     * Like the other switches below, this is text. The paired message and link fields are
     * independent values, and nothing here ties them together or checks them.
     */
    @SerializedName("force_update")
    @Expose
    private String forceUpdate;
    @SerializedName("force_update_message")
    @Expose
    private String forceUpdateMessage;
    @SerializedName("force_update_link")
    @Expose
    private String forceUpdateLink;
    @SerializedName("optional_update")
    @Expose
    private String optionalUpdate;
    @SerializedName("optional_update_message")
    @Expose
    private String optionalUpdateMessage;
    @SerializedName("optional_update_link")
    @Expose
    private String optionalUpdateLink;
    @SerializedName("scrolling_text")
    @Expose
    private String scrollingText;
    /**
     * The JSON key must stay spelled exactly as written, because Gson matches it literally. Only
     * the Java field name can be renamed without affecting parsing.
     */
    @SerializedName("scrolling_linkt")
    @Expose
    private String scrollingLinkt;
    @SerializedName("full_prakatana")
    @Expose
    private String fullPrakatana;
    @SerializedName("full_prakatana_image")
    @Expose
    private String fullPrakatanaImage;
    @SerializedName("full_prakatana_target")
    @Expose
    private String fullPrakatanaTarget;
    /**
     * The same rule applies here: the key is matched character for character. Changing its
     * spelling would leave the field null on every parse.
     */
    @SerializedName("full_prakatana_packge")
    @Expose
    private String fullPrakatanaPackge;
    @SerializedName("enable_promo_img")
    @Expose
    private String enablePromoImg;
    @SerializedName("promo_img_link")
    @Expose
    private String promoImgLink;
    @SerializedName("splash_img_link")
    @Expose
    private String splashImgLink;
    @SerializedName("promo_img_target")
    @Expose
    private String promoImgTarget;
    @SerializedName("app_email")
    @Expose
    private String appEmail;
    @SerializedName("app_website")
    @Expose
    private String appWebsite;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("app_privacy_policy")
    @Expose
    private String appPrivacyPolicy;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMoreApps() {
        return moreApps;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    /**
     * Returns the raw text, or null when the key was absent, so callers should handle null before
     * comparing.
     */
    public String getEnableNews() {
        return enableNews;
    }

    public void setEnableNews(String enableNews) {
        this.enableNews = enableNews;
    }

    public String getSundayDate() {
        return sundayDate;
    }

    public void setSundayDate(String sundayDate) {
        this.sundayDate = sundayDate;
    }

    /**
     * No default is applied. A payload without force_update yields null here, not an empty string
     * or false.
     */
    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public void setForceUpdateMessage(String forceUpdateMessage) {
        this.forceUpdateMessage = forceUpdateMessage;
    }

    public String getForceUpdateLink() {
        return forceUpdateLink;
    }

    public void setForceUpdateLink(String forceUpdateLink) {
        this.forceUpdateLink = forceUpdateLink;
    }

    public String getOptionalUpdate() {
        return optionalUpdate;
    }

    public void setOptionalUpdate(String optionalUpdate) {
        this.optionalUpdate = optionalUpdate;
    }

    public String getOptionalUpdateMessage() {
        return optionalUpdateMessage;
    }

    public void setOptionalUpdateMessage(String optionalUpdateMessage) {
        this.optionalUpdateMessage = optionalUpdateMessage;
    }

    public String getOptionalUpdateLink() {
        return optionalUpdateLink;
    }

    public void setOptionalUpdateLink(String optionalUpdateLink) {
        this.optionalUpdateLink = optionalUpdateLink;
    }

    public String getScrollingText() {
        return scrollingText;
    }

    public void setScrollingText(String scrollingText) {
        this.scrollingText = scrollingText;
    }

    /**
     * Accessor names follow the field names, not the JSON keys, so renaming one does not affect
     * parsing.
     */
    public String getScrollingLinkt() {
        return scrollingLinkt;
    }

    public void setScrollingLinkt(String scrollingLinkt) {
        this.scrollingLinkt = scrollingLinkt;
    }

    public String getFullPrakatana() {
        return fullPrakatana;
    }

    public void setFullPrakatana(String fullPrakatana) {
        this.fullPrakatana = fullPrakatana;
    }

    public String getFullPrakatanaImage() {
        return fullPrakatanaImage;
    }

    public void setFullPrakatanaImage(String fullPrakatanaImage) {
        this.fullPrakatanaImage = fullPrakatanaImage;
    }

    public String getFullPrakatanaTarget() {
        return fullPrakatanaTarget;
    }

    public void setFullPrakatanaTarget(String fullPrakatanaTarget) {
        this.fullPrakatanaTarget = fullPrakatanaTarget;
    }

    public String getFullPrakatanaPackge() {
        return fullPrakatanaPackge;
    }

    public void setFullPrakatanaPackge(String fullPrakatanaPackge) {
        this.fullPrakatanaPackge = fullPrakatanaPackge;
    }

    public String getEnablePromoImg() {
        return enablePromoImg;
    }

    public void setEnablePromoImg(String enablePromoImg) {
        this.enablePromoImg = enablePromoImg;
    }

    public String getPromoImgLink() {
        return promoImgLink;
    }

    public void setPromoImgLink(String promoImgLink) {
        this.promoImgLink = promoImgLink;
    }

    public String getSplashImgLink() {
        return splashImgLink;
    }

    public void setSplashImgLink(String splashImgLink) {
        this.splashImgLink = splashImgLink;
    }

    public String getPromoImgTarget() {
        return promoImgTarget;
    }

    public void setPromoImgTarget(String promoImgTarget) {
        this.promoImgTarget = promoImgTarget;
    }

    public String getAppEmail() {
        return appEmail;
    }

    public void setAppEmail(String appEmail) {
        this.appEmail = appEmail;
    }

    public String getAppWebsite() {
        return appWebsite;
    }

    public void setAppWebsite(String appWebsite) {
        this.appWebsite = appWebsite;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppPrivacyPolicy() {
        return appPrivacyPolicy;
    }

    /**
     * The setters let code build or change a record by hand, for example before serializing it
     * back with Gson under the same keys.
     */
    public void setAppPrivacyPolicy(String appPrivacyPolicy) {
        this.appPrivacyPolicy = appPrivacyPolicy;
    }

}
