/*
 * Plain mutable record of one ad's display data, read and written only through the AdDetail
 * getters and setters it overrides. Each field starts as null, or 0 for the two int fields, and
 * holds whatever its last setter stored. No setter checks or changes its argument, so null and
 * empty strings pass straight through to the getters.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.mediation.api.AdDetail;

/**
 * 广告信息
 */
public class AdInfo implements AdDetail {

  private String title;

  private String description;

  /**
   * Written by both setImageUrl and setImageUrls, so it holds whichever ran last: either a single
   * URL or the whole JSON array text. getImageUrl returns that text as it is.
   */
  private String imageUrl;

  private String videoUrl;

  private String buttonText;

  private String logoUrl;

  private String adId;

  private String sourceName;

  private String extraData;

  /**
   * Stays 0 until setSortOrder runs and is returned unchanged by getSortOrder.
   */
  private int sortOrder;

  private String landingUrl;

  private String tagLine;

  private String iconUrl;

  private String appName;

  private String packageName;

  private String deepLink;

  /**
   * Stays 0 until setMaterialType stores a value; getMaterialType reads only this field.
   */
  private int materialType;

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String getImageUrl() {
    return imageUrl;
  }

  @Override
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  /**
   * The converters' image URLs, a JSON array string such as ["a.png","b.png"], are the image URL.
   */
  @Override
  public void setImageUrls(String imageUrlsJson) {
    this.imageUrl = imageUrlsJson;
  }

  @Override
  public String getButtonText() {
    return buttonText;
  }

  @Override
  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  @Override
  public String getLogoUrl() {
    return logoUrl;
  }

  @Override
  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  @Override
  public String getVideoUrl() {
    return videoUrl;
  }

  @Override
  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  @Override
  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  @Override
  public void setExtraData(String extraData) {
    this.extraData = extraData;
  }

  @Override
  public void setLandingUrl(String landingUrl) {
    this.landingUrl = landingUrl;
  }

  @Override
  public String getAdId() {
    return adId;
  }

  @Override
  public void setAdId(String adId) {
    this.adId = adId;
  }

  @Override
  public String getSourceName() {
    return sourceName;
  }

  @Override
  public String getExtraData() {
    return extraData;
  }

  @Override
  public int getSortOrder() {
    return sortOrder;
  }

  @Override
  public String getLandingUrl() {
    return landingUrl;
  }

  @Override
  public void setTagLine(String tagLine) {
    this.tagLine = tagLine;
  }

  @Override
  public String getTagLine() {
    return tagLine;
  }

  @Override
  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  @Override
  public String getIconUrl() {
    return iconUrl;
  }

  @Override
  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  @Override
  public String getAppName() {
    return appName;
  }

  @Override
  public void setAppName(String appName) {
    this.appName = appName;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  @Override
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public String getDeepLink() {
    return deepLink;
  }

  @Override
  public void setDeepLink(String deepLink) {
    this.deepLink = deepLink;
  }

  @Override
  public int getMaterialType() {
    return materialType;
  }

  @Override
  public void setMaterialType(int materialType) {
    this.materialType = materialType;
  }
}
