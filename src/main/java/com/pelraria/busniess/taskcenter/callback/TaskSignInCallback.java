/*
 * Listener for a sign-in attempt: success delivers TaskCenterSignInfo, failure carries nothing.
 */
package com.pelraria.busniess.taskcenter.callback;

import com.pelraria.busniess.taskcenter.bean.TaskCenterSignInfo;

/**
 * 签到回调
 *
 */
public interface TaskSignInCallback {

    void onSignInSuccess(TaskCenterSignInfo taskCenterSignInfo);

    void onSignInError();
}
