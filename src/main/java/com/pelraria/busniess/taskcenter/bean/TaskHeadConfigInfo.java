/*
 * Collects configuration for the task-list header. It holds an ad image with countdown and chest
 * counts, plus jump details (img, url, title, mer_id, ori, and mini-program ids) that are filled
 * one at a time or in bulk from a walk-module Banner. setBanner is the only method with logic;
 * every other member is a plain getter or setter. TaskHeadCallback.onHeadConfigLoaded delivers it.
 */
package com.pelraria.busniess.taskcenter.bean;

import com.pelraria.busniess.walk.view.bean.Banner;

/**
 * 任务头部配置信息
 *
 */
public class TaskHeadConfigInfo {

    private int id;

    private String ad_img; //任务头部图片
    private int ad_time;//任务倒计时解锁按钮时间
    private int ad_num;//任务头部宝箱数量最大值
    private int has_num;//任务头部宝箱数
    private int ad_show;
    /**
     * A boolean that defaults to false when not set.
     */
    private boolean needShowVideo;
    private String img;
    private String popup_type;
    private String url;
    private String title;
    private String mp_appid;
    private String mp_id;
    private String mer_id;
    private String ori;

    // 设置时会同步覆盖 img、url、title、mer_id、ori
    private Banner banner;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public int getAd_time() {
        return ad_time;
    }

    public void setAd_time(int ad_time) {
        this.ad_time = ad_time;
    }

    public int getAd_num() {
        return ad_num;
    }

    public void setAd_num(int ad_num) {
        this.ad_num = ad_num;
    }

    public int getHas_num() {
        return has_num;
    }

    public void setHas_num(int has_num) {
        this.has_num = has_num;
    }

    public int getAd_show() {
        return ad_show;
    }

    public void setAd_show(int ad_show) {
        this.ad_show = ad_show;
    }

    public void setNeedShowVideo(boolean needShowVideo) {
        this.needShowVideo = needShowVideo;
    }

    public boolean isNeedShowVideo() {
        return needShowVideo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPopup_type() {
        return popup_type;
    }

    public void setPopup_type(String popup_type) {
        this.popup_type = popup_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp_appid() {
        return mp_appid;
    }

    public void setMp_appid(String mp_appid) {
        this.mp_appid = mp_appid;
    }

    public String getMp_id() {
        return mp_id;
    }

    public void setMp_id(String mp_id) {
        this.mp_id = mp_id;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public String getOri() {
        return ori;
    }

    public void setOri(String ori) {
        this.ori = ori;
    }

    public Banner getBanner() {
        return banner;
    }

    /**
     * The five fields are copied from the banner only when it is non-null. A null banner clears
     * the stored banner but leaves img, url, title, mer_id and ori as they were. Order matters:
     * setImg("a") then setBanner(b) leaves img as b's image, but setBanner(b) then setImg("a")
     * leaves img "a" while getBanner still returns b. popup_type, mp_appid and mp_id are never
     * touched.
     */
    public void setBanner(Banner banner) {
        if (banner != null) {
            this.img = banner.getImg_url();
            this.url = banner.getJump_url();
            this.title = banner.getTitle();
            this.mer_id = banner.getMer_id();
            this.ori = banner.getOpen_style();
        }
        // The assignment comes after the copy, so a null argument still replaces a banner set
        // earlier.
        this.banner = banner;
    }
}
