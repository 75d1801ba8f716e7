/*
 * A mutable bean for one track, shared by reference: AudioPlayerManager writes its position,
 * duration, URL, end time and unlock type into the same object that the play list holds.
 */
package com.pelraria.busniess.listening.bean;

/**
 * One audio track with its album, lock state and playback position; stored as JSON by the history DAOs.
 */
public class AudioBean {

    private String trackId;
    private String albumId;
    /**
     * AudioPlayerManager treats 1, 2 and 5 as locked; a track in one of those states posts LOCKED
     * instead of playing.
     */
    private int unlockType;
    private int unlockGold;
    private String title;
    private String coverUrl;
    private String bigCoverUrl;
    private String albumTitle;
    private int order_num;
    private int totalCount;
    private int play_count;
    /**
     * When the play URL stops working, in ms since the epoch: a value at or before now makes play
     * post URL_EXPIRED.
     */
    private long end_time;
    /**
     * An empty or null URL also counts as expired, so play waits for updateAudioSource.
     */
    private String url;
    /**
     * Position in ms: set to 0 when play starts, updated each second while playing and by seekTo,
     * and set to duration on completion.
     */
    private int current;
    /**
     * Length in ms, taken from MediaPlayer once it is prepared; 0 until then.
     */
    private int duration;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public int getUnlockGold() {
        return unlockGold;
    }

    public void setUnlockGold(int unlockGold) {
        this.unlockGold = unlockGold;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBigCoverUrl() {
        return bigCoverUrl;
    }

    public void setBigCoverUrl(String bigCoverUrl) {
        this.bigCoverUrl = bigCoverUrl;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
