/*
 * Lays out a CMS banner's items as equally wide images in a row, each loaded with Glide from its
 * image URL. The click listener is read at the moment of the tap, so setting it after setBanner
 * still takes effect.
 */
package banner

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.cms.HomePageContent
import com.ralralor.core.domain.model.cms.HomePageElement

/** A row of banner images from the CMS; a tap hands the banner to the click listener. */
class BannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var onItemClick: ((HomePageContent?) -> Unit)? = null

    fun setOnItemClickListener(listener: (HomePageContent?) -> Unit) {
        onItemClick = listener
    }

    fun setBanner(banner: HomePageElement.Banner) {
        // Clears the previous banner's images, so repeated calls replace the row instead of adding
        // to it.
        removeAllViews()
        banner.items.forEach { item ->
            addView(ImageView(context).apply {
                Glide.with(this).load(item.imageUrl).into(this)
                setOnClickListener { onItemClick?.invoke(item) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
