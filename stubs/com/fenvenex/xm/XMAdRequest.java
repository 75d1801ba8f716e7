// Stand-in for the XM ad SDK: a request of the XMAdLoader API, built with XMAdRequest.Builder.
package com.fenvenex.xm;

import java.util.Map;

public class XMAdRequest {

    public String slotId;
    public String pageType;
    public String channel;
    public int adCount;
    public int adType;
    public String keywords;
    public int position;
    public String category;
    public int pageIndex;
    public String tag;
    public int imageWidth;
    public int imageHeight;
    public Map<String, String> extras;

    public static class Builder {
        private final XMAdRequest request = new XMAdRequest();

        public Builder slotId(String slotId) {
            request.slotId = slotId;
            return this;
        }

        public Builder pageType(String pageType) {
            request.pageType = pageType;
            return this;
        }

        public Builder channel(String channel) {
            request.channel = channel;
            return this;
        }

        public Builder adCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public Builder adType(int adType) {
            request.adType = adType;
            return this;
        }

        public Builder keywords(String keywords) {
            request.keywords = keywords;
            return this;
        }

        public Builder position(int position) {
            request.position = position;
            return this;
        }

        public Builder category(String category) {
            request.category = category;
            return this;
        }

        public Builder pageIndex(int pageIndex) {
            request.pageIndex = pageIndex;
            return this;
        }

        public Builder tag(String tag) {
            request.tag = tag;
            return this;
        }

        public Builder imageWidth(int imageWidth) {
            request.imageWidth = imageWidth;
            return this;
        }

        public Builder imageHeight(int imageHeight) {
            request.imageHeight = imageHeight;
            return this;
        }

        public Builder extras(Map<String, String> extras) {
            request.extras = extras;
            return this;
        }

        public XMAdRequest build() {
            return request;
        }
    }
}
