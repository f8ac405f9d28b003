/*
 * Gives BaseActivity a PaymentOptionsFragment built through Factory.create, not a companion, as
 * its fragment.
 */
package com.ralralor.mec.account.presentation.paymentoptions;

import base.BaseActivity;

public final class PaymentOptionsActivity extends BaseActivity {
    @Override
    public PaymentOptionsFragment createFragment() {
        return PaymentOptionsFragment.Factory.create();
    }
}
