/*
 * Gives a ViewPager one ImageView per url, loaded by Glide when the pager creates the page. Live
 * pages are tracked so release can cancel their loads; destroyItem drops a page from the list as
 * the pager removes it.
 */
package fl

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withDefaults

/** The gallery's pictures, one page each; an empty url is a picture still uploading (the placeholder). */
class ImagePagerAdapter(private val activity: FragmentActivity, private val urls: List<String>) : PagerAdapter() {
    private val pages = mutableListOf<ImageView>()

    override fun getCount() = urls.size

    /**
     * instantiateItem returns the view itself, so identity decides the match.
     */
    override fun isViewFromObject(view: View, page: Any) = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(activity).loadUrl(urls[position]).withDefaults().loadInto(this)
            container.addView(this)
            pages += this
        }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
        pages.remove(page)
    }

    /** Stops the pages' loads, as the screen's view goes. */
    fun release() {
        // Skipped once the activity is destroyed, since Glide.with then throws. The list is
        // cleared either way.
        if (!activity.isDestroyed) pages.forEach { Glide.with(activity).clear(it) }
        pages.clear()
    }
}
