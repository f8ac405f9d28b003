package rl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.data.model.request.OTPRequest
import com.ralralor.core.data.model.request.OTPVerificationRequest
import com.ralralor.core.domain.model.svs.OTPResponse
import com.ralralor.core.domain.model.svs.OTPVerificationResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import navigation.DeepLinkAction

/**
 * A phone number confirmed by a code sent to it: the number chosen (the user's own at first), the code asked for,
 * then checked. Shared by the number and the code screens of one verification.
 */
class VerifyPhoneNumberViewModel(private val signUpApi: SignUpApi, private val errorHandler: ErrorHandler) : ViewModel() {

    /** The user's number as the backend keeps it, "966 50 1234567": its dialling code and the rest. */
    private val knownNumber = Session.provideUserData()?.customAttributes?.mobile?.split(" ", limit = 2)
    val phoneCode: String? = knownNumber?.firstOrNull()?.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }
    val prefilledNumber: String? = knownNumber?.getOrNull(1)

    var countryCode: String? = null
    var nationalNumber: String? = null
    var fullPhoneNumber: String? = null
    var isPhoneConfirmed = false
    var isReSendingTriggered = false
    var isOtpRequested = false
    var token: String? = null
    var countDown = 0
    var showSurvey = false
    var userEmail: String? = null
    var action: DeepLinkAction? = null

    /** A code was sent and not confirmed yet. */
    val isOtpPending get() = token != null && !isPhoneConfirmed

    val otpResult = MutableLiveData<DataHolder<OTPResponse>>()
    val verificationResult = MutableLiveData<DataHolder<OTPVerificationResponse>>()

    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    /** Keeps the chosen number and asks for a code for it. */
    fun saveSelection(fullPhoneNumber: String, countryCode: String) {
        this.fullPhoneNumber = fullPhoneNumber
        this.countryCode = countryCode
        token = null
        requestOtp()
    }

    /** Another code for the same number, from the code screen. */
    fun resendOtp() {
        isReSendingTriggered = true
        isOtpRequested = true
        requestOtp()
    }

    private fun requestOtp() = load(otpResult) {
        signUpApi.requestOtp(OTPRequest(fullPhoneNumber, "REGISTER", userEmail)).also { token = it.token }
    }

    fun verifyOtp(code: String) = load(verificationResult) {
        signUpApi.verifyOtp(OTPVerificationRequest(token, code.toIntOrNull())).also { isPhoneConfirmed = it.isVerified == true }
    }
}
