/*
 * Listener receiving either a loaded SignedInfo or a bare error notice.
 */
package com.pelraria.busniess.taskcenter.callback;

import com.pelraria.busniess.taskcenter.bean.SignedInfo;

/**
 * 签到状态回调
 *
 */
public interface SignedCallback {

    void onSignedLoaded(SignedInfo signedInfo);

    void onSignedError();
}
