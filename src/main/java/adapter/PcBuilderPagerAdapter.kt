/*
 * Shows pre-built PC products, one page each. Each page is a vertical LinearLayout whose child
 * views the Holder creates once and each bind fills for a product. A bind shows name and price and
 * lists each bundle option's default part, three lines until that page's position is expanded. The
 * login link shows only when Session reports no logged-in user. Each button or link forwards the
 * product, or nothing, to a listener that is a no-op until set, so setting any listener is
 * optional.
 */
package adapter

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.Session
import com.ralralor.mec.R

/**
 * The PC builder's pre-built PCs, a page each: name, price, its parts (the default choice of each
 * slot; the first three until expanded), customise, details, the whole category, and a login link
 * for a guest.
 */
class PcBuilderPagerAdapter : RecyclerView.Adapter<PcBuilderPagerAdapter.Holder>() {

    class Holder(val page: LinearLayout) : RecyclerView.ViewHolder(page) {
        val name = TextView(page.context)
        val price = TextView(page.context)
        val parts = TextView(page.context)
        val expand = TextView(page.context)
        val customize = Button(page.context).apply { setText(R.string.pc_builder_customize) }
        val details = Button(page.context).apply { setText(R.string.pc_builder_details) }
        val category = TextView(page.context).apply { setText(R.string.pc_builder_view_all) }
        val login = TextView(page.context).apply { setText(R.string.pc_builder_login) }

        /**
         * Views are added in the listed order, which is their top-to-bottom order on the page.
         */
        init {
            listOf(name, price, parts, expand, customize, details, category, login).forEach(page::addView)
        }
    }

    private var products = listOf<Product>()
    /**
     * Expansion is kept by position, and setProducts does not clear it, so a position expanded
     * before a new list stays expanded.
     */
    private val expanded = mutableSetOf<Int>()
    private var onCustomize: (Product) -> Unit = {}
    private var onExpand: (Int) -> Unit = {}
    private var onProduct: (Product) -> Unit = {}
    private var onLogin: () -> Unit = {}
    private var onDetails: (Product) -> Unit = {}
    private var onCategory: () -> Unit = {}

    fun setOnCustomizeClickListener(listener: (Product) -> Unit) { onCustomize = listener }
    fun setOnExpandClickListener(listener: (Int) -> Unit) { onExpand = listener }
    fun setOnProductClickListener(listener: (Product) -> Unit) { onProduct = listener }
    fun setOnLoginClickListener(listener: () -> Unit) { onLogin = listener }
    fun setOnDetailsClickListener(listener: (Product) -> Unit) { onDetails = listener }
    fun setOnCategoryClickListener(listener: () -> Unit) { onCategory = listener }

    fun setProducts(products: List<Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        val context = holder.page.context
        holder.name.text = product.name
        holder.price.text = context.getString(R.string.dynamic_price, product.actualPrice ?: 0.0, product.currency.orEmpty())
        // Options with no default detail are skipped, so five slots with one lacking a default
        // give four lines.
        val parts = product.bundleOptions.orEmpty().mapNotNull { option ->
            option.optionDetails?.firstOrNull { it.isDefault == true }?.let { "${option.title}: ${it.name}" }
        }
        val open = position in expanded
        holder.parts.text = (if (open) parts else parts.take(3)).joinToString("\n")
        holder.expand.setText(if (open) R.string.readLess else R.string.readMore)
        // The toggle only appears above three lines, e.g. four lines show three collapsed plus the
        // read-more label.
        holder.expand.visibility = if (parts.size > 3) TextView.VISIBLE else TextView.GONE
        holder.expand.setOnClickListener {
            // remove returns false for a collapsed position, which is then added. Nothing is
            // redrawn here, so the text and label change only when that page is next bound.
            if (!expanded.remove(position)) expanded.add(position)
            onExpand(position)
        }
        holder.login.visibility = if (Session.isLoggedIn()) TextView.GONE else TextView.VISIBLE
        holder.page.setOnClickListener { onProduct(product) }
        holder.customize.setOnClickListener { onCustomize(product) }
        holder.details.setOnClickListener { onDetails(product) }
        holder.category.setOnClickListener { onCategory() }
        holder.login.setOnClickListener { onLogin() }
    }
}
