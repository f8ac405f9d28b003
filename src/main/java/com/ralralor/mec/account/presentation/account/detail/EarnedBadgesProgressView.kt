/*
 * Draws a row of up to ten badge slots, their labels and a progress bar for badges earned out of a
 * total. bindBadges runs the three helpers with the same counts. The icon and label helpers first
 * hide all ten views, so each call replaces what the previous call showed.
 */
package com.ralralor.mec.account.presentation.account.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.invisible
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.view.textview.La3ebTextView
import databinding.EarnedBadgesProgressBinding
import resources.R

class EarnedBadgesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // binding
    private val binding =
        EarnedBadgesProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Integer division truncates, so 1 earned of 3 with a max of 100 gives 33. A total of zero or
     * less leaves the bar empty.
     */
    private fun updateProgressBar(earned: Int, total: Int) {
        // Progress is the earned fraction of the bar's max. For example, 3 earned of 10 gives 30 of 100.
        binding.progressBar.progress = if (total > 0) (earned * binding.progressBar.max / total) else 0
    }

    /**
     * There are only ten views, so a total above ten shows ten. take throws on a negative total.
     */
    private fun loadBadgeIcons(earned: Int, iconUrl: String?, total: Int) {
        val badgeViews = listOf<ImageView>(
            binding.imageViewBadge1,
            binding.imageViewBadge2,
            binding.imageViewBadge3,
            binding.imageViewBadge4,
            binding.imageViewBadge5,
            binding.imageViewBadge6,
            binding.imageViewBadge7,
            binding.imageViewBadge8,
            binding.imageViewBadge9,
            binding.imageViewBadge10
        )

        badgeViews.map {
            it.gone()
        }

        // With total 5 and earned 2, slots 1 to 5 become visible and slots 1 to 3 get the icon.
        // Slots 4 and 5 turn invisible, so they keep their space, while slots 6 to 10 stay gone.
        val shownBadgeViews = badgeViews
            .take(total)
        shownBadgeViews.map { it.visible() }

        shownBadgeViews
            .take(earned + 1).forEach {
                Glide.with(context).load(iconUrl).into(it)
                it.visible()
            }

        shownBadgeViews
            .takeLast((total - earned - 1).coerceAtLeast(0)).forEach {
                it.invisible()
            }
    }

    private fun updateBadgeLabels(earned: Int, badgeNames: List<String?>, total: Int) {
        val badgeTextViews = listOf<La3ebTextView>(
            binding.textView1,
            binding.textView2,
            binding.textView3,
            binding.textView4,
            binding.textView5,
            binding.textView6,
            binding.textView7,
            binding.textView8,
            binding.textView9,
            binding.textView10
        )

        badgeTextViews.map {
            it.gone()
        }

        val shownTextViews = badgeTextViews
            .take(total)
        shownTextViews.map { it.visible() }

        // Green goes to the first earned + 1 of all ten labels. Any of these beyond total were
        // already set gone.
        badgeTextViews
            .take(earned + 1).forEach {
                it.setTextColor(ContextCompat.getColor(context, R.color.greenBadge))
            }

        // This matches the icon split: with total 5 and earned 2, labels 4 and 5 get the dark
        // colour.
        shownTextViews
            .takeLast((total - earned - 1).coerceAtLeast(0))
            .forEach {
                it.setTextColor(ContextCompat.getColor(context, R.color.textDark))
            }

        // the first label shows "-", the others the part after the first "-" of the badge name
        shownTextViews.forEachIndexed { index, textView ->
            textView.text = badgeNames[index]?.split("-")
                .run { if (index == 0) "-" else this?.get(1) }
        }
    }

    fun bindBadges(earned: Int, total: Int, iconUrl: String?, badgeNames: List<String?>) {
        loadBadgeIcons(earned, iconUrl, total)
        updateBadgeLabels(earned, badgeNames, total)
        updateProgressBar(earned, total)
    }
}
