/*
 * Supplies the more-screen fragment and reports that screen's fixed tab id. The fragment class is
 * loaded by name and built with its no-argument constructor, and the campaign string is attached
 * as its only argument. createFragment depends on loadFragment, which returns null when the class
 * is not found or the helper returns no class. Other loading or construction errors, such as a
 * failing constructor, are rethrown unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class MoreHome {
  public static final MoreHome instance = new MoreHome();

  public final Fragment createFragment(String campaign) {
    Fragment fragment = loadFragment();
    if (fragment != null) {
      Bundle bundle = new Bundle();
      // The campaign is stored even when it is null, so the key is present in the arguments either
      // way.
      bundle.putString("campaign", campaign);
      fragment.setArguments(bundle);
    } else {
      fragment = null;
    }

    return fragment;
  }

  public Fragment loadFragment() {
    Fragment fragment = null;
      
      try {
         
         Class moreClass = NavigationHelper.loadClass("com.ralralor.mec.account.presentation.more.MoreFragment");
         Object instance;
         if (moreClass != null) {
            instance = (Fragment) moreClass.newInstance();
         } else {
            instance = null;
         }
          
          if(instance instanceof Fragment){
              fragment = (Fragment)instance;
          }
      } catch (Exception e) {
          // Only a missing class is tolerated; anything else propagates unchanged.
          if (!(e instanceof ClassNotFoundException)) {
              // Any exception other than ClassNotFoundException, including a ClassCastException
              // from a class that is not a Fragment, leaves this method through the generic
              // rethrow.
              throw rethrow(e);
          }
          fragment = null;
      }

      return fragment;
  }

  public String getTabId() {
    return "4";
  }

  private MoreHome() {
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
