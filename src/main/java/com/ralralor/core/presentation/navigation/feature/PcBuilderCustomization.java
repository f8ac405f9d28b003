/*
 * Creates the pc builder customization fragment by loading its class by name and calling the
 * no-argument constructor. It also exposes a fixed screen key string.
 */
package com.ralralor.core.presentation.navigation.feature;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class PcBuilderCustomization {
  public static final PcBuilderCustomization instance = new PcBuilderCustomization();

  public Fragment createFragment() {
    Fragment fragment = null;
      
      try {
         
         Class customizationClass = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.pcBuilder.PcBuilderCustomizationFragment");
         Object instance;
         // If the class is not found, or the helper returns no class, the result is null.
         if (customizationClass != null) {
            instance = (Fragment) customizationClass.newInstance();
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
              // includes a failing constructor, or a ClassCastException when the class is not a
              // Fragment.
              throw rethrow(e);
          }
          fragment = null;
      }

      return fragment;
  }

  public String getScreenKey() {
    return "pc-builder-customization";
  }

  private PcBuilderCustomization() {
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
