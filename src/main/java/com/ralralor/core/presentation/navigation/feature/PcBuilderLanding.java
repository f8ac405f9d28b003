/*
 * Builds the intent for the pc builder activity and carries the category id, sku, item list name
 * and default sorting as extras. If the base intent is null, the result is null.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class PcBuilderLanding {
  public static final PcBuilderLanding instance = new PcBuilderLanding();

  public final Intent createIntent(int categoryId, String sku, String itemListName, String defaultSorting) {
    Intent intent = buildIntent();
    if (intent != null) {
      // All four extras are written even when the strings are null, so every key exists, some
      // possibly holding null.
      intent.putExtra("categoryId", categoryId);
      intent.putExtra("sku", sku);
      intent.putExtra("item_list_name", itemListName);
      intent.putExtra("defaultSorting", defaultSorting);
    } else {
      intent = null;
    }

    return intent;
  }

  public Intent buildIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.pcBuilder.PcBuilderActivity");
  }

  private PcBuilderLanding() {
  }
}
