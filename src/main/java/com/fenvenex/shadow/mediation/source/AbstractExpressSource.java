/*
 * Declares what an SDK-rendered ad must provide: its rendered view, the binding of click, creative
 * and dislike views and of media into a DisplayContainer, image loading by index, rendering and
 * its item list; creative text comes through AdResult from the MaterialInfo.
 */
package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.api.AdDisplayListener;
import com.fenvenex.shadow.mediation.api.MaterialInfo;
import com.fenvenex.shadow.mediation.display.DisplayConfig;
import com.fenvenex.shadow.mediation.display.container.DisplayContainer;

import java.util.List;

/**
 * A template ("express") ad: the SDK renders its view, the caller puts it into a display container.
 */
public abstract class AbstractExpressSource extends AdResult {

    public AbstractExpressSource(MaterialInfo info) {
        super(info);
    }

    public abstract View getAdView(Context context);

    public abstract void bindView(Context context, ViewGroup container, List<View> clickViews,
                                  List<View> creativeViews, View dislikeView, AdDisplayListener listener);

    public abstract void bindMedia(DisplayContainer container, DisplayConfig config, AdDisplayListener listener);

    public abstract void bindImage(ImageView imageView, int index);

    public abstract void render(DisplayContainer container);

    public abstract List<AdItemInfo> getMaterials();

    /**
     * Redeclared abstract over AdResult's version, so each subclass names its source itself
     * instead of reading it from the MaterialInfo.
     */
    public abstract String getSourceName();
}
