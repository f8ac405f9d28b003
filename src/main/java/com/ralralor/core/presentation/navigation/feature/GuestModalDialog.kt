/*
 * Creates the guest bottom sheet as a Fragment loaded by class name and gives it its action,
 * touchable and onboarding arguments; getDialogTag supplies the tag it is shown under.
 */
package com.ralralor.core.presentation.navigation.feature

import navigation.DeepLinkAction as ActionType
import android.os.Bundle
import androidx.fragment.app.Fragment
import zj.NavigationHelper

object GuestModalDialog {

    fun createFragmentWithArgs(action: ActionType? = null, touchable: Boolean = true, isInOnboarding: Boolean? = false): Fragment? {
        return createFragment()?.apply {
            // A new Bundle replaces any arguments, and a null action is stored as is.
            arguments = Bundle().apply {
                putParcelable("action", action)
                putBoolean("touchable", touchable)
                putBoolean("is_in_onboarding", isInOnboarding!!)
            }
        }
    }

    // A missing feature class yields null.
    fun createFragment(): Fragment? {
        return try {
            NavigationHelper.loadClass("com.ralralor.mec.account.presentation.guest.GuestBottomSheetFragment")?.newInstance() as? Fragment
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun getDialogTag() = "guest-modal-dialog"
}
