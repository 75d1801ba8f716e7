/*
 * Listens to one CachedMaterial's display callbacks and sends at most one exposure, one click and
 * one close statistic for it. Each handler sets its own flag first, then drops the event if the
 * item, its request context or the MediationManager blocklist rules it out, and only then calls
 * reportEvent. reportEvent builds an ImpressionEvent with a numeric action code. The video
 * callbacks do nothing.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.splash.MediationManager;
import com.fenvenex.shadow.mediation.source.CachedMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest;

import org.json.JSONObject;

public class ImpressionTracker implements AdEventListener {

    private CachedMaterial adItem;
    /**
     * Each flag is set before the null and blocklist checks, so an attempt that is dropped still
     * uses up that event's one chance for this tracker.
     */
    private boolean impressionReported = false;
    private boolean clickReported = false;
    private boolean closeReported = false;

    public ImpressionTracker(CachedMaterial adItem) {
        this.adItem = adItem;
    }

    /**
     * The payload JSON holds only the package name. Any exception while building or reporting the
     * event is caught and printed, so a failure never reaches the caller of the listener method.
     */
    private void reportEvent(int adEventType, CachedMaterial adItem, AdRequest context) {
        try {
            JSONObject object = new JSONObject();
            object.put("packageName", adItem.getPackageName());

            ImpressionEvent event = new ImpressionEvent(Environment.get().getImpressionEventType(), 1,
                    adEventType,
                    object.toString(),
                    context.positionId, context.slotType, context.appTypeId, context.slotId, adItem.getAdId(),
                    context.pageType, "null", context.groupId, context.bucket);
            Environment.get().report(new StatEvent(event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExposure(int viewOffset) {
        if (impressionReported) {
            return;
        }
        impressionReported = true;
        if (adItem == null) {
            return;
        }
        AdRequest adRequestContext = adItem.getRequestContext();
        if (adRequestContext == null) {
            return;
        }
        MediationManager manager = MediationManager.getInstance();
        // 检查处于黑名单中 不上报
        if (manager.getBlackBox().isBlocked(adRequestContext.mediaId, adRequestContext.channel,
                adRequestContext.requestType, adRequestContext.pageType)) {
            return;
        }
        // Action code 1001 is sent for the first exposure. viewOffset is not used.
        reportEvent(1001, adItem, adRequestContext);
    }

    @Override
    public void onVideoStart() {
    }


    @Override
    public void onVideoProgress(int position) {
    }

    @Override
    public void onVideoError(int errorCode) {
    }

    @Override
    public void onClick() {
        if (clickReported) {
            return;
        }
        clickReported = true;
        if (adItem == null) {
            return;
        }
        AdRequest adRequestContext = adItem.getRequestContext();
        if (adRequestContext == null) {
            return;
        }
        MediationManager manager = MediationManager.getInstance();
        // 检查处于黑名单中 不上报
        if (manager.getBlackBox().isBlocked(adRequestContext.mediaId, adRequestContext.channel,
                adRequestContext.requestType, adRequestContext.pageType)) {
            return;
        }

        // A click sends two events, 1003 and then 1002, both under the same one-time guard.
        reportEvent(1003, adItem, adRequestContext);
        reportEvent(1002, adItem, adRequestContext);
    }

    @Override
    public void onClose() {
        if (closeReported) {
            return;
        }
        closeReported = true;
        if (adItem == null) {
            return;
        }
        AdRequest adRequestContext = adItem.getRequestContext();
        if (adRequestContext == null) {
            return;
        }
        MediationManager manager = MediationManager.getInstance();
        // 检查处于黑名单中 不上报
        if (manager.getBlackBox().isBlocked(adRequestContext.mediaId, adRequestContext.channel,
                adRequestContext.requestType, adRequestContext.pageType)) {
            return;
        }
        // Action code 1004 is sent for the first close.
        reportEvent(1004, adItem, adRequestContext);
    }
}
