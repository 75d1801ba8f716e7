/*
 * Sends one ad request per configured slot and feeds whatever comes back into a material pool.
 * startRoll queues an immediate background task that runs buildRequestList. For each slot not on
 * the optimize limit list, buildRequestList fills an AdRequest from the slot and the shared
 * AdSource, reports it, and passes it to the slot platform's loader with its own LoadCallback. The
 * callback gives each returned material a copy of the request with a weight parsed from the
 * material id, attaches download tracking to playable ones, adds them to the pool and reports the
 * response. Failures and empty results are reported with their error instead.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.lifecycle.DeviceFlags;
import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.base.Task;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialItem;
import com.fenvenex.shadow.mediation.api.MaterialPool;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.config.AdSlotItem;
import com.fenvenex.shadow.mediation.splash.MediationManager;
import com.fenvenex.shadow.mediation.report.AdReporter;
import com.fenvenex.shadow.mediation.report.ImpressionTracker;
import com.fenvenex.xm.optimize.OptimizeStrategy;
import com.fenvenex.xm.optimize.db.OptimizeDao;

import java.util.List;

public class RollLoader<T extends MaterialItem> {

    private final AdSource requestParams;
    private final MaterialPool<T> pool;
    private List<AdSlotItem> adConfigs;
    private String requestId;
    private final RequestTiming requestInfo;


    public RollLoader(AdSource requestParams, RequestTiming requestInfo, MaterialPool<T> pool, List<AdSlotItem> adConfigs, String requestId) {
        this.requestParams = requestParams;
        this.pool = pool;
        this.adConfigs = adConfigs;
        this.requestId = requestId;
        this.requestInfo = requestInfo;
    }

    private void buildRequestList() {
        // The limited tag ids come from the optimize store. A slot whose tagId is listed gets
        // neither a request nor a request report.
        List<String> limitedPosIds = OptimizeDao.getInstance().getLimitedPosIds();

        for (AdSlotItem item : adConfigs) {
            if (limitedPosIds.contains(item.tagId)) {
                continue;
            }
            AdRequest request = new AdRequest();
            request.clientId = Environment.get().getClientId();
            request.cacheKey = item.cacheKey;
            request.appId = item.appId;
            request.tagId = item.tagId;
            request.count = item.count;
            request.pageType = requestParams.getPageType();
            // requestTime is stamped per request and the retry count starts at 0. sourcePageType
            // starts out equal to pageType.
            request.requestTime = System.currentTimeMillis();
            request.retryCount = 0;
            request.sourcePageType = requestParams.getPageType();
            request.adType = item.adType;
            request.slotType = item.slotType;
            request.subType = item.subType;

            request.channel = requestParams.getChannel();
            request.subChannel = requestParams.getSubChannel();
            request.gameType = requestParams.getParam("gametype");
            request.except = requestParams.getParam("except");
            // Flags are sent as the strings "1" and "0". vivoStyle is true only when the vivostyle
            // parameter is exactly "1".
            request.deviceFlag = DeviceFlags.isEnabled() ? "1" : "0";
            request.appListInfo = requestParams.getAppListInfo();
            request.vivoStyle = "1".equals(requestParams.getParam("vivostyle"));
            request.deviceId = item.deviceId;
            request.placementId = item.placementId;
            request.level = item.level;

            request.group = item.group;
            // Every request from one roll shares the same requestId. The slot weight set here is
            // replaced, per material, in LoadCallback by the weight parsed from the material id.
            request.requestId = requestId;
            request.weight = item.weight;
            request.encodedKey = item.encodedKey;
            request.extAppId = item.extAppId;

            request.extra = requestParams.getExtra();

            request.optimizeStrategy = new OptimizeStrategy(item.tagId, item.onJump, item.onSetting, item.overrideVal, item.overrideExtra);
            // 上报广告请求
            AdReporter.reportAdRequest(request);

            MaterialLoader requester = MediationManager.getInstance().getRequester(item.getPlatformId());
            // Each request gets a new callback, so each keeps its own AdRequest to fill in with
            // the response.
            MaterialCallback callback = new LoadCallback(request, requestInfo, pool);
            requester.load(Environment.get().getContext(), request, callback);
        }
    }

    /**
     * 开始加载不带价格的Material
     */
    public void startRoll() {
        // buildRequestList runs on the environment's task executor at IMMEDIATE priority, not on
        // the caller's thread.
        Environment.get().execute(new Task() {
            @Override
            public TaskPriority getPriority() {
                return TaskPriority.IMMEDIATE;
            }

            @Override
            public void run() {
                buildRequestList();
            }

            @Override
            public String getName() {
                return "Mediation-Roll-UnPrice";
            }
        });
    }

    private static class LoadCallback<T extends MaterialItem> implements MaterialCallback<T> {

        private final AdRequest requestContext;
        private final MaterialPool<T> pool;
        private final RequestTiming requestInfo;


        public LoadCallback(AdRequest requestContext, RequestTiming requestInfo, MaterialPool<T> pool) {
            this.requestContext = requestContext;
            this.pool = pool;
            this.requestInfo = requestInfo;
        }

        @Override
        public void onLoaded(List<T> materials) {
            // A null or empty list is treated as a failure with code 6, so it is reported through
            // onLoadFailed rather than as a response.
            if (materials == null || materials.isEmpty()) {
                onLoadFailed(new LoadMaterialError(6, "callback empty"));
                return;
            }
            requestContext.responseTime = System.currentTimeMillis();
            requestContext.materialCount = materials.size();
            // finishedState records, as "1" or "0", whether the shared RequestTiming was already
            // marked finished when this response arrived.
            requestContext.finishedState = requestInfo.finished.get() ? "1" : "0";
            StringBuilder stringBuilder = new StringBuilder();

            for (T item : materials) {
                CachedMaterial material = (CachedMaterial) item;
                // Each material gets its own copy of the slot's context, for its own weight and playable type.
                AdRequest context = requestContext.copy();
                String materialId = material.getMaterialId();
                stringBuilder.append(materialId).append(",");
                context.adPlayableType = material.getAdPlayableType();
                // The pool sorts by this weight, and its bidding price in poll derives from it.
                context.weight = parseWeight(materialId);
                // 设置广告请求上下文
                material.setRequestContext(context);
                // Only playable materials get an ImpressionTracker, which is set as the report
                // listener and also registered as the download listener.
                if (material.isPlayable()) {
                    // 监听下载事件
                    ImpressionTracker tracker = new ImpressionTracker(material);
                    material.setReportDownloadListener(tracker);
                    material.registerDownloadListener(tracker);
                }
                pool.add(item);
            }
            String materialIds = stringBuilder.toString();
            // The trailing comma is trimmed, so "12,34," becomes "12,34".
            if (materialIds.length() > 0 && materialIds.contains(",")) {
                requestContext.materialIds = materialIds.substring(0, materialIds.lastIndexOf(","));
            }
            AdReporter.reportAdResponse(requestContext, materials);
        }


        @Override
        public void onLoadFailed(LoadMaterialError error) {
            // A failed response is still reported, with zero materials, the error's code and
            // message, and a null list.
            requestContext.responseTime = System.currentTimeMillis();
            requestContext.materialCount = 0;
            requestContext.errorCode = error.getCode();
            requestContext.errorMessage = error.getMessage();
            requestContext.finishedState = requestInfo.finished.get() ? "1" : "0";
            AdReporter.reportAdResponse(requestContext, null);
        }

        private int parseWeight(String materialId) {
            // A parsed value of 0 or below becomes 1, so every material entering the pool has a
            // positive weight. For example, 0 becomes 1 while 85 stays 85.
            int weight = Environment.get().toInt(materialId);
            return weight > 0 ? weight : 1;
        }
    }
}
