/*
 * Supplies the support screen by returning a SupportFragment from its Factory's create method.
 */
package com.ralralor.mec.account.presentation.support;

import base.BaseActivity;

public final class SupportActivity extends BaseActivity
 {
    @Override
    public SupportFragment createFragment() {
        return SupportFragment.Factory.create();
    }
}
