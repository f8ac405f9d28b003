/*
 * Loads a user's play window into playTime through the shared load helper. With a null account id
 * nothing is requested, and loadPlayTime returns null.
 */
package playtime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.playmate.GetPlayTimeResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** A user's play window, as their profile shows it. */
class PlayTimeViewModel(private val social: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    val playTime = MutableLiveData<DataHolder<GetPlayTimeResponse>>()

    fun loadPlayTime(accountId: String?) = accountId?.let { load(errorHandler, playTime) { social.playTime(it) } }
}
