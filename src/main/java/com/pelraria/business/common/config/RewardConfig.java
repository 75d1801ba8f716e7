/*
 * A singleton that serves the reward dialog's title and description from string resources.
 */
package com.pelraria.business.common.config;

import com.pelraria.business.utils.ResUtils;
import com.pelraria.haibu.R;

/**
 * The texts of the reward dialog.
 */
public class RewardConfig {

    private static final RewardConfig INSTANCE = new RewardConfig();

    public static RewardConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Read on each call through AppContextHolder's context, so the holder must be set before this
     * is called.
     */
    public String getTitle() {
        return ResUtils.getString(R.string.reward_config_title);
    }

    public String getDescription() {
        return ResUtils.getString(R.string.reward_config_description);
    }
}
