/*
 * Creates the pc builder component detail fragment by loading its class by name and calling the
 * no-argument constructor. It also exposes a fixed screen key string.
 */
package com.ralralor.core.presentation.navigation.feature;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class PcBuilderComponentDetail {
  public static final PcBuilderComponentDetail instance = new PcBuilderComponentDetail();

  public Fragment createFragment() {
    Fragment fragment = null;
      
      try {
         
         Class componentClass = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.pcBuilder.PcBuilderComponentDetailFragment");
         Object instance;
         // If the class is not found, or the helper returns no class, the result is null.
         if (componentClass != null) {
            instance = (Fragment) componentClass.newInstance();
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
    return "pc-builder-component-detail";
  }

  private PcBuilderComponentDetail() {
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
