/*
 * Bottom sheet that puts the account name given to newInstance in front of a fixed description and
 * offers to switch account or cancel. The name travels in the fragment arguments under
 * "email_or_username" and is read back in onCreate. onCreate also sets the navigation controller,
 * so both are ready before onViewCreated attaches the click handlers.
 */
package com.ralralor.mec.account.presentation.register

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import xk.FragmentBottomSheetSwitchAccountBinding as BottomSheetSwitchAccountBinding
import java.lang.ref.WeakReference
import navigation.WeakNavigationController
import resources.R

class SwitchAccountBottomSheetDialogFragment: DataBindingSheetFragment<BottomSheetSwitchAccountBinding>(R.layout.fragment_bottom_sheet_switch_account) {

    /**
     * Bundle.getString with a default returns "" for a missing key or a stored null, so this is
     * null only when there are no arguments.
     */
    private var emailOrUsername: String? = null

    companion object {

        fun newInstance(emailOrUsername: String?): SwitchAccountBottomSheetDialogFragment {
            val fragment = SwitchAccountBottomSheetDialogFragment()
            val args = Bundle()
            args.putString("email_or_username", emailOrUsername)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Holds the activity through a WeakReference, so the sheet's controller does not keep the
        // activity alive.
        navigationController = WeakNavigationController(WeakReference(requireActivity()))

        emailOrUsername = arguments?.getString("email_or_username", "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showDescription()

        binding.buttonSwitchAccount.setOnClickListener { onSwitchAccountClick(it) }
        binding.buttonCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun showDescription() {
        val description = getString(R.string.account_desc_switch_account)
        // For a name "user1" the text reads "user1 " followed by the description.
        val descriptionWithTarget = SpannableString("$emailOrUsername $description")

        binding.textViewDescription.text = descriptionWithTarget
    }

    private fun onSwitchAccountClick(view: View) {
        // A null name is passed to the login screen as an empty string.
        navigationController.openLoginWith(emailOrUsername.orEmpty())
    }

    private fun onCancelClick(view: View) {
        navigationController.close()
    }
}
