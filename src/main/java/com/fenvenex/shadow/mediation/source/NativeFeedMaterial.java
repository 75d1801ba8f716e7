package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.FeedInteractionListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A feed ad the caller renders itself from its texts and images.
 */
public abstract class NativeFeedMaterial extends FeedMaterial {

    public NativeFeedMaterial(MaterialInfo info) {
        super(info);
    }

    public abstract String getTemplate();

    /**
     * The material's own listener for a feed ad: its show and click reach the caller's feed listener.
     */
    public static class ListenerAdapter implements InteractionListener {

        private final FeedMaterial material;
        private final FeedInteractionListener listener;

        public ListenerAdapter(FeedMaterial material, FeedInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow(material);
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick(material);
            }
        }

        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onAdComplete() {
        }
    }
}
