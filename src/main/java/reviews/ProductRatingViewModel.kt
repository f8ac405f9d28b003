package reviews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.shop.ProductRatingReview
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** A product's ratings and reviews, page after page in the chosen order, and the review the user writes. */
class ProductRatingViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    /** The summary with every review loaded so far. */
    val reviews = MutableLiveData<DataHolder<ProductRatingReview>>()
    val feedbackStatus = MutableLiveData<DataHolder<Boolean>>()
    private val submitResult = MutableLiveData<DataHolder<DefaultSuccessResponse>>()

    private var sku: String? = null
    private var sort = "recent"
    private var page = 1
    private var loaded: ProductRatingReview? = null
    private var requests = 0
    private var loadingPage = false

    fun setSortType(sort: String) {
        this.sort = sort
    }

    /** The first page of [sku]'s reviews in the current order. */
    fun loadReviews(sku: String?) {
        this.sku = sku
        page = 1
        loaded = null
        loadPage()
    }

    fun refresh() = loadReviews(sku)

    /** The next page, while some reviews are not loaded yet. */
    fun loadMore() {
        val shown = loaded ?: return
        if (shown.reviews.orEmpty().size >= (shown.totalCount ?: 0)) return
        if (loadingPage) return
        page++
        loadPage()
    }

    private fun loadPage() {
        val productSku = sku ?: return
        val request = ++requests
        loadingPage = true
        load(errorHandler, reviews) {
            try {
                val next = api.productReviews(productSku, page, PAGE_SIZE, sort)
                // The answer to a request a newer one (another sort) came after is not added to the list.
                if (request != requests) loaded ?: next
                else next.copy(reviews = loaded?.reviews.orEmpty() + next.reviews.orEmpty()).also { loaded = it }
            } finally {
                if (request == requests) loadingPage = false
            }
        }
    }

    fun submitReviewResult() = submitResult

    /** Sends the user's review of [sku]; once it is in, the reviews load again with it. */
    fun submitReview(sku: String?, vote: Int, nickname: String, title: String, detail: String) = load(errorHandler, submitResult) {
        api.submitReview(mapOf("sku" to sku, "vote" to vote, "nickname" to nickname, "title" to title, "detail" to detail))
            .also { loadReviews(sku) }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
