/*
 * Adds to MaterialInfo setters for some fields that AdConfig only reads, such as image and landing
 * URL, plus getter and setter pairs for fields of its own. It is a contract with no behaviour.
 */
package com.fenvenex.shadow.mediation.api;

/**
 * The full editable ad detail.
 */
public interface AdDetail extends MaterialInfo {

    void setImageUrl(String imageUrl);

    String getButtonText();

    void setButtonText(String buttonText);

    String getLogoUrl();

    void setLogoUrl(String logoUrl);

    void setExtraData(String extraData);

    void setLandingUrl(String landingUrl);

    String getAdId();

    void setAdId(String adId);

    String getExtraData();

    int getSortOrder();

    void setSortOrder(int sortOrder);

    String getTagLine();

    void setTagLine(String tagLine);
}
