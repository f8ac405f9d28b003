/*
 * Shared single instance that builds the intent for the address screen from its fully qualified
 * class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Address {
  public static final Address instance = new Address();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.shop.address.AddressActivity");
  }

  private Address() {
  }
}
