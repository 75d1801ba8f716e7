/*
 * Carries one banner's image URL, jump URL, title, mer_id and open_style. Only jump_url and
 * open_style have setters here. BannerJumpManager reads only the jump URL and does nothing when it
 * is empty.
 */
package com.pelraria.busniess.walk.view.bean;

public class Banner {

    private String img_url;
    private String jump_url;
    private String title;
    private String mer_id;
    private String open_style;

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getTitle() {
        return title;
    }

    public String getMer_id() {
        return mer_id;
    }

    public String getOpen_style() {
        return open_style;
    }

    public void setOpen_style(String open_style) {
        this.open_style = open_style;
    }
}
