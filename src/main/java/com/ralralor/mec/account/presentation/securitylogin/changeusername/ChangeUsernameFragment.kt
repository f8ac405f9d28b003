/*
 * Lets the user choose a new username and save it, checking it inline before the save is allowed.
 * When the username field turns valid, its text goes to the view model for validation. A
 * successful validity result starts an availability check, and each result sets the save button
 * and the field's error. Saving sends the account id and the new name; a successful save updates
 * session state, logs a handshake and closes the host activity. Three nested observers carry this
 * flow and read the fragment's binding directly, so they are observed through viewLifecycleOwner.
 */
package com.ralralor.mec.account.presentation.securitylogin.changeusername

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsTracker.trackHandshake as logHandshake
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.bindLoading as showWhileLoading
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.core.presentation.view.input.showInputError as showError
import loading.LoadingCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import si.SessionManager
import errors.ApiErrorResult
import listeners.FormValidationListener
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import xk.FragmentChangeUsernameBinding
import yl.ChangeUsernameViewModel

class ChangeUsernameFragment : DataBindingFragment<FragmentChangeUsernameBinding>(LayoutIds.fragment_change_username) {
    /**
     * String resource id, not a layout, returned as the screen title through contentTitleRes.
     */
    private val layoutId: Int = StringIds.changeUsernameTitle
    private val usernameViewModel by viewModel<ChangeUsernameViewModel>()
    private val sessionManager by inject<SessionManager>()
    /**
     * The form's listener and the observers below all write buttonSave.isEnabled, so whichever
     * reports last decides the button state.
     */
    private var form: FormValidation? = null
    private val googleClientId by inject<String>(named("google_client_id"))
    private var currentUsername: String? = null

    override val contentTitleRes: Int
        get() = layoutId

