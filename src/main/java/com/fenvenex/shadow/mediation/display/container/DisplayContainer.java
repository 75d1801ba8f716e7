package com.fenvenex.shadow.mediation.display.container;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Host layout of a displayed material: one slot for a view the app renders itself, one for a view
 * the ad SDK renders (template).
 */
public class DisplayContainer extends FrameLayout {
    private final FrameLayout customRenderContainer;
    private final FrameLayout templateRenderContainer;

    public DisplayContainer(Context context) {
        super(context);
        customRenderContainer = new FrameLayout(context);
        templateRenderContainer = new FrameLayout(context);
        addView(customRenderContainer);
        addView(templateRenderContainer);
    }

    public ViewGroup getCustomRenderContainer() {
        return customRenderContainer;
    }

    public ViewGroup getTemplateRenderContainer() {
        return templateRenderContainer;
    }
}
