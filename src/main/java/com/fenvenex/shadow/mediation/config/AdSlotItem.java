/*
 * Plain data holder for one platform entry of a slot. Its public mutable fields have no checks and
 * no defaults beyond Java's zero and null, so an absent number reads as 0 and an absent string as
 * null. getPlatformId returns the platform field.
 */
package com.fenvenex.shadow.mediation.config;

/**
 * One platform entry of a slot in the slot settings (res/raw/ad_slots.json).
 */
public class AdSlotItem {

    public String platform;
    public String tagId;
    public String cacheKey;
    public String appId;
    public int count;
    public int adType;
    public String slotType;
    public String subType;
    public String deviceId;
    public String placementId;
    public int level;
    public String group;
    public int weight;
    public String encodedKey;
    public String extAppId;
    public int onJump;
    public int onSetting;
    public int overrideVal;
    public String overrideExtra;

    public String getPlatformId() {
        return platform;
    }
}
