package com.ralralor.mec.account.presentation.editProfile

import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.SecurityAndLogin
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.securitylogin.changemobilenumber.ChangeMobileNumberActivity
import com.ralralor.mec.account.presentation.securitylogin.changepassword.ChangePasswordActivity
import com.ralralor.mec.account.presentation.securitylogin.changeusername.ChangeUsernameActivity
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The security hub shows the signed-in user's login details from the backend stand-in and opens their editors. */
@RunWith(RobolectricTestRunner::class)
class SecurityAndLoginTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsTheDetailsAndOpensEachEditor() {
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
        val activity = Robolectric.buildActivity(SecurityAndLoginActivity::class.java, SecurityAndLogin.INSTANCE.newIntent()).setup().get()
        val binding = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as SecurityAndLoginFragment).binding
        awaitUntil { binding.usernameText.text.toString() == "gamer7" }
        assertEquals("966 50 1234567", binding.mobileText.text.toString())

        val started = shadowOf(activity)
        binding.usernameContainer.performClick()
        started.nextStartedActivity.run {
            assertEquals(ChangeUsernameActivity::class.java.name, component!!.className)
            assertEquals("gamer7", getStringExtra("username"))
        }
        binding.mobileContainer.performClick()
        started.nextStartedActivity.run {
            assertEquals(ChangeMobileNumberActivity::class.java.name, component!!.className)
            assertEquals("966 50 1234567", getStringExtra("mobile_number"))
        }
        binding.passwordContainer.performClick()
        assertEquals(ChangePasswordActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }
}
