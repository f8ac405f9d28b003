/*
 * Shared single instance that builds the intent for the my-reviews screen from its fully qualified
 * class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class MyReviews {
  public static final MyReviews instance = new MyReviews();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.reviews.MyReviewsActivity");
  }

  private MyReviews() {
  }
}
