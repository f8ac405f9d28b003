package com.ralralor.mec.account.presentation.reviews;

import aj.BaseActivity;

public final class MyReviewsActivity extends BaseActivity
 {

    @Override
    public MyReviewsFragment createFragment() {
        return MyReviewsFragment.Companion.newInstance();
    }
}
