package reviews

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.PDPUserReview
import com.ralralor.core.domain.model.shop.ProductReview

/** A product's reviews, one row each: who wrote it, the stars, the title and the text. */
class ReviewAdapter : RecyclerView.Adapter<ReviewAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val rows = mutableListOf<String>()

    /** The reviews shown, in place of the ones before (null: none). */
    fun setReviews(reviews: List<ProductReview>?) = show(reviews.orEmpty().map {
        "${it.nickname.orEmpty()} · ${it.vote.orEmpty()}/5\n${it.title.orEmpty()}\n${it.detail.orEmpty()}"
    })

    /** Reviews users left on other platforms (name, platform and text). */
    fun setRecommendations(reviews: List<PDPUserReview>) = show(reviews.map {
        "${it.userName.orEmpty()} · ${it.platform.orEmpty()}\n${it.review.orEmpty()}"
    })

    /** Empties the list before another order or a reload fills it. */
    fun reset() = show(emptyList())

    fun refresh() = reset()

    private fun show(rows: List<String>) {
        this.rows.clear()
        this.rows.addAll(rows)
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = rows[position]
    }
}
