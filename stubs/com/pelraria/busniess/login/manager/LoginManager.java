// Stand-in for the sign-in service behind LoginManager: signs in at once as the stand-in account and opens the
// screen the caller asked for.
package com.pelraria.busniess.login.manager;

import android.content.Context;
import android.os.Bundle;

import com.pelraria.business.app.utils.UserUtils;
import com.pelraria.busniess.listening.view.activity.ListeningAudioDetailActivity;

public class LoginManager {

    /** The stand-in account's login token, known to the backend stand-in. */
    public static final String TOKEN = "lt-standin";
    private static LoginManager instance;

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Signs in, then opens the screen that the bundle's login_from names (21: the listening screen). */
    public void login(Context context, Bundle bundle) {
        UserUtils.setLoginToken(TOKEN);
        if (bundle != null && bundle.getInt("login_from") == 21) {
            ListeningAudioDetailActivity.start(context, bundle);
        }
    }
}