    /**
     * Builds a form tied to the fragment lifecycle with the username field as its only validatable
     * item, and copies its overall validity onto the save button.
     */
    private fun setupForm() {
        val listener = object : FormValidationListener {
            override fun onValidChanged(isValid: Boolean) {
                binding.buttonSave.isEnabled = isValid
            }
        }
        form = DefaultForm(lifecycle).apply {
            addValidatable(binding.editTextUserName)
            addValidationListener(listener)
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        setupForm()
        // Separate from the form listener: each time the field turns valid, its raw input goes to
        // validateUsername, which starts the chain handled by UsernameValidityObserver and then
        // UsernameCheckObserver. Nothing is sent while the field is invalid.
        binding.editTextUserName.liveCallListener = object : FormValidationListener {
            override fun onValidChanged(isValid: Boolean) {
                if (isValid) {
                    usernameViewModel.validateUsername(binding.editTextUserName.input)
                }
            }
        }
        binding.buttonSave.setOnClickListener {
            // Only a null input stops the save; the non-null assertion on the input below depends
            // on this check.
            if (binding.editTextUserName.input == null) return@setOnClickListener
            // Needs a signed-in account: a null account id throws here.
            val userId = Session.provideIamAccountId()!!
            usernameViewModel.changeUsername(userId, binding.editTextUserName.input!!)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Observing with viewLifecycleOwner delivers updates only while the view exists, which the
        // binding access inside the observers needs. This observer gets updating false and dialogs
        // enabled, so a failed save also reaches loadingCallback.onError2. With showLoading false,
        // only the progress bar shows loading.
        usernameViewModel.changeUsernameResult().observe(
            viewLifecycleOwner,
            AuthResultObserver(
                progressBar = binding.progressBar,
                showLoading = false,
                loadingCallback = this,
                updating = false,
                showLoadErrorDialog = true,
                fragment = this
            )
        )

        // Validate username
        usernameViewModel.usernameValidity().observe(
            viewLifecycleOwner,
            UsernameValidityObserver(
                showLoading = false,
                loadingCallback = this,
                updating = true,
                showLoadErrorDialog = true,
                fragment = this
            )
        )

        // Check for username availability
        usernameViewModel.usernameCheck().observe(
            viewLifecycleOwner,
            UsernameCheckObserver(
                showLoading = false,
                loadingCallback = this,
                updating = true,
                showLoadErrorDialog = true,
                fragment = this
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentUsername = arguments?.getString("username")
            ?: Session.provideUserData()?.getUsername()
    }

    companion object {
        /**
         * Null or blank names are left out of the bundle, so onCreate falls back to the session's
         * stored username.
         */
        fun newInstance(username: String?): ChangeUsernameFragment =
            ChangeUsernameFragment().apply {
                arguments = Bundle().apply {
                    if (!username.isNullOrBlank()) {
                        putString("username", username)
                    }
                }
            }
    }

    /**
     * Handles the save result. progressBar and progressDialog are optional and shown only while
     * the result is Loading.
     */
    private class AuthResultObserver(
        private val progressBar: View? = null,
        private val progressDialog: AlertDialog? = null,
        private val showLoading: Boolean,
        private val loadingCallback: LoadingCallback,
        private val updating: Boolean,
        private val showLoadErrorDialog: Boolean,
        private val fragment: ChangeUsernameFragment
    ) :
        Observer<DataHolder<AuthenticationResponse>> {
        override fun onChanged(t: DataHolder<AuthenticationResponse>) {
            progressBar?.setVisible(t is DataHolder.Loading)
            progressDialog?.setVisible(t is DataHolder.Loading)

            when (t) {
                is DataHolder.Loading -> {
                    if (showLoading) loadingCallback.showLoading()
                }
                is DataHolder.Fail -> {
                    if (showLoading) loadingCallback.hideLoading()
                    // The error dialog is used only when updating is false and dialogs are
                    // enabled; both hold for the save observer here.
                    if (!updating && showLoadErrorDialog) {
                        loadingCallback.onError2(t.e)
                    }
                    (t.e as? ApiErrorResult.ApiError)?.also {
                        // An API error whose message contains 409 means the name is taken, and it
                        // is shown on the field as well as through any dialog above.
                        if (it.message?.contains("409") == true) {
                            fragment.binding.editTextUserName.showErrorMessage(
                                fragment.resources.getString(StringIds.usernameUnavailable)
                            )
                        }
                    }
                }
                is DataHolder.Success -> {
                    if (showLoading) loadingCallback.hideLoading()
                    // Skips the success steps if the fragment is no longer added, because
                    // requireContext and requireActivity would throw then.
                    if (fragment.isAdded) {
                        fragment.requireContext().showToast(
                            fragment.getString(StringIds.usernameChanged)
                        )
                        // The username change is recorded in the session manager and Session
                        // before the handshake is built from Session's current token and user. The
                        // activity is finished last.
                        fragment.sessionManager.onUsernameChanged()
                        Session.holdUserUpdatedUsername(true)
                        logHandshake(Handshake(
                            Session.provideToken(),
                            Session.provideUser()
                        ))
                        fragment.requireActivity().finish()
                    }
                }
            }
        }
    }

    /**
     * Handles availability results. A Success whose data.username is false enables saving if the
     * field is non-empty. A value of true, or no payload, shows usernameUnavailable and disables
     * saving.
     */
    private class UsernameCheckObserver(
        private val progressBar: View? = null,
        private val showLoading: Boolean,
        private val loadingCallback: LoadingCallback,
        private val updating: Boolean,
        private val showLoadErrorDialog: Boolean,
        private val fragment: ChangeUsernameFragment
    ) :
        Observer<DataHolder<CheckMailAndUserNameResponse>> {
        override fun onChanged(t: DataHolder<CheckMailAndUserNameResponse>) {
            progressBar?.showWhileLoading(t)

            when (t) {
                is DataHolder.Loading -> {
                    if (showLoading) loadingCallback.showLoading()
                }
                is DataHolder.Fail -> {
                    if (showLoading) loadingCallback.hideLoading()
                    // Both check observers get updating true, so this dialog branch is skipped and
                    // failures appear only on the field.
                    if (!updating && showLoadErrorDialog) {
                        loadingCallback.onError2(t.e)
                    }
                }
                is DataHolder.Success -> {
                    if (showLoading) loadingCallback.hideLoading()
                    // For example, username false with input "abc" clears the error and enables
                    // save. Username false with empty input disables save. Username true shows the
                    // unavailable message.
                    if (t.data?.username == false) {
                        if (!fragment.binding.editTextUserName.input.isNullOrEmpty()) {
                            fragment.binding.editTextUserName.clearError()
                            fragment.binding.buttonSave.isEnabled = true
                        } else fragment.binding.buttonSave.isEnabled = false
                    } else {
                        fragment.binding.editTextUserName.showErrorMessage(
                            fragment.resources.getString(StringIds.usernameUnavailable)
                        )
                        fragment.binding.buttonSave.isEnabled = false
                    }
                }
            }

            (t as? DataHolder.Fail)?.also {
                (it.e as? ApiErrorResult.ApiError)?.also {
                    // Reached for any Fail whose error is an ApiError. Other failures leave the
                    // field and button unchanged.
                    fragment.binding.editTextUserName.showError()
                    fragment.binding.buttonSave.isEnabled = false
                }
            } ?: t?.takeIf { it is DataHolder.Loading }?.also {
                // The outer also returns its receiver, so every Fail stops at the elvis. Only
                // Loading reaches here, and it disables save while the request is running.
                fragment.binding.buttonSave.isEnabled = false
            }
        }

    }

    /**
     * Handles format validity results and starts the availability check when the format passes.
     */
    private class UsernameValidityObserver(
        private val progressBar: View? = null,
        private val showLoading: Boolean,
        private val loadingCallback: LoadingCallback,
        private val updating: Boolean,
        private val showLoadErrorDialog: Boolean,
        private val fragment: ChangeUsernameFragment
    ) :
        Observer<DataHolder<Boolean>> {
        override fun onChanged(t: DataHolder<Boolean>) {
            progressBar?.showWhileLoading(t)

            when (t) {
                is DataHolder.Loading -> {
                    if (showLoading) loadingCallback.showLoading()
                }
                is DataHolder.Fail -> {
                    if (showLoading) loadingCallback.hideLoading()
                    if (!updating && showLoadErrorDialog) {
                        loadingCallback.onError2(t.e)
                    }
                }
                is DataHolder.Success -> {
                    if (showLoading) loadingCallback.hideLoading()
                    // Only a true result acts. False or null leaves the field and button as they
                    // are, apart from the shared failure and loading handling below.
                    if (t.data == true) {
                        if (!fragment.binding.editTextUserName.input.isNullOrEmpty()) {
                            fragment.binding.editTextUserName.clearError()
                            fragment.binding.buttonSave.isEnabled = true
                            // Save is enabled here only for now: if the check emits Loading, the
                            // button is disabled again until UsernameCheckObserver reports.
                            fragment.usernameViewModel.checkUsername(fragment.binding.editTextUserName.input)
                        } else fragment.binding.buttonSave.isEnabled = false
                    }
                }
            }

            (t as? DataHolder.Fail)?.also {
                (it.e as? ApiErrorResult.ApiError)?.also {
                    // Same as in UsernameCheckObserver: an ApiError failure flags the field and
                    // disables save.
                    fragment.binding.editTextUserName.showError()
                    fragment.binding.buttonSave.isEnabled = false
                }
            } ?: t?.takeIf { it is DataHolder.Loading }?.also {
                // Loading disables save until a Success re-enables it.
                fragment.binding.buttonSave.isEnabled = false
            }
        }

    }
}
