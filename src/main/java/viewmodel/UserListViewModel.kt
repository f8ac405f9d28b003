/*
 * Runs two independent loads, each published through load and the error handler into a private
 * LiveData that screens read through its getter.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.domain.model.social.UserBlockedAccountsListResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** The follow lists' screen: the signed-in user's counts (their arrival builds the pages) and blocked accounts. */
class UserListViewModel(private val social: SocialService, private val security: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val followState = MutableLiveData<DataHolder<Boolean>>()
    private val blockedAccounts = MutableLiveData<DataHolder<List<UserBlockedAccountsListResponse>>>()

    fun followState(): LiveData<DataHolder<Boolean>> = followState

    fun blockedAccounts(): LiveData<DataHolder<List<UserBlockedAccountsListResponse>>> = blockedAccounts

    /**
     * Needs a signed-in user, since the id is forced non-null. The counts are not kept here, only
     * whether the profile carried social data: true if so, false if social is null.
     */
    fun loadCounts() = load(errorHandler, followState) { social.profile(Session.provideUserId()!!).social != null }

    fun loadBlockedAccounts() = load(errorHandler, blockedAccounts) { security.blockedAccounts() }
}
