/*
 * Runs the shop landing screen. It reads category arguments in onCreate, chooses in
 * onPreViewCreated which child fragment fills the shop frame, and wires the filter and search
 * controls. In onPostViewCreated it observes the cart view model: loaded categories go into the
 * shared ShopService, and recommendation events slide a CartRecommendationFragment in over the
 * screen. The arguments must be read before showCategoryContent runs, since it branches on
 * categoryId, categoryName and comingFromCategory. For the PC builder category the fragment opens
 * another screen and finishes its activity instead of showing content.
 */
package com.ralralor.mec.shop.presentation.home

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.ViewItemList
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.colorFrom
import com.ralralor.core.presentation.extensions.localizedString
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.navigation.feature.ShopHomeList
import com.ralralor.core.presentation.navigation.feature.ShopHomeSearch
import com.ralralor.mec.shop.presentation.category.ShopCategoryFragment
import com.ralralor.mec.shop.presentation.home.cart.CartRecommendationFragment
import base.BaseActivity
import cart.CartViewModel
import km.FragmentShopBinding as ShopHomeBinding
import recommendation.RecommendationViewModel
import resources.R
import scopes.Scope
import service.ShopService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopHomeFragment :
    DataBindingFragment<ShopHomeBinding>(R.layout.fragment_shop) {

    // 423 is the default category id
    private var categoryId: Int = 423
    private var categoryName: String? = null
    /**
     * Stays null without arguments; getBoolean gives false when the key is absent.
     */
    private var categoryFilter: Boolean? = null
    /**
     * Handed to openProducts when the filter opens a product list, and may stay null.
     */
    private var category: FacetItem.Category? = null
    /**
     * Matched against ViewItemList names to pick the label for the PC builder navigation; any
     * other value gives a null label.
     */
    private var comingFromCategory: String? = null

    private val cartViewModel by viewModel<CartViewModel>()
    private val recommendationViewModel by viewModel<RecommendationViewModel>()

    override val contentTitleRes: Int = R.string.shop

    /**
     * Holds categories and sorting: the categories observer writes them here, and
     * showCategoryContent reads them.
     */
    private val shopService: ShopService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        arguments?.apply {
            // With no category_id argument the default id is kept, so showCategoryContent takes
            // its first branch.
            categoryId = getInt("category_id", 423)
            categoryName = getString("tab_name")
            categoryFilter = getBoolean("category_filter")
            category = getParcelable("category")
            comingFromCategory = getString("coming_from_category")
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // Runs before the listeners are set, so the child content is placed, or the activity
        // finishing is started, first.
        showCategoryContent()

        binding.tvFilter.setOnClickListener {
            onFilterClick(it)
        }

        binding.svSearch.queryHint = requireContext().localizedString(R.string.search_product)

        // Taps go to the overlay above the search view and open the search fragment through
        // openSearch.
        binding.viewSearchOverlay.setOnClickListener {
            onSearchClick(it)
        }

        // Tints the search icon inside the SearchView black, drawing the color over it with
        // SRC_ATOP.
        binding.svSearch.findViewById<ImageView>(R.id.search_button).apply {
            setColorFilter(
                requireContext().colorFrom(R.color.black),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // A failure shows the error, a success with null data is ignored, and other states do
        // nothing.
        cartViewModel.categories.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success -> holder.data?.let { shopService.setCategories(it) }
                else -> Unit
            }
        }

        // getContentIfNotHandled hands each event's id out once, so a redelivered event is not
        // shown again.
        cartViewModel.cartRecommendationEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showCartRecommendations(it) }
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Starts the load whose results reach the observers registered in onPostViewCreated.
        cartViewModel.refresh()
    }

    private fun onFilterClick(view: View) {
        // Only an explicit true opens the product list with filters; false or null opens the
        // separate filter screen.
        if (categoryFilter == true) {
            navigationController.openProducts(
                fromSearch = false,
                openFilters = true,
                category = category
            )
        } else {
            navigationController.openFilters()
        }
    }

    private fun onSearchClick(view: View) {
        openSearch()
    }

    private fun showCartRecommendations(rId: String) {
        // Without loaded cart products the panel is not shown, even though the event is already
        // consumed.
        val productsSafe = cartViewModel.products.value ?: return

        recommendationViewModel.setProducts(productsSafe)
        binding.fragmentContainerCartRecommendation.show()

        val fragment = CartRecommendationFragment.newInstance(rId)
        val fragMan = requireActivity().supportFragmentManager

        // The panel goes into the activity's fragment manager, not childFragmentManager, and onto
        // the back stack, so back removes it.
        fragMan.beginTransaction()
            .apply {
                // Slide direction follows the reading direction of the language
                if (Session.lang == SupportedLanguage.AR.locale) {
                    setCustomAnimations(
                        R.anim.slide_in_left, R.anim.slide_out_right,
                        R.anim.slide_in_right, R.anim.slide_out_left
                    )
                } else {
                    setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right
                    )
                }
            }
            .add(R.id.fragmentContainerCartRecommendation, fragment)
            .addToBackStack(null)
            .commit()

        fragment.setOnDismissListener {
        }

        // Selection changes made in the panel are passed back to the cart view model.
        fragment.setOnRecommendationChangedListener { productId, selected ->
            cartViewModel.onRecommendationChanged(productId, selected)
        }
    }

    override val koinScope: Scope
        get() = Scope.ROOT

    private fun showCategoryContent() {
        // The default category shows the category browser, passing true as its third argument.
        if (categoryId == 423) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.frameLayoutShop,
                    ShopCategoryFragment.newInstance(categoryId, categoryName, true)
                )
                .commit()
        } else {
            // If no categories are stored yet, this is null, the PC builder check below fails, and
            // the list branch runs.
            val pcBuilderCategory =
                shopService.getCategories()?.find { it.isPcBuilder }

            // The PC builder's default sorting is stored before navigating, so getSorting below
            // passes it on.
            pcBuilderCategory?.takeIf { it.id == categoryId }?.defaultSorting?.let {
                shopService.setSorting(it)
            }

            if (pcBuilderCategory?.id == categoryId) {
                // The PC builder category opens its own screen and closes this one
                navigationController.openCategory(
                    categoryId, categoryName = when (comingFromCategory) {
                        ViewItemList.HOME.name -> "Home - Build your own PCs | PC Builder"
                        ViewItemList.TAB_LIST.name -> "Tab - PC Builder"
                        ViewItemList.TILE_LIST.name -> "Tile - PC Builder"
                        else -> null
                    }, sorting = shopService.getSorting()
                )
                // Cleared because this screen is closing, so the filter no longer targets the
                // product list.
                categoryFilter = false
                activity?.finish()
            } else {
                // newFragment may return null; the shop frame then stays empty, but the message
                // below is still shown.
                ShopHomeList.INSTANCE.newFragment(categoryId, categoryName)?.let { fragment ->
                    childFragmentManager.beginTransaction()
                        .replace(R.id.frameLayoutShop, fragment)
                        .commit()
                }

                // Both null and "" skip the message.
                if (categoryName.isNullOrEmpty().not()) {
                    showMessage(
                        getString(R.string.browse_showing_recommendation_for, categoryName)
                    )
                }
            }
        }
    }

    private fun openSearch() {
        // Nothing opens if no search fragment can be created or the activity is not a
        // BaseActivity.
        val fragment = ShopHomeSearch.INSTANCE.newFragment() ?: return

        (activity as? BaseActivity)?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.shared_axis_z_forwards,
                R.anim.shared_axis_z_forwards_reverse,
                R.anim.shared_axis_z_forwards,
                R.anim.shared_axis_z_forwards_reverse
            )
            ?.replace(R.id.frameLayoutSearch, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    override fun onResume() {
        super.onResume()
        // Moves focus to the root on each resume, so the search view does not keep it.
        binding.rootLayout.requestFocus()
    }

    companion object

}
