package com.pelraria.business;

import com.pelraria.haibu.R;

/**
 * The backend's endpoints, under the base URL from the app's settings (api_base_url).
 */
public class ApiUrls {

    private static final String BASE_URL = AppContextHolder.getContext().getString(R.string.api_base_url);

    public static final String HABIT_ALARM_LIST = BASE_URL + "habit/alarms";
}
