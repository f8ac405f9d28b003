/*
 * Lists the user's reviews, one text row each, growing as pages are appended at the end and
 * emptied by clear. A tap on a row passes its review to the listener set by
 * setOnReviewClickListener. Each time a row with a product is bound, that product is reported to
 * the impression tracker.
 */
package myreviews

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.account.Review
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker

/** The user's reviews (product, title, vote, text); each product shown counts as an impression; a tap hands the review on. */
class MyReviewsAdapter(private val tracker: ProductListImpressionTracker) : RecyclerView.Adapter<MyReviewsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val reviews = mutableListOf<Review>()
    /**
     * Defaults to doing nothing, so a tap before a listener is set is ignored.
     */
    private var onClick: (Review?) -> Unit = {}

    fun setOnReviewClickListener(listener: (Review?) -> Unit) {
        onClick = listener
    }

    fun addReviews(reviews: List<Review>) {
        // The old size is where the new rows begin; with 10 rows shown and 10 more added, rows 10
        // through 19 are announced as inserted.
        val start = this.reviews.size
        this.reviews.addAll(reviews)
        notifyItemRangeInserted(start, reviews.size)
    }

    fun clear() {
        reviews.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = reviews.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val review = reviews[position]
        // Missing fields show as empty text, e.g. a review with no title still keeps its blank
        // line.
        holder.text.text = "${review.product?.name.orEmpty()} · ${review.vote.orEmpty()}/5\n${review.title.orEmpty()}\n${review.detail.orEmpty()}"
        holder.text.setOnClickListener { onClick(review) }
        // Runs on every bind, so a row scrolled back into view reports its product again.
        review.product?.let(tracker::addImpression)
    }
}
