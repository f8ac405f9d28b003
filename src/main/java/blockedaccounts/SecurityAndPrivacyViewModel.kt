package blockedaccounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.data.model.request.UnblockUserRequest
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.domain.model.social.UserBlockedAccountsListResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The accounts the signed-in user blocks, and lifting a block. */
class SecurityAndPrivacyViewModel(private val api: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private val blockedAccounts = MutableLiveData<DataHolder<List<UserBlockedAccountsListResponse>?>>()
    private val blockUser = MutableLiveData<DataHolder<UserBlockResponse?>>()

    fun blockedAccountsResult(): LiveData<DataHolder<List<UserBlockedAccountsListResponse>?>> = blockedAccounts
    fun blockUserResult(): LiveData<DataHolder<UserBlockResponse?>> = blockUser

    fun refresh() = load(errorHandler, blockedAccounts) { api.blockedAccounts() }

    fun unblock(userId: String) = load(errorHandler, blockUser) { api.unblock(UnblockUserRequest(userId)) }

    /** The list's name for [unblock]: the blocked account found by its id loses the block. */
    fun search(userId: String) = unblock(userId)
}
