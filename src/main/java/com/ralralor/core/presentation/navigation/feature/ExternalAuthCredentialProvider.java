/*
 * Creates the external auth credential provider fragment. It loads the class by name, builds it
 * with the no-argument constructor, then attaches the integer auth type and an optional login flag
 * as arguments. If the class is not found, or the helper returns no class, both methods return
 * null. Any other loading or construction failure is rethrown unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class ExternalAuthCredentialProvider {
  public static final ExternalAuthCredentialProvider instance = new ExternalAuthCredentialProvider();

  private static final String route = "external-auth-credential-provider";

  public final Fragment createFragment(int externalAuthType, Boolean isForLogin) {
    Fragment fragment = loadFragment();
    if (fragment != null) {
      Bundle bundle = new Bundle();
      bundle.putInt("EXTERNAL_AUTH_TYPE", externalAuthType);
      // The login flag is stored only when it is given, so a null leaves IS_FOR_LOGIN out of the
      // arguments.
      if (isForLogin != null) {
        isForLogin.booleanValue();
        bundle.putBoolean("IS_FOR_LOGIN", isForLogin);
      }

      fragment.setArguments(bundle);
    } else {
      fragment = null;
    }

    return fragment;
  }

  public Fragment loadFragment() {
    Fragment fragment = null;
      
      try {
         
         Class fragmentClass = NavigationHelper.loadClass("com.ralralor.mec.account.presentation.login.externalauths.ExternalAuthCredentialProviderFragment");
         Object instance;
         // A null class gives a null instance, and the instanceof check below turns that into a
         // null fragment.
         if (fragmentClass != null) {
            instance = (Fragment) fragmentClass.newInstance();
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

  private ExternalAuthCredentialProvider() {
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
