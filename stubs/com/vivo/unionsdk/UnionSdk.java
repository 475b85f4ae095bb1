// Stand-in for the vivo account (union) SDK, a sign-in service that is not rebuilt here. Before
// init every login is cancelled; after it a local guest signs in, whose openId is made once and
// kept in this stand-in's own preferences.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UnionSdk {
    public interface LoginCallback {
        void onLogin(String openId);

        void onCancel();
    }

    private static Context initedApp;

    public static void init(Context context) {
        initedApp = context.getApplicationContext();
    }

    public static void login(Context context, LoginCallback callback) {
        Context app = context.getApplicationContext();
        if (app != initedApp) {
            callback.onCancel();
            return;
        }
        SharedPreferences prefs = app.getSharedPreferences("vivo_union_standin", Context.MODE_PRIVATE);
        String openId = prefs.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", openId).apply();
        }
        callback.onLogin(openId);
    }
}
