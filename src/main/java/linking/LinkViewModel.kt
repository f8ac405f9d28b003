package linking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.PlatformLinkRequest
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** A platform account (Steam) linked to the signed-in user through the identity its sign-in gave. */
class LinkViewModel(private val api: GamesApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val linkResult = MutableLiveData<DataHolder<Unit>>()

    fun getLinkResult(): LiveData<DataHolder<Unit>> = linkResult

    fun completeLinking(identityId: String) = load(errorHandler, linkResult) { api.linkPlatform(PlatformLinkRequest(identityId)) }
}
