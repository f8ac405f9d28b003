package myreviews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ReviewApi
import com.ralralor.core.domain.model.account.Review
import com.ralralor.core.domain.model.shop.ReviewSortType
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The signed-in user's reviews, page by page (each Success holds the page just read), in the chosen order. */
class MyReviewsViewModel(private val api: ReviewApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val reviews = MutableLiveData<DataHolder<List<Review>>>()

    private var sortType = ReviewSortType.recent.name
    private var nextPage = 1
    private var job: Job? = null

    fun setSortType(sortType: String) {
        this.sortType = sortType
    }

    /** From the first page again, in the order set; a page still on its way is dropped. */
    fun resetPaging() {
        job?.cancel()
        nextPage = 1
        loadNextPage()
    }

    fun refresh() = resetPaging()

    fun loadNextPage() {
        job?.cancel()
        val page = nextPage
        reviews.value = DataHolder.Loading()
        job = viewModelScope.launch {
            val result = try {
                DataHolder.Success(api.myReviews(page, PAGE_SIZE, sortType)).also { if (isActive) nextPage = page + 1 }
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
            if (isActive) reviews.value = result
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
