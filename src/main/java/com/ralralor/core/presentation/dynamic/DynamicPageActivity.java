package com.ralralor.core.presentation.dynamic;

import base.BaseActivity;

import androidx.fragment.app.Fragment;

/**
 * Hosts the dynamic page fragment for the page name passed in the intent, defaulting to an empty
 * string when none is given.
 */
public final class DynamicPageActivity extends BaseActivity {

  @Override
  public Fragment createFragment() {
    // Senders must store the page name under this exact extra key.
    String name = getIntent().getStringExtra("bundle_dynamic_page");
    if (name == null) {
      name = "";
    }
    // The fragment always receives a non-null name.
    return DynamicPageFragment.Companion.newInstance(name);
  }
}
