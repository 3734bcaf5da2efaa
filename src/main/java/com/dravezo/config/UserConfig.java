/*
 * Keeps the logged-in user's token, nickname and avatar in one process-wide instance reached
 * through Companion.getInstance(). insertLogin fills the three fields and sets the login flag,
 * logout clears them all, and the two update methods replace a single value without touching the
 * flag. The token, nickname and avatar getters throw a NullPointerException while their field is
 * null, so callers should check isLogin first. checkLoginStatus opens the login screen when no
 * user is logged in.
 */
package com.dravezo.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.content.Intent;

import com.dravezo.activity.LoginActivity;
import com.dravezo.bean.Login;

public final class UserConfig {
    public static final Companion Companion = new Companion(null);
    private String token;
    private String nickname;
    private String avatar;


    private boolean isLogin;


    /**
     * Returns the flag as it stands; when it is false, this also starts LoginActivity from the
     * given context, so a false result means the login screen is already opening.
     */
    public final boolean checkLoginStatus(Context context) {
        if (!isLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return isLogin;
    }

    
    public final String getAvatar() {
        String avatar = this.avatar;
        if (avatar == null) {
            Intrinsics.throwNpe();
        }
        return avatar;
    }

    
    public final String getNickname() {
        String nickname = this.nickname;
        if (nickname == null) {
            Intrinsics.throwNpe();
        }
        return nickname;
    }

    
    public final String getToken() {
        String token = this.token;
        if (token == null) {
            Intrinsics.throwNpe();
        }
        return token;
    }

    /**
     * Sets isLogin to true whatever values are copied from login, so a null token here still makes
     * a later getToken call throw.
     */
    public final void insertLogin(Login login) {
        token = login.getToken();
        nickname = login.getNickname();
        avatar = login.getAvatar();
        isLogin = true;
    }

    public final boolean isLogin() {
        return isLogin;
    }

    public final void logout() {
        token = null;
        nickname = null;
        avatar = null;
        isLogin = false;
    }

    public final void updateAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void updateNickname(String nickname) {
        this.nickname = nickname;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked creation: the unlocked check skips the lock once an instance exists, and
         * the locked recheck stops two threads that both saw null from each building one. The
         * field is volatile, so a thread sees a fully built object.
         */
        public final UserConfig getInstance() {
            if (UserConfig.userConfig == null) {
                synchronized (Reflection.getOrCreateKotlinClass(UserConfig.class)) {
                    if (UserConfig.userConfig == null) {
                        UserConfig.userConfig = new UserConfig();
                    }
                }
            }
            UserConfig userConfig = UserConfig.userConfig;
            if (userConfig == null) {
                Intrinsics.throwNpe();
            }
            return userConfig;
        }
    }

    private static volatile UserConfig userConfig;
}
