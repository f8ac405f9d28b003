/*
 * Loads the onboarding slides from CoreApi into onboardingContent. getOnboardingContent sets
 * Loading at once, then replaces it in the view model's coroutine scope with the result of the
 * call.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.domain.model.account.OnboardingContent
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import kotlinx.coroutines.launch

/** The onboarding slides, from the backend. */
class OnboardingViewModel(private val api: CoreApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val onboardingContent = MutableLiveData<DataHolder<List<OnboardingContent>>>()

    fun getOnboardingContent() {
        onboardingContent.value = DataHolder.Loading()
        viewModelScope.launch {
            // The try is an expression, so once the call returns or throws, exactly one of Success
            // or Fail (holding the error handler's result) is assigned.
            onboardingContent.value = try {
                DataHolder.Success(api.onboardingContent())
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }
}
