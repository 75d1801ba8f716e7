package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.api.FeedInteractionListener;
import com.fenvenex.shadow.mediation.api.MaterialInfo;
import com.fenvenex.shadow.mediation.display.MaterialView;
import com.fenvenex.shadow.mediation.display.config.DisplayConfig;

import java.util.Collections;
import java.util.List;

/**
 * A feed (in-stream) ad: the caller binds its views, shows its label and reads its images.
 */
public abstract class FeedMaterial extends AdResult {

    public FeedMaterial(MaterialInfo info) {
        super(info);
    }

    public abstract void setDisplayConfig(DisplayConfig config);

    public abstract void registerViewForInteraction(Context context, ViewGroup container, List<View> clickViews,
                                                    List<View> creativeViews, View closeView,
                                                    FeedInteractionListener listener);

    /** Shows the ad label in the view; corner 1 asks for the round one. */
    public abstract void showAdLabel(ImageView imageView, int corner);

    public abstract List<MaterialImage> getImageList();

    /** The whole view is the ad's click area; the platform tells its show and click. */
    @Override
    public void bindView(MaterialView view, com.fenvenex.shadow.mediation.display.DisplayConfig config,
                         final com.fenvenex.shadow.mediation.callback.InteractionListener listener) {
        super.bindView(view, config, listener);
        registerViewForInteraction(view.getContext(), view, Collections.<View>singletonList(view), null,
                view.getCloseView(), new FeedInteractionListener() {
                    @Override
                    public void onAdShow(FeedMaterial material) {
                        if (listener != null) {
                            listener.onShow();
                        }
                    }

                    @Override
                    public void onAdClick(FeedMaterial material) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
    }
}
