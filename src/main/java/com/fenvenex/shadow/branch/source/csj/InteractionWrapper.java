package com.fenvenex.shadow.branch.source.csj;

import com.fenvenex.shadow.mediation.api.AdDisplayListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.source.Material;

/**
 * Hands a displayed material's show and click on to the caller's display listener.
 */
public class InteractionWrapper implements InteractionListener {

    private final Material material;
    private final AdDisplayListener listener;

    public InteractionWrapper(Material material, AdDisplayListener listener) {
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
        // A displayed express ad stays in its container: it is never dismissed.
    }

    @Override
    public void onAdComplete() {
        // An express ad has no end to tell.
    }
}
