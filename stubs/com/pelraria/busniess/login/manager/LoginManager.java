// Stand-in for the sign-in service behind LoginManager: signs in at once as the stand-in account.
package com.pelraria.busniess.login.manager;

import android.content.Context;
import android.os.Bundle;

import com.pelraria.business.app.utils.UserUtils;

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

    public void login(Context context, Bundle bundle) {
        UserUtils.setLoginToken(TOKEN);
    }
}
