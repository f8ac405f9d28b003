/*
 * Lets the user edit their name, birthday and gender through ProfileViewModel. Before the view is
 * created, a form watching the two name inputs enables Save only while they validate, and Save
 * sends all inputs to the view model. Afterwards two LiveData observers handle results: the
 * profile load fills the fields, and the update result drives the loading state, errors, a success
 * toast and an analytics handshake refresh. The profile loads when the view is initialized and
 * again on resume whenever the view model's shouldReload flag is set.
 */
package com.ralralor.mec.account.presentation.editProfile

import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Handshake
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserGender
import com.ralralor.core.presentation.analytics.AnalyticsTracker as Analytics
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindContent
import com.ralralor.core.presentation.extensions.bindLoading as bindProgress
import com.ralralor.core.presentation.extensions.normalized
import com.ralralor.core.presentation.extensions.select
import com.ralralor.core.presentation.extensions.showToast as toast
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import databinding.FragmentProfileBinding
import dates.DateConverter
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import listeners.FormValidationListener
import viewmodel.ProfileViewModel

class ProfileFragment : DataBindingFragment<FragmentProfileBinding>(R.layout.fragment_profile) {

    private val viewModel: ProfileViewModel by viewModel()

    private var form: FormValidation? = null

    override val contentTitleRes = R.string.edit_profile_title

    override fun onPreViewCreated() {
        super.onPreViewCreated();
        setupForm()
        // A null date from the picker leaves the field's current value unchanged.
        getBinding().inputViewBirthday.dateSelectedListener = { selectedDate ->
            selectedDate?.let {
                getBinding().inputViewBirthday.setValue(it)
            }
        }
        getBinding().buttonSave.setOnClickListener { view ->
            submitProfile(view);
        }
    }

    private fun setupForm() {
        val listener = object : FormValidationListener {
            override fun onValidationChanged(isValid: Boolean) {
                getBinding().buttonSave.isEnabled = isValid
            }
        }

        // Only first and last name are validated, so birthday and gender never affect whether Save
        // is enabled.
        form = DefaultForm(lifecycle).apply {
            addField(getBinding().inputViewFirstName)
            addField(getBinding().inputViewLastName)
            addValidationListener(listener)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated();
        viewModel.profile.observe(
            viewLifecycleOwner,
            Observer { onProfileLoaded(it); }
        )

        viewModel.updateProfileResult.observe(
            viewLifecycleOwner,
            Observer {
                // Every result first updates the loading state; a Fail also shows its error.
                when (it) {
                    is DataHolder.Loading -> showLoading()
                    is DataHolder.Fail -> {
                        hideLoading()
                        showError(it.e)
                    }
                    is DataHolder.Success -> hideLoading()
                }

                // The handshake is rebuilt from the token and user that Session provides at this
                // moment, after the update has succeeded.
                if (it is DataHolder.Success) {
                    context?.let { context ->
                        context.toast(getString(R.string.account_success_message_update_profile))
                    }

                    Analytics.updateHandshake(
                        Handshake(
                            Session.provideToken(),
                            Session.provideUser()
                        )
                    )
                }
            }
        )
    }

    override fun onResume() {
        super.onResume();
        // The flag is cleared before loading, so each set flag causes one reload.
        if (viewModel.shouldReload) {
            viewModel.shouldReload = false
            viewModel.loadProfile()
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized();
        viewModel.loadProfile()
    }

    private fun onProfileLoaded(dataHolder: DataHolder<AdvancedUserProfileResponse>) {
        // Progress and content are bound from the same holder. On Success the fields are filled
        // and the content is made visible as well.
        getBinding().progressBar.bindProgress(dataHolder)
        if (dataHolder is DataHolder.Fail) {
            showError(dataHolder.e)
        }
        getBinding().relativeLayoutEditProfileContent.bindContent(dataHolder)
        when (dataHolder) {
            is DataHolder.Success -> {
                populateFields(dataHolder.data)
                getBinding().relativeLayoutEditProfileContent.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun populateFields(data: AdvancedUserProfileResponse?) {
        // Null data leaves every field as it was.
        if (data == null) return
        getBinding().apply {
            inputViewFirstName.setValue(data.firstName)
            inputViewLastName.setValue(data.lastName)
            inputViewBirthday.setValue(DateConverter.convertDate(data.birthday))
            // The gender is normalized and then compared with each UserGender key. A missing or
            // unknown value selects no radio button, so any earlier selection stays.
            data.gender?.normalized()?.let {
                when (it) {
                    UserGender.MALE.key -> radioButtonMale.select()
                    UserGender.FEMALE.key -> radioButtonFemale.select()
                    UserGender.OTHER.key -> radioButtonNa.select()
                    else -> return@let
                }
            }
        }
    }

    /**
     * The buttons are checked in order male, female, other. With none checked the update receives
     * a null gender.
     */
    private fun getSelectedGender() = when {
        getBinding().radioButtonMale.isChecked -> UserGender.MALE.key
        getBinding().radioButtonFemale.isChecked -> UserGender.FEMALE.key
        getBinding().radioButtonNa.isChecked -> UserGender.OTHER.key
        else -> null
    }

    private fun submitProfile(view: View) {
        // The first argument is always passed as an empty string.
        viewModel.updateProfile(
            "",
            getBinding().inputViewFirstName.input!!,
            getBinding().inputViewLastName.input!!,
            // Falls back to the raw input when it cannot be converted to the API format
            DateConverter.convertDate(getBinding().inputViewBirthday.input!!, "dd-MM-yyyy", "yyyy-MM-dd")
                ?: getBinding().inputViewBirthday.input!!,
            getSelectedGender()
        )
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
