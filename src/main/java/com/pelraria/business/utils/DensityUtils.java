package com.pelraria.business.utils;

import com.pelraria.business.AppContextHolder;

public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28px.
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
