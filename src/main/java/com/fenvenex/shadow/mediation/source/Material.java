/*
 * Holds the shared state of one loaded ad: its request context, exposure and click counts, expiry
 * clock, bidding price, download listeners and the activity view it sits in. Platform code reports
 * events to getInteractionListener, and the delegate set in the constructor passes each event to
 * the impression tracker, then the dismiss report, then the caller's listener. A pool uses
 * isPlayable and recoverPreExposure to drop a material after a delay or once it is shown. Creative
 * getters return null or 0 here and are filled by subclasses such as AdResult.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.WeakRef;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.MaterialItem;
import com.fenvenex.shadow.mediation.api.MaterialPool;
import com.fenvenex.shadow.mediation.display.DisplayConfig;
import com.fenvenex.shadow.mediation.display.MaterialView;
import com.fenvenex.shadow.mediation.display.infobar.InfoBar;
import com.fenvenex.shadow.mediation.report.AdReporter;
import com.fenvenex.shadow.mediation.report.ImpressionTracker;
import com.fenvenex.xm.XMClickInfo;
import com.fenvenex.xm.entity.AbsAdvEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One loaded ad. Its interaction goes through an InteractionListenerProxy (show and click reports) to the material's
 * own listener, which tells the report tracker and then the caller's listener. It expires 30 minutes after it was
 * loaded or last handed out of a pool.
 */
public abstract class Material implements CachedMaterial, MaterialItem {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, measured on the elapsed-realtime clock, which keeps counting
     * through device sleep and ignores wall-clock changes.
     */
    private static final long EXPIRE_MS = 30 * 60 * 1000L;

    private final InteractionListenerProxy proxy = new InteractionListenerProxy(this);
    private final HashSet<WeakRef<AdEventListener>> downloadListeners = new HashSet<>();
    private final XMClickInfo clickInfo = new XMClickInfo(0, 0);
    private InteractionListener listener;
    private AdRequest requestContext;
    private ImpressionTracker reportListener;
    private DownloadStatus downloadStatus;
    private ViewGroup adContentView;
    private Handler recoverHandler;
    private Runnable recoverRunnable;
    /**
     * Set at construction, so a new material starts with the full 30 minutes.
     */
    private long lastPickedTime = SystemClock.elapsedRealtime();
    private int exposedCount;
    private int clickCount;
    private int lowerEcpm;
    private boolean fromQueue;
    protected boolean isVideoCompleted;

