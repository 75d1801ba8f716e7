/*
 * Carries one props entry as ten mutable fields with paired getters and setters and no logic. Ints
 * read 0 and strings read null until they are set.
 */
package com.pelraria.busniess.taskcenter.bean;

public class TaskCenterPropsInfo {
    /**
     * Field and accessor names keep their snake_case form, such as getPack_image. Any
     * property-name-based mapping therefore sees keys like pack_image and end_times unchanged.
     */
    private String pack_image;
    private String big_image;
    private int max;
    private int hour;
    private int multiple;
    private String image;
    private int count;
    private String card_key;
    private int status;
    /**
     * This is the only long field, so it holds values beyond the int range, up to about 9.2e18,
     * without overflow. It reads 0 if never set.
     */
    private long end_times;

    public String getPack_image() {
        return pack_image;
    }

    public void setPack_image(String pack_image) {
        this.pack_image = pack_image;
    }

    public String getBig_image() {
        return big_image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCard_key() {
        return card_key;
    }

    public void setCard_key(String card_key) {
        this.card_key = card_key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEnd_times() {
        return end_times;
    }

    public void setEnd_times(long end_times) {
        this.end_times = end_times;
    }
}
