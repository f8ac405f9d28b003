/*
 * Supplies the reviews screen by returning a MyReviewsFragment from its companion's create method.
 */
package com.ralralor.mec.account.presentation.reviews;

import base.BaseActivity;

public final class MyReviewsActivity extends BaseActivity
 {

    @Override
    public MyReviewsFragment createFragment() {
        return MyReviewsFragment.Companion.create();
    }
}
