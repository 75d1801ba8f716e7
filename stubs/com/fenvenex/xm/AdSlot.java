// Stand-in for the XM ad SDK: an ad slot request, built with AdSlot.Builder.
package com.fenvenex.xm;

import java.util.Map;

public class AdSlot {

    public String pageType;
    public String gameType;
    public String newsType;
    public int adCount;
    public String slotId;
    public int slotWidth;
    public int slotHeight;
    public String appTypeId;
    public int position;
    public int subPosition;
    public int renderType;
    public String userTag;
    public Map<String, String> extra;
    public int rewardType;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPageType(String pageType) {
            slot.pageType = pageType;
            return this;
        }

        public Builder setGameType(String gameType) {
            slot.gameType = gameType;
            return this;
        }

        public Builder setNewsType(String newsType) {
            slot.newsType = newsType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setSlotWidth(int slotWidth) {
            slot.slotWidth = slotWidth;
            return this;
        }

        public Builder setSlotHeight(int slotHeight) {
            slot.slotHeight = slotHeight;
            return this;
        }

        public Builder setAppTypeId(String appTypeId) {
            slot.appTypeId = appTypeId;
            return this;
        }

        public Builder setPosition(int position) {
            slot.position = position;
            return this;
        }

        public Builder setSubPosition(int subPosition) {
            slot.subPosition = subPosition;
            return this;
        }

        public Builder setRenderType(int renderType) {
            slot.renderType = renderType;
            return this;
        }

        public Builder setUserTag(String userTag) {
            slot.userTag = userTag;
            return this;
        }

        public Builder setExtra(Map<String, String> extra) {
            slot.extra = extra;
            return this;
        }

        public Builder setRewardType(int rewardType) {
            slot.rewardType = rewardType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
