/*
 * Pages tournament channels from the API into one LiveData, for the plain list or for a search,
 * both sharing the page counter, the accumulated list and a generation count. loadChannels and
 * search start over, and the more-loading methods add a page only while their loading and
 * last-page flags are both clear.
 */
package tournamentchannels

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.EsportApi
import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.domain.model.esport.WidgetContent
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import kotlinx.coroutines.launch

/**
 * The tournament channels page by page, or those a search finds; [channels] holds every page loaded so
 * far. The first page loads when the view model is made.
 */
class FollowingChannelsViewModel(private val api: EsportApi, private val errorHandler: ErrorHandler) : ViewModel() {

    /** Whether more pages are to come, and whether one is loading. */
    class PageState(private val busy: ObservableBoolean, private val last: ObservableBoolean) {
        /**
         * Both read the ObservableBooleans passed in, so they follow loading and lastPage as those
         * change.
         */
        fun hasNext() = !last.get()
        fun isLoading() = busy.get()
    }

    val channels = MutableLiveData<DataHolder<List<TournamentChannel>>>()
    val followingChannels get() = channels
    val widgets = MutableLiveData<List<WidgetContent>>()
    val loading = ObservableBoolean()
    val lastPage = ObservableBoolean()
    val searchLoading = ObservableBoolean()
    val searchLastPage = ObservableBoolean()
    val pagination = PageState(loading, lastPage)
    val loadingState get() = pagination

    private val loaded = mutableListOf<TournamentChannel>()
    private var page = 0
    private var query: String? = null
    private var generation = 0

    init {
        loadChannels()
    }

    fun loadChannels() {
        query = null
        restart(lastPage)
        loadPage(loading, lastPage)
    }

    /**
     * Reruns the current search if there is one, or else reloads the plain list from page one.
     */
    fun refresh() = query?.let { search(it) } ?: loadChannels()

    fun loadMore() {
        if (!loading.get() && !lastPage.get()) loadPage(loading, lastPage)
    }

    fun loadNextPage() = loadMore()

    fun search(text: String) {
        query = text
        restart(searchLastPage)
        loadPage(searchLoading, searchLastPage)
    }

    fun loadMoreSearchResults() {
        if (!searchLoading.get() && !searchLastPage.get()) loadPage(searchLoading, searchLastPage)
    }

    private fun restart(last: ObservableBoolean) {
        page = 0
        // Bumping generation marks the replies of loads started before this restart as stale.
        generation++
        loaded.clear()
        last.set(false)
    }

    private fun loadPage(busy: ObservableBoolean, last: ObservableBoolean) {
        val text = query
        val gen = generation
        busy.set(true)
        channels.value = DataHolder.Loading()
        viewModelScope.launch {
            channels.value = try {
                // Pages are 1-based: the first call after a restart asks for page 1.
                val response = api.tournaments(page + 1, text)
                // A reply to an older query or an earlier load of the list is dropped.
                if (text != query || gen != generation) return@launch
                // page advances only on an accepted reply, so a failed load is retried at the same
                // page by the next loadMore.
                page++
                val found = response.tournamentChannels.orEmpty()
                loaded += found
                // With totalCount 25 and 10 channels per page, the third page brings loaded to 25
                // and sets the flag; a missing totalCount counts as 0, so the first reply already
                // ends the list.
                last.set(found.isEmpty() || loaded.size >= (response.totalCount ?: 0))
                DataHolder.Success(loaded.toList())
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            } finally {
                // This also runs after a stale reply returns early, so the loading flag never
                // stays set.
                busy.set(false)
            }
        }
    }
}
