package identities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.iAm.Identity
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** The signed-in user's links to their pages on other platforms: saved ([saveIdentities]) or one taken off ([removeIdentity]). */
class FindMeOnViewModel(private val social: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    val linkState = MutableLiveData<DataHolder<List<Identity>>>()
    val identitiesLinked = MutableLiveData<List<Identity>>()
    private val removeState = MutableLiveData<DataHolder<List<Identity>>>()

    /** [identities] as JSON (a list of [Identity]). */
    fun saveIdentities(identities: String) = load(errorHandler, linkState) {
        social.saveIdentities(IdentitiesRequest(Gson().fromJson(identities, Array<Identity>::class.java).toList()))
    }

    fun removeIdentity(id: String) = load(errorHandler, removeState) { social.removeIdentity(mapOf("id" to id)) }

    /** The links were saved: the screen hears which the user has now. */
    fun onLinkResponse(identities: List<Identity>) {
        identitiesLinked.value = identities
    }
}

class IdentitiesRequest(@SerializedName("identities") val identities: List<Identity>)
