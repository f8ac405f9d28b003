package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.cms.HomePageElement
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
import com.ralralor.core.model.DataHolder

/** The game hub's top: the home elements (the marketing carousel) and the playmate requests waiting for the user. */
class NotificationsViewModel : ViewModel() {
    private val elements = mutableListOf<HomePageElement>()
    private val homePage = MutableLiveData<DataHolder<List<HomePageElement>>>()
    private val requests = MutableLiveData<DataHolder<List<IncomingRequestResponse>>>()

    fun homePage(): LiveData<DataHolder<List<HomePageElement>>> = homePage
    fun incomingRequests(): LiveData<DataHolder<List<IncomingRequestResponse>>> = requests

    fun setElements(list: List<HomePageElement>) {
        elements.clear()
        elements.addAll(list)
    }

    fun refresh() {
        homePage.value = DataHolder.Success(elements.toList())
    }

    /** The requests sent to the user's account; without an account (a guest) there are none. */
    fun loadRequests(iamAccountId: String?) {
        if (iamAccountId == null) requests.value = DataHolder.Success(emptyList())
    }
}
