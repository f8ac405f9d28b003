/*
 * Builds the intent for the category detail screen and fills it with the id, name, optional filter
 * flag, category object and origin as extras. If the base intent cannot be built, the result is
 * null.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;
import android.os.Parcelable;

import zj.NavigationHelper;

public final class CategoryDetail {
  public static final CategoryDetail instance = new CategoryDetail();

  private static final String route = "category-detail";

  private CategoryDetail() {
  }

  public final Intent createIntent(
      Integer id,
      String name,
      Boolean categoryFilter,
      Parcelable category,
      String comingFromCategory) {
    Intent intent = buildIntent();
    if (intent != null) {
      intent.putExtra("id", id);
      intent.putExtra("name", name);
      // The filter extra is written only when a flag is given. A null flag therefore leaves the
      // key absent, so it is not stored as false.
      if (categoryFilter != null) {
        intent.putExtra("category_filter", categoryFilter.booleanValue());
      }

      intent.putExtra("category", category);
      intent.putExtra("coming_from_category", comingFromCategory);
    } else {
      intent = null;
    }

    return intent;
  }

  public Intent buildIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.category.CategoryDetailActivity");
  }

}
