/*
 * Base class for ad sources that describe one ad from an AdConfig and load it through the
 * subclass's doLoad. loadMaterial checks and sets the static loading flag, wraps the caller's
 * listener in loadListener, and then calls doLoad. The subclass reports back through loadListener,
 * which clears the flag and forwards the outcome; on a successful result it also notifies the
 * reward, and it always reports the close. The getters read straight from the config and fall back
 * to null, -1 or 0 when no config is set.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvenex.shadow.mediation.api.AdConfig;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.MaterialLoadListener;
import com.fenvenex.shadow.mediation.report.AdReporter;

import java.util.ArrayList;
import java.util.List;

import sdk.common.base.util.RewardNotifier;

/**
 * 封装物料资源
 */
public abstract class AbstractMaterialSource extends Material implements MaterialMeta {
    /**
     * Because the flag is static, one load in progress blocks loadMaterial on every source
     * instance, not only this one. Because it is volatile, a write in one thread is seen by the
     * next check in another.
     */
    public static volatile boolean loading = false;

    protected AdConfig materialInfo;
    /**
     * loadMaterial sets this before doLoad runs. Subclasses must report through this wrapper
     * rather than the caller's listener, or loading is never cleared and every later loadMaterial
     * returns false.
     */
    protected MaterialLoadListener loadListener;

    public AbstractMaterialSource(AdConfig info) {
        super();
        this.materialInfo = info;
    }

    /**
     * 执行加载操作
     */
    protected abstract void doLoad(Activity activity);

    /**
     * 加载素材资源
     *
     * @param listener 素材加载回调
     * @return 触发加载
     */
    @Override
    public final boolean loadMaterial(Activity activity, final MaterialLoadListener listener) {
        // While any load is in flight, the method returns false without replacing loadListener or
        // calling doLoad.
        if (loading) {
            return false;
        }
        loadListener = new MaterialLoadListener() {
            @Override
            public void onLoadError(RewardVideoError error) {
                loading = false;
                if (listener != null) {
                    listener.onLoadError(error);
                }
            }

            @Override
            public void onLoadResult(LoadResult result) {
                loading = false;
                if (listener != null) {
                    listener.onLoadResult(result);
                }

                if (result != null && result.isSuccess()) {
                    RewardNotifier.notifyReward();
                }
                // The close is reported after every result, successful or not, and only after the
                // caller's listener has run.
                AdReporter.reportAdClose(AbstractMaterialSource.this);
            }
        };
        // The flag is set before doLoad, so a callback fired synchronously inside doLoad clears it
        // instead of having it overwritten afterwards.
        loading = true;
        doLoad(activity);
        return true;
    }

    @Override
    public List<AdItemInfo> buildRequestList() {
        // An empty or null item string yields null rather than an empty list, so callers must
        // check for null.
        if (TextUtils.isEmpty(materialInfo.getItemInfo())) {
            return null;
        }

        // Otherwise the result is a one-element list built from that string.
        AdItemInfo item = new AdItemInfo(materialInfo.getItemInfo());
        List<AdItemInfo> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    @Override
    public String getMaterialId() {
        return null;
    }

    @Override
    public String getTitle() {
        return materialInfo != null ? materialInfo.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return materialInfo != null ? materialInfo.getDescription() : null;
    }

    @Override
    public String getIconUrl() {
        return materialInfo != null ? materialInfo.getIconUrl() : null;
    }

    @Override
    public String getBrandName() {
        return materialInfo != null ? materialInfo.getBrandName() : null;
    }

    @Override
    public String getVideoUrl() {
        return materialInfo != null ? materialInfo.getVideoUrl() : null;
    }

    @Override
    public String getPackageName() {
        return materialInfo != null ? materialInfo.getPackageName() : null;
    }

    @Override
    public int getInteractionType() {
        return materialInfo != null ? materialInfo.getInteractionType() : -1;
    }

    @Override
    public String getSource() {
        return materialInfo != null ? materialInfo.getSourceName() : null;
    }

    @Override
    public String getImageUrl() {
        return materialInfo != null ? materialInfo.getImageUrl() : null;
    }

    @Override
    public int getMaterialType() {
        return materialInfo != null ? materialInfo.getMaterialType() : 0;
    }

    @Override
    public String getAppName() {
        return materialInfo != null ? materialInfo.getAppName() : null;
    }

    @Override
    public String getDeepLink() {
        return materialInfo != null ? materialInfo.getDeepLink() : null;
    }

    @Override
    public String getLandingUrl() {
        return materialInfo != null ? materialInfo.getLandingUrl() : null;
    }

    @Override
    public String getClickUrl() {
        return materialInfo != null ? materialInfo.getClickUrl() : null;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        super.setInteractionListener(listener);
    }
}
