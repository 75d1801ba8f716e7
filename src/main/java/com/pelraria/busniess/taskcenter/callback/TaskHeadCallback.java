/*
 * Listener for header config: success passes a TaskHeadConfigInfo, failure carries no detail.
 */
package com.pelraria.busniess.taskcenter.callback;

import com.pelraria.busniess.taskcenter.bean.TaskHeadConfigInfo;

/**
 * 任务头部配置回调
 *
 */
public interface TaskHeadCallback {

    void onHeadConfigLoaded(TaskHeadConfigInfo taskHeadConfigInfo);

    void onHeadConfigError();
}
