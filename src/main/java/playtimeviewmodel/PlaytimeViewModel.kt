package playtimeviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.model.request.UpdatePlayTimeRequest
import com.ralralor.core.domain.model.playmate.GetPlayTimeResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** The play time sheet's window: a user's stored one ([load], a null user is the signed-in one) and the signed-in user's new one saved ([save]). */
class PlaytimeViewModel(private val social: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    private val playTime = MutableLiveData<DataHolder<GetPlayTimeResponse>>()
    private val saveResult = MutableLiveData<DataHolder<Boolean>>()

    fun playTime(): LiveData<DataHolder<GetPlayTimeResponse>> = playTime

    fun saveResult(): LiveData<DataHolder<Boolean>> = saveResult

    fun load(userId: String?) = (userId ?: Session.provideIamAccountId())?.let { load(errorHandler, playTime) { social.playTime(it) } }

    fun save(userId: String?, from: Long?, to: Long?) = load(errorHandler, saveResult) {
        social.savePlayTime(UpdatePlayTimeRequest(true, from!!, to!!)).isSucceed == true
    }
}
