package com.fenvenex.shadow.mediation.splash;

import android.content.Context;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.api.AdLoader;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.config.AdSlotItem;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The mediation registry: each platform's loader by platform id (registered at the SDK's start), each slot's
 * platform list from the slot settings (res/raw/ad_slots.json), and the black box of requests not to report.
 */
public class MediationManager {

    private static final MediationManager INSTANCE = new MediationManager();

    private final Map<String, MaterialLoader> loaders = new HashMap<>();
    private final Map<String, SplashLoaderFactory> splashLoaders = new HashMap<>();
    private final Map<String, List<AdSlotItem>> slots = new HashMap<>();
    private final BlackBox blackBox = new BlackBox();

    public static MediationManager getInstance() {
        return INSTANCE;
    }

    /** Reads the slot settings: {"slots": {slot id: [platform entries]}, "blackbox": [rules]}. */
    public synchronized void loadSettings(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.ad_slots)) {
            JSONObject root = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject slotsJson = root.getJSONObject("slots");
            Gson gson = new Gson();
            slots.clear();
            for (Iterator<String> keys = slotsJson.keys(); keys.hasNext(); ) {
                String slotId = keys.next();
                AdSlotItem[] items = gson.fromJson(slotsJson.getJSONArray(slotId).toString(), AdSlotItem[].class);
                slots.put(slotId, Arrays.asList(items));
            }
            blackBox.setRules(root.getJSONArray("blackbox"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Bad slot settings", e);
        }
    }

    public synchronized List<AdSlotItem> getSlotItems(String slotId) {
        return slots.get(slotId);
    }

    public synchronized void register(String platformId, MaterialLoader loader) {
        loaders.put(platformId, loader);
    }

    public synchronized MaterialLoader getRequester(String platformId) {
        return loaders.get(platformId);
    }

    public synchronized void registerSplash(String platformId, SplashLoaderFactory factory) {
        splashLoaders.put(platformId, factory);
    }

    /** A new splash loader of the platform (a loader serves one splash), or null for an unknown platform. */
    public synchronized AdLoader getSplashLoader(String platformId) {
        SplashLoaderFactory factory = splashLoaders.get(platformId);
        return factory != null ? factory.create() : null;
    }

    public BlackBox getBlackBox() {
        return blackBox;
    }

    /**
     * Rules of requests whose events are not reported. A rule blocks a request when each of its keys (mediaId,
     * channel, requestType, pageType) equals the request's value.
     */
    public static class BlackBox {

        private JSONArray rules = new JSONArray();

        public synchronized void setRules(JSONArray rules) {
            this.rules = rules;
        }

        public synchronized boolean isBlocked(String mediaId, String channel, int requestType, String pageType) {
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (matches(rule, "mediaId", mediaId) && matches(rule, "channel", channel)
                        && matches(rule, "requestType", String.valueOf(requestType))
                        && matches(rule, "pageType", pageType)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean matches(JSONObject rule, String key, String value) {
            return !rule.has(key) || rule.optString(key).equals(value);
        }
    }

    /** Makes a platform's splash loaders. */
    public interface SplashLoaderFactory {
        AdLoader create();
    }
}
