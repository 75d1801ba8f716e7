/*
 * Posts each analytics event as form params, together with the login token, to report/stat under
 * the api_base_url resource, and discards the answer.
 */
package com.pelraria.business.stat.report;

import com.pelraria.business.app.utils.UserUtils;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.business.utils.ResUtils;
import com.pelraria.haibu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events to the backend's report collector.
 */
public class StatReporter {

    /** For requests whose answer nobody reads. */
    public static final HttpCallback IGNORED = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onFailure(String message) {
        }
    };

    public static void report(String id, String type, String p1, String p2, String value, String action) {
        Map<String, String> params = new HashMap<>();
        // Empty when signed out, so events are still sent without a user.
        params.put("lt", UserUtils.getLoginToken());
        params.put("id", id);
        params.put("type", type);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("value", value);
        params.put("action", action);
        // IGNORED discards both outcomes, so a failed report is neither retried nor seen by
        // anyone.
        HttpManager.request(ResUtils.getString(R.string.api_base_url) + "report/stat", params, IGNORED);
    }
}
