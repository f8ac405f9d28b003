package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import locator.ComponentLocator;

public final class Survey {

    public static final Survey INSTANCE = new Survey();

    /**
     * Returns the locator's intent unchanged and adds no extras. It can be null.
     */
    public Intent newIntent() {
        return ComponentLocator.intentFor("com.ralralor.mec.account.presentation.survey.SurveyActivity");
    }

    private Survey() {
    }
}
