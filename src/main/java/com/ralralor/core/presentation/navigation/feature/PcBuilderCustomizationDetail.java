/*
 * Creates the pc builder customization detail fragment by loading its class by name and calling
 * the no-argument constructor. It also exposes a fixed screen key string.
 */
package com.ralralor.core.presentation.navigation.feature;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class PcBuilderCustomizationDetail {
  public static final PcBuilderCustomizationDetail instance = new PcBuilderCustomizationDetail();

  public Fragment createFragment() {
    Fragment fragment = null;
      
      try {
         
         Class detailClass = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.pcBuilder.PcBuilderCustomizationDetailFragment");
         Object instance;
         // If the class is not found, or the helper returns no class, the result is null.
         if (detailClass != null) {
            instance = (Fragment) detailClass.newInstance();
         } else {
            instance = null;
         }
          
          if(instance instanceof Fragment){
              fragment = (Fragment)instance;
          }
      } catch (Exception e) {
          // Only a missing class is tolerated; anything else propagates unchanged.
          if (!(e instanceof ClassNotFoundException)) {
              // Any other failure is rethrown unchanged through the unchecked rethrow helper. This
              // includes a failing constructor, or a ClassCastException when the loaded class is
              // not a Fragment.
              throw rethrow(e);
          }
          fragment = null;
      }

      return fragment;
  }

  public String getScreenKey() {
    return "pc-builder-customization-detail";
  }

  private PcBuilderCustomizationDetail() {
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
