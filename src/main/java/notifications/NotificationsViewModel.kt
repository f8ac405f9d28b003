/*
 * Loads notifications a page at a time into one growing list, which it publishes as a copy;
 * isLoading and isLastPage keep loads from overlapping or going past the end. Each mark or archive
 * call goes to the API and, on success, drops what is loaded and starts again from the first page,
 * cancelling any page still in flight. Every failure ends in a toast message from errorHandler,
 * and each page also updates the shared unread counter.
 */
package notifications

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.NotificationsApi
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.account.Notification
import com.ralralor.core.domain.model.account.ReadAllNotificationsRequest
import com.ralralor.core.domain.model.account.ReadNotificationsRequest
import com.ralralor.core.domain.model.account.Update
import counter.UnreadCounter
import errors.ErrorHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The signed-in user's notification centre, page by page; notifications marked read or archived, one by one or
 * all, then the first page again. The backend knows the user by the session, so the user ids are not sent.
 */
class NotificationsViewModel(private val api: NotificationsApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val notifications = MutableLiveData<List<Notification>?>()
    val toast = MutableLiveData<String?>()
    val isLoading = ObservableBoolean(false)
    val isLastPage = ObservableBoolean(false)

    private val loaded = mutableListOf<Notification>()
    /**
     * The count of pages loaded so far. Each request asks for page + 1, so the first asks for 1.
     */
    private var page = 0
    private var loadJob: Job? = null

    init {
        loadMore()
    }

    fun loadMore() {
        // Only one page loads at a time, and none after the last.
        if (isLoading.get() || isLastPage.get()) return
        isLoading.set(true)
        loadJob = viewModelScope.launch {
            try {
                val result = api.notifications(page + 1, PAGE_SIZE)
                val items = result.notifications.orEmpty()
                // page moves on only after a successful response, so a failed page is asked for
                // again on the next call.
                page++
                loaded += items
                // A short page or a reached total ends the list. With PAGE_SIZE 10 and all = 23,
                // pages of 10, 10 and 3 end on the third by size; with all = 20 the second page
                // ends it by the total, before an empty third is requested. A missing total counts
                // as 0, so any page then ends the list.
                isLastPage.set(items.size < PAGE_SIZE || loaded.size >= (result.notificationTotals.all ?: 0))
                UnreadCounter.update(result.notificationTotals.unseen ?: 0)
                // A copy is published so a list observers hold does not change under them as later
                // pages are added.
                notifications.value = loaded.toList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                toast.value = errorHandler.handle(e).message
            } finally {
                // A job cancelled by update is no longer active and skips this. Its finally may
                // run after the new load has set the flag, and must not clear it.
                if (isActive) isLoading.set(false)
            }
        }
    }

    fun markAsRead(userId: String?, list: List<Notification>) = update { api.markAsRead(ReadNotificationsRequest(list.mapNotNull { it.id }, Update())) }

    fun archive(userId: String?, list: List<Notification>) = update { api.archive(ReadNotificationsRequest(list.mapNotNull { it.id }, Update())) }

    fun markAllRead(userId: String?) = update { api.markAllRead(ReadAllNotificationsRequest(Update())) }

    fun archiveAll(userId: String?) = update { api.archiveAll(ReadAllNotificationsRequest(Update())) }

    fun clearSelection() {
        // The selection flags live on the loaded objects, so clearing them and publishing a new
        // copy redraws every row unselected.
        loaded.forEach { it.isSelected = false }
        notifications.value = loaded.toList()
    }

    private fun update(call: suspend () -> DefaultSuccessResponse) {
        viewModelScope.launch {
            try {
                // The list reloads only when the call succeeds; after a failure it stays as it
                // was.
                call()
                // A page still loading holds the list from before the change: it is dropped, and the list loads anew.
                loadJob?.cancel()
                isLoading.set(false)
                // Resetting page, the list and isLastPage first lets loadMore's guard pass and
                // start again at page 1.
                page = 0
                loaded.clear()
                isLastPage.set(false)
                loadMore()
            } catch (e: Exception) {
                toast.value = errorHandler.handle(e).message
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