    protected Material() {
        // The delegate reads reportListener, requestContext and listener at event time, not now,
        // so setters called after construction still take effect for later events.
        proxy.setDelegate(new InteractionListener() {
            @Override
            public void onAdShow() {
                // The tracker hears each event before the caller, so its record is made even if
                // the caller's callback throws.
                if (reportListener != null) {
                    reportListener.onExposure(0);
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (reportListener != null) {
                    reportListener.onClick();
                }
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdDismiss() {
                if (reportListener != null) {
                    reportListener.onClose();
                }
                // Only the dismiss path sends its own report here; without a request context that
                // report is skipped while the tracker and caller still hear the event.
                if (requestContext != null) {
                    AdReporter.reportAdDismiss(requestContext);
                }
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdComplete() {
                // Completion reaches the caller only and is not passed to the tracker.
                if (listener != null) {
                    listener.onAdComplete();
                }
            }
        });
    }

    /**
     * Returns the proxy, not the caller's listener, so platform callbacks pass through the
     * reporting chain; calling the stored listener directly would skip the tracker and the dismiss
     * report.
     */
    public InteractionListener getInteractionListener() {
        return proxy;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public AdRequest getRequestContext() {
        return requestContext;
    }

    @Override
    public void setRequestContext(AdRequest requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public boolean isExpired() {
        // Strictly greater than: picked at 1,000,000 ms, the material is still fresh at 2,800,000
        // and expired at 2,800,001.
        return SystemClock.elapsedRealtime() - lastPickedTime > EXPIRE_MS;
    }

    public void increaseExposedCount() {
        exposedCount++;
    }

    @Override
    public boolean isExposed() {
        return exposedCount > 0;
    }

    /** Can still be shown. */
    @Override
    public boolean isPlayable() {
        // updateLastPickedTime restarts the expiry clock, but nothing here lowers exposedCount, so
        // a material shown once stays unplayable.
        return !isExpired() && !isExposed();
    }

    /** Once shown, the recovery of a pending material runs at once, so the pool drops it. */
    public void postPreExposureRunnable() {
        // Does nothing unless recoverPreExposure ran first; removing the pending delayed run
        // before posting makes the pool removal happen once, promptly on the handler's thread,
        // instead of again when the delay ends.
        if (recoverHandler != null) {
            recoverHandler.removeCallbacks(recoverRunnable);
            recoverHandler.post(recoverRunnable);
        }
    }

    @Override
    public void recoverPreExposure(Handler handler, long delay, final MaterialPool pool) {
        // Each call replaces the stored handler and runnable that postPreExposureRunnable later
        // uses.
        recoverHandler = handler;
        recoverRunnable = new Runnable() {
            @Override
            public void run() {
                pool.removePending(Material.this);
            }
        };
        handler.postDelayed(recoverRunnable, delay);
    }

    public void updateClickState() {
        if (requestContext != null) {
            // Writes into the request context object itself, so any report later built from the
            // same AdRequest carries clickType 1.
            requestContext.clickType = 1;
        }
    }

    @Override
    public void increaseClickCount() {
        clickCount++;
    }

    @Override
    public int getClickCount() {
        return clickCount;
    }

    @Override
    public void onBiddingWin(int biddingWinMaterialPrice) {
        // The winning bid price is kept as this material's lower eCPM and read back through
        // getLowerEcpm.
        lowerEcpm = biddingWinMaterialPrice;
    }

    @Override
    public int getLowerEcpm() {
        return lowerEcpm;
    }

    @Override
    public void updateLastPickedTime() {
        // Restarts the 30-minute expiry window from now.
        lastPickedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isFromQueue() {
        return fromQueue;
    }

    @Override
    public void setIsFromQueue(boolean isFromQueue) {
        fromQueue = isFromQueue;
    }

    @Override
    public void setReportDownloadListener(ImpressionTracker checker) {
        // Despite the method name, this sets the impression tracker that the delegate calls on
        // show, click and close.
        reportListener = checker;
    }

    @Override
    public void registerDownloadListener(AdEventListener listener) {
        downloadListeners.add(new WeakRef<>(listener));
    }

    public HashSet<WeakRef<AdEventListener>> getDownloadListenerRefSet() {
        return downloadListeners;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /** The ad's view sits in this content view of an activity; the material then lives as long as that activity. */
    public void setAdContentView(ViewGroup adContentView) {
        this.adContentView = adContentView;
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        // True only after setAdContentView got a non-null view.
        return adContentView != null;
    }

    @Override
    public Activity getHostActivity() {
        // Null when there is no content view or when its context is not itself an Activity, such
        // as a ContextWrapper around one.
        Context context = adContentView != null ? adContentView.getContext() : null;
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public XMClickInfo getXMClickInfo() {
        return clickInfo;
    }

    @Override
    public String getCacheKey() {
        // Returns null until a request context is set; getExtraParameters below follows the same
        // rule.
        return requestContext != null ? requestContext.cacheKey : null;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return requestContext != null ? requestContext.extra : null;
    }

    @Override
    public List<AdItemInfo> getItemInfoList() {
        // Delegates to buildRequestList, which returns null here, so callers get null unless a
        // subclass builds the list.
        return buildRequestList();
    }

    public List<AdItemInfo> buildRequestList() {
        return null;
    }

    @Override
    public boolean isVideoCompleted() {
        return isVideoCompleted;
    }

    @Override
    public void dealTimeOut(boolean isNewAdArrived) {
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getAdPlayableType() {
        return 0;
    }

    public boolean isDownloadAd() {
        return false;
    }

    public void setCeffect(int ceffect) {
    }

    public View getAdv(Rect containerRect) {
        return null;
    }

    @Override
    public String getMaterialId() {
        return null;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    /** The ad's source, which the info bar shows. */
    public String getSourceName() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getDeepLink() {
        return null;
    }

    @Override
    public AbsAdvEntity getAbsAdvEntity() {
        return null;
    }
    /**
     * Shows the material in the view: title, description and its source on the info bar. The view's close view, if
     * any, dismisses config.dialog. Show and click come from the platform's view registration (FeedMaterial).
     */
    public void bindView(MaterialView view, final DisplayConfig config, com.fenvenex.shadow.mediation.callback.InteractionListener listener) {
        // Each lookup is optional: a layout without adv_title, adv_desc, an info bar or a close
        // view simply skips that part.
        TextView title = view.findViewById(R.id.adv_title);
        if (title != null) {
            title.setText(getTitle());
        }
        TextView desc = view.findViewById(R.id.adv_desc);
        if (desc != null) {
            desc.setText(getDescription());
        }
        InfoBar infoBar = view.getInfoBar();
        if (infoBar != null) {
            infoBar.setSource(getSourceName());
        }
        View closeView = view.getCloseView();
        // config is dereferenced only when a close view exists, so config must be non-null for
        // layouts with a close view; with no dialog the close view gets no click listener.
        if (closeView != null && config.dialog != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the dismiss event, which then goes through
                    // getInteractionListener, the same entry platform callbacks use, so the
                    // tracker's close, the dismiss report and the caller all hear it.
                    config.dialog.dismiss();
                    getInteractionListener().onAdDismiss();
                }
            });
        }
    }
}
