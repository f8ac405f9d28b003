/*
 * Creates the splash screen intent carrying logout, survey, cache, language and deep-link extras,
 * with newIntent$default filling omitted arguments from a bit mask before delegating to newIntent.
 */
package com.ralralor.core.presentation.navigation.feature;

import navigation.DeepLinkAction;

import android.content.Intent;

import zj.NavigationHelper;

public final class Splash {

    public static final Splash INSTANCE = new Splash();

    /**
     * Every extra is written whenever the base intent exists, so false flags and null actions are
     * still present under their keys.
     */
    public final Intent newIntent(boolean logout, boolean showSurvey, DeepLinkAction deepLink, DeepLinkAction deepLinkAction, boolean dropContentCaches, boolean isLangChange) {
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent == null) {
            return null;
        }
        newActivityIntent.putExtra("showSurvey", showSurvey);
        newActivityIntent.putExtra("logout", logout);
        newActivityIntent.putExtra("drop_content_caches", dropContentCaches);
        // The two DeepLinkAction values go under different keys, deep_link_action and action, and
        // are kept separate.
        newActivityIntent.putExtra("deep_link_action", deepLink);
        newActivityIntent.putExtra("action", deepLinkAction);
        newActivityIntent.putExtra("is_lang_change", isLangChange);
        return newActivityIntent;
    }

    /**
     * Bits select defaults: 1 logout, 2 showSurvey, 4 deepLink, 8 deepLinkAction, 16
     * dropContentCaches, 32 isLangChange. Mask 44 (4+8+32) nulls both actions and clears
     * isLangChange, keeping the given logout, survey and cache flags.
     */
    public static /* synthetic */ Intent newIntent$default(Splash splash, boolean logout, boolean showSurvey, DeepLinkAction deepLink, DeepLinkAction deepLinkAction, boolean dropContentCaches, boolean isLangChange, int mask, Object marker) {
        if ((mask & 1) != 0) {
            logout = false;
        }
        if ((mask & 2) != 0) {
            showSurvey = false;
        }
        if ((mask & 4) != 0) {
            deepLink = null;
        }
        if ((mask & 8) != 0) {
            deepLinkAction = null;
        }
        if ((mask & 16) != 0) {
            dropContentCaches = false;
        }
        if ((mask & 32) != 0) {
            isLangChange = false;
        }
        return splash.newIntent(logout, showSurvey, deepLink, deepLinkAction, dropContentCaches, isLangChange);
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.ui.SplashActivity");
    }

    private Splash() {
    }
}
