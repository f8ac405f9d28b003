/*
 * Supplies the change-password screen by returning a ChangePasswordFragment built through its
 * Factory's create method.
 */
package com.ralralor.mec.account.presentation.securitylogin.changepassword;

import base.BaseActivity;

public final class ChangePasswordActivity extends BaseActivity
 {
    @Override
    public ChangePasswordFragment createFragment() {
        return ChangePasswordFragment.Factory.create();
    }
}
