/*
 * Supplies the survey screen intent from its class name, returning NavigationHelper's result
 * unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Survey {

    public static final Survey INSTANCE = new Survey();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.survey.SurveyActivity");
    }

    private Survey() {
    }
}
