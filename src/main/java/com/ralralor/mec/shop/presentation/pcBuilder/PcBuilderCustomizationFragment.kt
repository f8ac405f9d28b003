/*
 * Drives a screen for customizing a PC bundle. onCreate reads the sku, category, shop-origin flag
 * and sorting from the arguments, loadData asks the view model to load the product, and every
 * productData emission rebuilds all derived state from scratch. On each emission the code resets
 * and re-sums prices and savings, finds the power supply's wattage and the other parts' draw,
 * builds a shareable link of the chosen option ids, checks for incompatibility, rebinds the three
 * adapters and rebuilds the cart items. Selections live in the view model's defaultSelections,
 * changedSelections and additionalSelections maps, and a changed selection always overrides the
 * default for the same option key. updateIncompatibleText enables or disables add-to-cart;
 * continue, share and add-to-cart hand the computed fields on to other screens or to the view
 * model.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.ralralor.core.domain.model.shop.AddToCartBundleItem
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.getStringOrNull as getFirebaseConfigValue
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.hasDifferentItems
import com.ralralor.core.presentation.extensions.hideView as invisible
import com.ralralor.core.presentation.extensions.isNullOrZero
import com.ralralor.core.presentation.extensions.observeData
import com.ralralor.core.presentation.extensions.showSnackbar
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.navigation.feature.PcBuilderSpec.INSTANCE as PcBuilderSpec

import adapter.PcBuilderOptionsAdapter
import adapter.PcBuilderSavingsAdapter
import adapter.PcBuilderSuggestionsAdapter
import analytics.CartSource
import km.FragmentPcBuilderCustomizationBinding as PcBuilderCustomizationBinding
import deeplink.AppLinkBuilder
import deeplink.AppLinkHost
import ui.UiEvent as Event
import share.ShareIntentFactory as IntentFactory
import event.observeEvent
import navigation.Navigator
import preferences.FeaturePreferences as AppPreferences
import com.ralralor.mec.R
import tracking.EventTracker
import ui.orZero
import viewmodel.PcBuilderViewModel
import viewmodel.SelectOptionEvent

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PcBuilderCustomizationFragment :
    DataBindingFragment<PcBuilderCustomizationBinding>(R.layout.fragment_pc_builder_customization) {

    override val contentTitleRes = R.string.pc_builder_customization_title
    override val menuRes = R.menu.menu_pc_builder

    private val viewModel by viewModel<PcBuilderViewModel>()

    private val linkBuilder by inject<AppLinkBuilder>()
    private val intentFactory by inject<IntentFactory>()
    private val whatsappHelper by inject<AppPreferences>()

    /**
     * Comes from the "sku" argument. When it is null, loadData loads no product and the continue
     * and share bundles leave the key out.
     */
    internal var sku: String? = null
    /**
     * Bundle.getInt returns 0 for a missing key, so this stays null only when the fragment has no
     * arguments; buildPcBundleUri then writes the string "null".
     */
    private var categoryId: Int? = null
    private var comingFromShop: Boolean = false
    private var defaultSorting: String? = null
    /**
     * Reset to 0.0 on each productData emission and accumulated only by calculatePrices.
     */
    private var totalSavings = 0.0
    private var totalPrice = 0.0
    /**
     * Written only by updateMaxWattage; the productData observer does not reset it, so it keeps
     * its earlier value when no option is a power supply.
     */
    private var maxWattage: Int = 0
    private var totalWattage: Int = 0
    private var itemId: Int? = null
    private var setupName: String? = null
    private var setupImage: String? = null
    private var menu: Menu? = null
    /**
     * Result of hasIncompatibleItems for the latest product; every updateIncompatibleText call
     * passes it, so it outranks the out-of-stock warning.
     */
    private var incompatibleItems: Boolean = false
    private var pcBundleUri: String? = null
    /**
     * Set by prepareCartItems and sent to addToCart as isCustomized.
     */
    private var hasChangedSelection: Boolean = false
    /**
     * While true, the scroll listener stops showing or hiding the help layout; it is only read in
     * this fragment.
     */
    internal var whatsappHelpHidden: Boolean = false
    /**
     * Holds the discounted effective selections plus every additional selection. It may contain
     * nulls, and it feeds totalsAdapter and the savings analytics.
     */
    private var selectedDetails: MutableList<BundleOptionDetails?> = arrayListOf()
    /**
     * prepareCartItems only appends to this, so each caller replaces it with an empty list first
     * to avoid duplicate entries.
     */
    private var cartItems: MutableList<AddToCartBundleItem> = arrayListOf()
    /**
     * Snapshot of the default selections; prepareCartItems uses it as the baseline for
     * hasChangedSelection.
     */
    private var secondaryOptions: List<BundleOptionDetails?> = arrayListOf()
    /**
     * Insertion-ordered, so the link parameters follow the option order with sku and categoryId
     * added last.
     */
    private var selectionIds: MutableMap<String, String?> = linkedMapOf()

    private val eventTracker = EventTracker()
    private var bundleOptions: List<BundleOptions>? = arrayListOf()
    /**
     * Refilled by prepareCartItems with the chosen option details, each tagged with the bundle's
     * item id as parentId, and sent to addToCart as options.
     */
    private var wattageOptions: MutableList<BundleOptionDetails> = arrayListOf()

    /**
     * Created on the first productData emission, so it captures defaultSelections as they are at
     * that point. The checked listener re-evaluates the warning with the stored incompatibleItems
     * rather than recomputing compatibility.
     */
    private val optionsAdapter: PcBuilderOptionsAdapter by lazy {
        PcBuilderOptionsAdapter(viewModel.defaultSelections).apply {
            setOnOptionClickListener { option -> trackOptionSelected(option) }
            setOnOptionSelectedListener(CustomizationDetailNavigator(this@PcBuilderCustomizationFragment))
            setOnOptionCheckedListener {
                updateIncompatibleText(incompatibleItems, false, hasOutOfStock())
            }
        }
    }

    /**
     * A click on any suggestion shows the alternative snackbar.
     */
    private val compatibilityAdapter: PcBuilderSuggestionsAdapter by lazy {
        PcBuilderSuggestionsAdapter().apply {
            setOnItemClickListener { showAlternativePrompt() }
        }
    }

    private val totalsAdapter: PcBuilderSavingsAdapter by lazy { PcBuilderSavingsAdapter() }

    // Shows the WhatsApp help hint after a short while; the scroll listener leaves it alone until then.
    private val countdownTimer: CountDownTimer by lazy { WhatsappHelpTimer(this) }

    /**
     * The reference lets cartCountData update the cart item title; counts that arrive before the
     * menu exists are dropped.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this@PcBuilderCustomizationFragment.menu = menu
    }

    /**
     * Cancelled before the view goes away. Because the timer is lazy, this line also creates one
     * if setupWhatsappHelp never started it.
     */
    override fun onDestroyView() {
        countdownTimer.cancel()
        super.onDestroyView()
    }

    override fun onLeave() {
        super.onLeave()
        viewModel.setActive(false)
    }

    /**
     * Selections are cleared only when the fragment itself is destroyed, not its view, so they
     * survive a view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.resetSelections()
        viewModel.resetAdditionalSelections()
    }

    override fun loadData() {
        super.loadData()

        // With no sku no product is requested, and the productData observer never runs.
        sku?.let { viewModel.loadProduct(it) }
        viewModel.loadCities()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // The block recomputes everything from the view model maps, so it must run in this order:
        // reset, prices, wattage, link, compatibility, adapters, cart items.
        viewModel.productData.observeData(viewLifecycleOwner, binding.progressBar) { product ->
            itemId = product.id
            setupName = product.name
            setupImage = product.image
            bundleOptions = product.bundleOptions
            // Copied before prepareCartItems reads it at the end of this block.
            secondaryOptions = viewModel.defaultSelections.values.toList()

            // Without these resets the totals and lists would keep accumulating across emissions.
            totalSavings = 0.0
            totalPrice = 0.0
            totalWattage = 0
            selectedDetails = arrayListOf()
            cartItems = arrayListOf()

            // Has to follow the reset of selectedDetails and come before totalsAdapter.submitList,
            // which receives that same list.
            calculatePrices()
            // The power supply's option sets the build's maximum wattage.
            bundleOptions?.forEach { option ->
                maxWattage = updateMaxWattage(option, maxWattage)
            }
            // The power supply's own wattage is what the others may draw, so it is left out of the sum.
            calculateTotalWattage(bundleOptions?.firstOrNull { it.isPowerSupply == true })
            // Built here so the continue and share buttons always send the link for the latest
            // selections.
            buildPcBundleUri()

            incompatibleItems = hasIncompatibleItems(product.incompatibleProducts)
            bindBundleAdapters(
                bundleOptions.orEmpty(),
                product.incompatibleProducts ?: hashMapOf(),
                product.suggestions.orEmpty()
            )

            binding.layoutTotalSavings.recyclerViewTotalSavings.adapter = totalsAdapter
            totalsAdapter.submitList(selectedDetails)
            updateSavingsVisibility()
            updateIncompatibleText(incompatibleItems, false, hasOutOfStock())
            // Runs after cartItems was replaced, so the list holds exactly one entry per option.
            prepareCartItems()
        }

        viewModel.cityData.observeData(viewLifecycleOwner, binding.progressBar) {
            showAlternativePrompt()
        }

        viewModel.citiesData.observeData(viewLifecycleOwner) {
            updateIncompatibleText(incompatibleItems, false, hasOutOfStock())
        }

        // After a successful add, the cart items are rebuilt from the current selections before
        // the snackbar is shown.
        viewModel.addToCartData.observeData(
            viewLifecycleOwner,
            binding.progressBar,
            showErrorMessage = true
        ) {
            cartItems = arrayListOf()
            prepareCartItems()
            showCartPrompt()
        }

        viewModel.cartCountData.observeData(viewLifecycleOwner) { count ->
            menu?.let { updateCartBadge(it, count) }
        }

        viewModel.cartItemData.observeData(viewLifecycleOwner) {
            showCartPrompt()
        }

        // getContentIfNotHandled hands each event over only once, so tracking is not repeated
        // after the view is recreated.
        viewModel.events.observeEvent(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { event -> handleEvent(event) }
        }
    }

    override fun setupViews() {
        super.setupViews()

        setupClickListeners()
        // Passes the sorting read in onCreate, which may be null, to the view model.
        viewModel.setDefaultSorting(defaultSorting)
        setupWhatsappHelp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            sku = args.getString("sku")
            categoryId = args.getInt("category_id")
            // A missing flag reads as false, so the back override below is not registered.
            comingFromShop = args.getBoolean(COMING_FROM_SHOP)
            defaultSorting = args.getString(DEFAULT_SORTING)
        }
    }

    private fun setupClickListeners() {
        // Passes the computed totals and the link to the next screen. Null sku, itemId, name,
        // image or link are left out, while price and wattages are always present, possibly 0.
        binding.buttonContinue.setOnClickListener {
            val bundle = Bundle()
            sku?.let { bundle.putString("sku", it) }
            itemId?.let { bundle.putInt("item_id", it) }
            bundle.putDouble("total_price", totalPrice)
            setupName?.let { bundle.putString("setup_name", it) }
            setupImage?.let { bundle.putString("setup_image", it) }
            bundle.putInt("total_wattage", totalWattage)
            bundle.putInt("max_wattage", maxWattage)
            pcBundleUri?.let { bundle.putString("pc_bundle_uri", it) }

            val fragment = PcBuilderSpec.createFragment()
            // createFragment may return null, in which case the click does nothing.
            if (fragment != null) {
                navigator.openFragment(fragment, tag = PcBuilderSpec.featureKey)
                fragment.arguments = bundle
            }
        }

        binding.buttonShare.setOnClickListener {
            val fragment = PcBuilderShareBottomSheetFragment.newInstance()
            val bundle = Bundle()
            setupName?.let { bundle.putString("setup_name", it) }
            setupImage?.let { bundle.putString("setup_image", it) }
            pcBundleUri?.let { bundle.putString("pc_bundle_uri", it) }
            fragment.arguments = bundle
            fragment.show(childFragmentManager, "PcBuilderShareBottomSheetFragment")
            trackShareClick()
        }

        binding.buttonAddToCart.setOnClickListener {
            if (viewModel.shouldShowRefundPolicy()) {
                // When the refund policy applies, the sheet receives the current cart items and
                // this fragment does not call addToCart itself.
                PcBuilderRefundBottomSheetFragment.newInstance(cartItems)
                    .show(childFragmentManager, "PcBuilderRefundBottomSheetFragment")
            } else {
                // Calls addToCart with copies of both lists, so a later prepareCartItems cannot
                // change what was sent.
                viewModel.setRefundAccepted(false)
                viewModel.addToCart(
                    source = CartSource.pc_builder_customization,
                    screenName = "pc_builder_customization",
                    items = cartItems.toList(),
                    isCustomized = hasChangedSelection,
                    options = wattageOptions.toList(),
                    onComplete = {}
                )
            }
        }

        // The callback is added for each view and removed with it. While registered, back opens
        // the main screen with "0" instead of leaving this screen.
        if (comingFromShop) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigator.navigateHome()
                }
            })
        }
    }

    private fun setupWhatsappHelp() {
        val whatsappNumber =
            requireContext().getFirebaseConfigValue(R.string.whatsapp_help_number)

        // With no configured number the chat click listener, the help timer and the scroll
        // listener are all left unset.
        if (whatsappNumber.isNullOrBlank()) {
            return
        }

        binding.imageViewWhatsappChat.setOnClickListener {
            openWhatsapp(whatsappNumber)
            AnalyticsEvents.PcBuilder.WhatsappChatClick().withData("pc_builder_customization").send()
        }

        // The close listener and the timer are set up only until the help has been dismissed once;
        // after that the stored flag skips both.
        if (!whatsappHelper.isWhatsappHelpShown) {
            binding.layoutWhatsappHelp.imageViewClose.setOnClickListener {
                binding.layoutWhatsappHelp.root.gone()
                whatsappHelper.isWhatsappHelpShown = true
                AnalyticsEvents.PcBuilder.WhatsappHelpClose().withData("pc_builder_customization").send()
            }

            countdownTimer.start()
        }

        setupScrollListener()
    }

    private fun setupScrollListener() {
        // Scrolling down makes the chat icon invisible, and scrolling up or holding still shows it
        // again. The help layout follows the same rule only while it has not been dismissed and
        // whatsappHelpHidden is false.
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY > oldScrollY) {
                    binding.imageViewWhatsappChat.invisible()
                    if (!whatsappHelper.isWhatsappHelpShown) {
                        if (whatsappHelpHidden) {
                            return@OnScrollChangeListener
                        }
                        binding.layoutWhatsappHelp.root.invisible()
                    }
                } else {
                    binding.imageViewWhatsappChat.visible()
                    if (!whatsappHelper.isWhatsappHelpShown) {
                        if (whatsappHelpHidden) {
                            return@OnScrollChangeListener
                        }
                        binding.layoutWhatsappHelp.root.visible()
                    }
                }
            })

        // Resets to the top once the listener is attached.
        binding.nestedScrollView.scrollTo(0, 0)
    }

    /**
     * Stays silent when the loaded product reports a recommended product as available; with no
     * loaded product the snackbar is shown.
     */
    private fun showCartPrompt() {
        viewModel.product.value?.let { product ->
            if (product.isRecommendedProductAvailable()) {
                return
            }
        }

        showConfirmSnackbar(
            message = R.string.pc_builder_cart_message,
            actionRes = R.string.shop_label_view_cart,
            action = {
                navigator.openCart()
            }
        )
    }

    /**
     * Follows the same rule as showCartPrompt, with a different message; its action also opens the
     * cart.
     */
    private fun showAlternativePrompt() {
        viewModel.product.value?.let { product ->
            if (product.isRecommendedProductAvailable()) {
                return
            }
        }

        showConfirmSnackbar(
            message = R.string.pc_builder_alternative_message,
            actionRes = R.string.shop_label_view_cart,
            action = {
                navigator.openCart()
            }
        )
    }

    private fun showConfirmSnackbar(
        message: Int,
        actionRes: Int,
        isAction: Boolean = false,
        action: () -> Unit
    ) {
        binding.constraintLayoutCustomization.showSnackbar(
            getString(message),
            getString(actionRes),
            View.OnClickListener { action.invoke() },
            isAction
        )
    }

    private fun updateCartBadge(menu: Menu, count: Int) {
        // Puts the count into the menu item's title text.
        menu.findItem(R.id.action_cart)?.title = getString(R.string.pc_builder_cart_count, count)
    }

    private fun showNoAppFoundError() {
        binding.constraintLayoutCustomization.showSnackbar(getString(R.string.pc_builder_no_app), null, null, true)
    }

    /**
     * A null intent from the factory shows the no-app snackbar instead of starting an activity.
     */
    private fun openWhatsapp(whatsappNumber: String) {
        intentFactory.createWhatsappIntent(whatsappNumber)?.let { startActivity(it) }
            ?: showNoAppFoundError()
    }

    private fun bindBundleAdapters(
        options: List<BundleOptions>,
        compatibilityMap: HashMap<String, List<String>>,
        suggestions: List<BundleOptions>
    ) {
        // Called on every productData emission, so it resubmits the options with the current
        // changed selections and the wattages computed just before.
        optionsAdapter.run {
            submitOptions(options, viewModel.changedSelections)
            setCompatibilityMap(compatibilityMap)
            setWattage(totalWattage, maxWattage)
        }
        binding.recyclerViewOptions.adapter = optionsAdapter

        compatibilityAdapter.submit(suggestions, viewModel.additionalSelections)
        binding.recyclerViewSuggestions.adapter = compatibilityAdapter
    }

    private fun handleEvent(event: Event) {
        // Only SelectOptionEvent is tracked; other events are ignored.
        when (event) {
            is SelectOptionEvent -> {
                eventTracker.trackEvent(
                    event.productId,
                    event.productName,
                    event.type.name,
                    event.price,
                    event.currency,
                    event.quantity
                )
            }
        }
    }

    private fun trackShareClick() {
        AnalyticsEvents.PcBuilder.ShareClick()
            .withData(sku, itemId, Session.provideUserId(), "pc_builder_customization")
            .send()
    }

    private fun disableAddToCartButton() {
        with(binding.buttonAddToCart) {
            disable()
        }

        binding.buttonAddToCart.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.button_text_disabled
            )
        )
    }

    private fun enableAddToCartButton() {
        with(binding.buttonAddToCart) {
            enable()
        }

        binding.buttonAddToCart.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.button_text_enabled
            )
        )
    }

    /**
     * Reports the effective detail for the clicked option: the changed one if present, otherwise
     * the default. A null option looks both maps up with a null key.
     */
    internal fun trackOptionSelected(
        options: BundleOptions?
    ) {
        var optionDetails = viewModel.defaultSelections[options?.optionId]

        val changedDetails = viewModel.changedSelections[options?.optionId]
        if (changedDetails != null) {
            optionDetails = changedDetails
        }

        AnalyticsEvents.PcBuilder.OptionClick()
            .withData(
                sku,
                itemId,
                Session.provideUserId(),
                options?.optionId,
                options?.title,
                optionDetails?.isCompatible,
                options?.required,
                optionDetails?.sku,
                optionDetails?.id,
                optionDetails?.name
            )
            .send()
    }

    private fun trackBundleSelection(isOpen: Boolean) {
        val selectedIds = selectedDetails.map { it?.id }

        AnalyticsEvents.PcBuilder.TotalSavingsClick()
            .withData(
                sku,
                itemId,
                Session.provideUserId(),
                totalSavings,
                totalPrice,
                selectedIds.joinToString(),
                isOpen
            )
            .send()
    }

    /**
     * isShown lives in this call, so each productData emission re-registers the listener with the
     * toggle starting out closed. The arrow icon appears only when there is at least one entry to
     * list.
     */
    private fun updateSavingsVisibility() {
        with(binding) {
            if (selectedDetails.isNotEmpty()) {
                var isShown = false
                imageViewShowTotalSavings.visible()

                imageViewShowTotalSavings.setOnClickListener {
                    val show: Boolean
                    if (!isShown) {
                        layoutTotalSavings.root.visible()
                        imageViewShowTotalSavings.setImageResource(R.drawable.ic_pdp_arrow_up)
                        show = true
                    } else {
                        layoutTotalSavings.root.gone()
                        imageViewShowTotalSavings.setImageResource(R.drawable.ic_pdp_arrow_down)
                        show = false
                    }
                    isShown = show
                    trackBundleSelection(show)
                }
            } else {
                imageViewShowTotalSavings.gone()
            }
        }
    }

    /**
     * Adds one entry per default option key, using the changed detail's id if there is one,
     * otherwise the default's id, plus one per additional selection. Each entry has quantity 1 and
     * a single id.
     */
    private fun prepareCartItems() {
        viewModel.defaultSelections.forEach { entry ->
            val selectedItem = viewModel.changedSelections[entry.key]
            if (selectedItem != null) {
                cartItems.add(AddToCartBundleItem(entry.key, 1, listOf(selectedItem.id)))
            } else {
                cartItems.add(AddToCartBundleItem(entry.key, 1, listOf(entry.value?.id)))
            }
        }

        if (viewModel.hasAdditionalOptions()) {
            viewModel.additionalSelections.forEach { entry ->
                cartItems.add(AddToCartBundleItem(entry.key, 1, listOf(entry.value?.id)))
            }
        }

        val defaultIds = arrayListOf<String?>()
        val selectedIds = arrayListOf<String?>()
        wattageOptions.clear()

        secondaryOptions.forEach { details ->
            defaultIds.add(details?.id)
        }

        // Each item's first selection is the only id it carries. Details are found by matching the
        // item id to an option's optionId and that id to one of its optionDetails.
        cartItems.forEach { item ->
            selectedIds.add(item.selections.first())

            val options = bundleOptions?.firstOrNull { item.id == it.optionId }
            val details = options?.optionDetails?.firstOrNull { item.selections.first() == it.id }
            if (details != null) {
                // A null itemId gives parentId 0.
                wattageOptions.add(details.copy(parentId = itemId.orZero().toLong()))
            }
        }

        // Compares the default ids with the ids actually put in the cart, additional selections
        // included.
        hasChangedSelection = defaultIds.hasDifferentItems(selectedIds)
    }

    /**
     * Each option counts its effective detail's actualPrice. Savings are price minus discountPrice
     * and are counted only when discountPrice is neither null nor zero; for example, price 100,
     * discountPrice 80 and actualPrice 80 add 80 to totalPrice and 20 to totalSavings. Additional
     * selections add their price and always join selectedDetails, but add no savings.
     */
    private fun calculatePrices() {
        viewModel.defaultSelections.forEach { entry ->
            val selectedItem = viewModel.changedSelections[entry.key]
            if (selectedItem != null) {
                totalPrice += selectedItem.actualPrice ?: 0.0
                if (!selectedItem.discountPrice.isNullOrZero()) {
                    totalSavings += selectedItem.price?.let { it - (selectedItem.discountPrice ?: 0.0) } ?: 0.0
                    selectedDetails.add(selectedItem)
                }
            } else {
                val value = entry.value
                totalPrice += value?.actualPrice ?: 0.0
                if (!value?.discountPrice.isNullOrZero()) {
                    totalSavings += value?.price?.let { it - (value.discountPrice ?: 0.0) } ?: 0.0
                    selectedDetails.add(value)
                }
            }
        }

        if (viewModel.hasAdditionalOptions()) {
            viewModel.additionalSelections.forEach { total ->
                totalPrice += total.value?.actualPrice ?: 0.0
                selectedDetails.add(total.value)
            }
        }
    }

    /**
     * Only changed selections act as keys into the map. Each sku listed for such a key is checked
     * against every option's effective sku. For example, if GPU "A" is changed and maps to ["B"]
     * while the PSU keeps default sku "B", the result is true. A null map or no changes gives
     * false.
     */
    private fun hasIncompatibleItems(compatibilityMap: HashMap<String, List<String>>?): Boolean {
        viewModel.defaultSelections.forEach { entry ->
            val selectedItem = viewModel.changedSelections[entry.key]
            viewModel.changedSelections.forEach { changed ->
                compatibilityMap?.forEach { skuEntry ->
                    if (changed.value?.sku == skuEntry.key) {
                        skuEntry.value.forEach { incompatibleSku ->
                            if (selectedItem != null) {
                                if (incompatibleSku == selectedItem.sku) {
                                    return true
                                }
                            } else if (incompatibleSku == entry.value?.sku) {
                                return true
                            }
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * The power supply's wattage (its changed choice, else its default) for the power supply's
     * option; any other option leaves [wattage] as it is.
     */
    private fun updateMaxWattage(
        options: BundleOptions?,
        wattage: Int
    ): Int {
        if (options?.isPowerSupply != true) return wattage
        // A changed choice wins over the default for the power supply option.
        val selectedItem = viewModel.changedSelections[options.optionId] ?: viewModel.defaultSelections[options.optionId]
        // Writes the field as well as returning it, so the caller's assignment stores the same
        // value.
        maxWattage = selectedItem?.wattage ?: 0
        return maxWattage
    }

    /**
     * Sums the wattage of every option's effective selection, skipping any selection whose id is
     * among the given option's details, so the power supply's own rating is not counted. For
     * example, CPU 65, GPU 200 and PSU 650 give 265. With a null option nothing is skipped.
     */
    private fun calculateTotalWattage(options: BundleOptions?): Int {
        viewModel.defaultSelections.forEach {
            viewModel.changedSelections[it.key]?.let { selectedItem ->
                if (options?.optionDetails?.find { detailsList ->
                        detailsList.id == selectedItem.id
                    } == null) {
                    totalWattage += selectedItem.wattage ?: 0
                }
            } ?: run {
                if (options?.optionDetails?.find { detailsList ->
                        detailsList.id == it.value?.id
                    } == null) {
                    totalWattage += it.value?.wattage ?: 0
                }
            }
        }

        return totalWattage
    }

    private fun updateIncompatibleText(
        isIncompatible: Boolean,
        isLocalPrompt: Boolean,
        isOutOfStock: Boolean
    ) {
        // Incompatibility is checked first, then the local prompt, then stock, and each warning
        // disables add-to-cart; only the else branch re-enables it.
        when {
            isIncompatible -> {
                binding.textViewIncompatible.text = getString(R.string.pc_builder_incompatible_message)
                binding.textViewIncompatible.visible()
                disableAddToCartButton()
            }
            isLocalPrompt -> {
                binding.textViewIncompatible.text = getString(R.string.pc_builder_local_prompt_message)
                binding.textViewIncompatible.visible()
                disableAddToCartButton()
            }
            isOutOfStock -> {
                binding.textViewIncompatible.text = getString(R.string.pc_builder_out_of_stock_message)
                binding.textViewIncompatible.visible()
                disableAddToCartButton()
            }
            else -> {
                binding.textViewIncompatible.gone()
                enableAddToCartButton()
            }
        }
    }

    /**
     * Checks each option's effective selection, changed over default; additional selections are
     * not checked.
     */
    private fun hasOutOfStock(): Boolean {
        viewModel.defaultSelections.forEach {
            viewModel.changedSelections[it.key]?.let { selectedItem ->
                if (selectedItem.isOutOfStock()) {
                    return true
                }
            } ?: run {
                if (it.value?.isOutOfStock() == true) {
                    return true
                }
            }
        }

        return false
    }

    private fun buildPcBundleUri() {
        selectionIds = linkedMapOf()
        // Option keys are asserted non-null, so a null key throws here.
        viewModel.defaultSelections.forEach {
            val selectedItem = viewModel.changedSelections[it.key]
            if (selectedItem != null) {
                selectionIds[it.key!!] = selectedItem.id
            } else {
                selectionIds[it.key!!] = it.value?.id
            }
        }

        if (viewModel.hasAdditionalOptions()) {
            viewModel.additionalSelections.forEach {
                selectionIds[it.key!!] = it.value?.id
            }
        }

        selectionIds["sku"] = sku
        // Written last, so these keys override any option key with the same name.
        selectionIds["categoryId"] = categoryId.toString()

        pcBundleUri = linkBuilder.build(AppLinkHost.PcBuilder, selectionIds).toString()
    }

    companion object {
        /**
         * Argument keys read in onCreate.
         */
        private const val COMING_FROM_SHOP = "is-coming-from-shop"
        private const val DEFAULT_SORTING = "default_sorting"
    }
}
