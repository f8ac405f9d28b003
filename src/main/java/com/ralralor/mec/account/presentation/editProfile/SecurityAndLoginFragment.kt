/*
 * Shows the username, email and mobile number on a security-and-login screen and sends taps on
 * each row to the matching editor. Profile data comes from the view model's LiveData, which is
 * refreshed on every resume. Each successful result is cached in profile for the click handlers
 * and drawn by bindProfile. The email is not read from the profile but from the payload of the
 * session token.
 */
package com.ralralor.mec.account.presentation.editProfile

import android.util.Base64
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.mec.R
import el.SecurityViewModel
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import xk.FragmentSecurityAndLoginBinding as SecurityAndLoginBinding

class SecurityAndLoginFragment : DataBindingFragment<SecurityAndLoginBinding>(
    R.layout.fragment_security_and_login
) {

    companion object {
        fun newInstance() = SecurityAndLoginFragment()
    }

    override val contentTitleRes = R.string.security_and_login

    private val viewModel: SecurityViewModel by viewModel()
    /**
     * Stays null until the first successful load, so the click handlers must tolerate a missing
     * profile.
     */
    var profile: AdvancedUserProfileResponse? = null

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.usernameContainer.setOnClickListener {
            // Tapping the username row does nothing until a profile with a non-null username has
            // loaded.
            profile?.username?.let { username ->
                navigationController.openUsernameEditor(username)
            }
        }
        binding.mobileContainer.setOnClickListener {
            // Before a profile or mobile number exists, the editor is opened with an empty string.
            navigationController.openMobileEditor(profile?.mobile ?: "")
        }
        binding.passwordContainer.setOnClickListener {
            navigationController.openPasswordEditor()
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.profileData().observe(viewLifecycleOwner) { holder ->
            binding.progressBar.setLoadingVisibility(holder is DataHolder.Loading)
            // Loading only toggles the progress bar, and a Success whose data is null keeps the
            // previously cached profile and its views.
            if (holder is DataHolder.Fail) {
                showError(holder.e)
            } else if (holder is DataHolder.Success) {
                holder.data?.let {
                    profile = it
                    bindProfile(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including after an editor closes, so the observer
        // set in onPostViewCreated receives fresh data.
        viewModel.refreshProfile()
    }

    private fun bindProfile(profile: AdvancedUserProfileResponse) {
        binding.usernameText.text = profile.username ?: "-"
        // The email shown comes from the current token on each bind, not from the profile
        // response.
        binding.emailText.text = extractEmail(Session.provideToken())
        // A null or empty mobile number is shown as "-".
        binding.mobileText.text = if (profile.mobile.isNullOrEmpty()) "-" else profile.mobile
    }

    // Reads the "email" claim from the token's payload segment.
    private fun extractEmail(accessToken: String?): String {
        return try {
            // A null token returns "" at once; a token such as "h.p.s" splits into three segments,
            // and the second one is decoded.
            val parts = accessToken?.split(".") ?: return ""
            val payloadBytes = Base64.decode(parts[1], Base64.URL_SAFE)
            val json = JSONObject(String(payloadBytes, Charsets.UTF_8))
            // Any failure is caught and gives "", so the email text is left blank rather than "-".
            // This covers fewer than two segments, bad Base64, a non-JSON payload or a missing
            // "email" key.
            json.getString("email")
        } catch (e: Throwable) {
            ""
        }
    }
}
