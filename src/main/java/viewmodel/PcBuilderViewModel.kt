package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.CartSource
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.domain.model.shop.AddToCartBundleItem
import com.ralralor.core.domain.model.shop.AddToCartItem
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductVariant
import com.ralralor.core.domain.model.shop.ProductVariantAttrOption
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import event.Event
import kn.VariantOption
import preferences.FeaturePreferences
import ui.UiEvent

/** A product added to the cart, for the screen to report. */
data class AddToCartEvent(
    val sku: String?, val productName: String?, val source: CartSource, val price: Double?, val quantity: Int, val currency: String?
) : UiEvent

/** A part chosen for a slot, for the screen to report. */
data class SelectOptionEvent(
    val productId: String?, val productName: String?, val type: CartSource, val price: Double?, val currency: String?, val quantity: Int
) : UiEvent

/**
 * The PC bundle being built, shared by the PC builder's screens (each has its own view model): its
 * SKU, the default part of each slot, the parts chosen instead, the extras added, whether the
 * refund policy was accepted, and the bundle as loaded.
 */
class PcBuilderSelections {
    var sku: String? = null
    val defaultSelections = linkedMapOf<String?, BundleOptionDetails?>()
    val changedSelections = linkedMapOf<String?, BundleOptionDetails?>()
    val additionalSelections = linkedMapOf<String?, BundleOptionDetails?>()
    var refundAccepted = false
    var bundle: Product? = null
}

/**
 * The PC builder's state: the PC builder categories, the cart's count, the delivery cities, the
 * catalogue's filters and sorting, and the bundle being built (its product, the parts chosen for
 * its slots, adding it to the cart).
 */
class PcBuilderViewModel(
    private val api: ShopApi,
    private val errorHandler: ErrorHandler,
    private val featurePreferences: FeaturePreferences,
    private val selections: PcBuilderSelections,
) : ViewModel() {

    val categories = MutableLiveData<DataHolder<List<Category>>>()
    val cartCount = MutableLiveData<DataHolder<Int>>()
    val cities = MutableLiveData<DataHolder<List<AddressCity>>>()
    val selectedCity = MutableLiveData<DataHolder<AddressCity>>()
    val addedCartItem = MutableLiveData<DataHolder<Product>>()
    private val uiEventData = MutableLiveData<Event<UiEvent>>()
    val uiEvents: LiveData<Event<UiEvent>> get() = uiEventData

    val selectedFacets = mutableListOf<String>()
    val selectedFilters = mutableListOf<String>()
    val selectedSortOptions = mutableListOf<String>()
    private var sortOrder: String? = null
    private var active = true
    private var navigateAfterAdd: Boolean? = null
    private var recommendationSku: String? = null
    private var recommendationProduct: Product? = null

    /** The PC builder's categories (the shop's, flagged pc_builder), kept on the device for the catalogue's sorting. */
    fun fetchCategories() = load(errorHandler, categories) {
        fun flatten(node: Category): List<Category> = listOf(node) + node.subCategories.orEmpty().flatMap(::flatten)
        flatten(api.categoryTree()).filter { it.isPcBuilder }.also { featurePreferences.categories = it }
    }

    fun loadCart() = load(errorHandler, cartCount) { api.cart().itemsQty ?: 0 }

    /** A product added from a shop page, loaded by SKU with what is recommended and paired with it. */
    fun addToCartBySku(sku: String?) {
        if (!sku.isNullOrEmpty()) load(errorHandler, addedCartItem) { api.product(sku) }
    }

    fun setRecommendationSku(sku: String?) { recommendationSku = sku }

    fun setRecommendationProduct(product: Product?) { recommendationProduct = product }

    fun resetFilters() {
        selectedFacets.clear()
        selectedFilters.clear()
    }

    fun resetSorting() {
        selectedSortOptions.clear()
        sortOrder = featurePreferences.defaultSorting
    }


    // ---- the bundle being built ----

    val productData = MutableLiveData<DataHolder<Product>>()
    val product = MutableLiveData<Product?>()
    val addToCartData = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    private val cart = MutableLiveData<DataHolder<com.ralralor.core.domain.model.shop.cart.ShoppingCartItem>>()
    private val virtual = MutableLiveData<Boolean>()
    private val currentSku = MutableLiveData<String?>()

    // The names the screens read the same state under.
    val productState: LiveData<DataHolder<Product>> get() = productData
    val cityData get() = selectedCity
    val citiesData get() = cities
    val cartCountData get() = cartCount
    val cartItemData get() = addedCartItem
    val productLiveData get() = addedCartItem
    val events get() = uiEvents
    fun productData(): LiveData<DataHolder<Product>> = productData
    fun product(): LiveData<Product?> = product
    fun addToCartResult(): LiveData<DataHolder<List<AddToCartResponse>>> = addToCartData
    fun shoppingCartResult(): LiveData<DataHolder<com.ralralor.core.domain.model.shop.cart.ShoppingCartItem>> = cart
    fun isVirtual(): LiveData<Boolean> = virtual
    fun selectedSku(): LiveData<String?> = currentSku
    fun navigateAfterAdd() = navigateAfterAdd

    val defaultSelections get() = selections.defaultSelections
    val changedSelections get() = selections.changedSelections
    val additionalSelections get() = selections.additionalSelections

    /** Loads bundle [sku]; the default part of each required slot is its default choice. Another bundle starts with nothing changed. A gift (see [setGiftSku]) is loaded alone. */
    fun loadProduct(sku: String?) {
        if (sku == null) return
        if (giftSku != null) return loadGift(sku)
        if (selections.sku != sku) {
            selections.sku = sku
            changedSelections.clear()
            additionalSelections.clear()
        }
        currentSku.value = sku
        load(errorHandler, productData) {
            api.product(sku).also { loaded ->
                defaultSelections.clear()
                loaded.bundleOptions.orEmpty().filter { it.required == true }
                    .forEach { option -> defaultSelections[option.optionId] = option.optionDetails?.firstOrNull { it.isDefault == true } }
                product.value = loaded
                selections.bundle = loaded
            }
        }
    }

    /** The bundle being built, for the instalment sheets (Tabby's, Tamara's). */
    val pcModel: Product? get() = selections.bundle

    val productDetailsHolder: LiveData<DataHolder<Product>> by lazy { MutableLiveData<DataHolder<Product>>().apply { pcModel?.let { value = DataHolder.Success(it) } } }

    /** Tabby's payments of [price] (the product page's rule): [monthlyPayment] today, then three of [finalPrice] a month apart. */
    var monthlyPayment: Double? = null
    var finalPrice: Double? = null
    var firstInstallmentDate = ""
    var middleInstallmentDate = ""
    var lastInstallmentDate = ""

    fun calculateInstallments(price: Double?) {
        val (today, later) = tabbyPayments(price ?: return)
        monthlyPayment = today
        finalPrice = later
        val month = { n: Long -> java.time.LocalDate.now().plusMonths(n).toString() }
        firstInstallmentDate = month(1)
        middleInstallmentDate = month(2)
        lastInstallmentDate = month(3)
    }

    /** Tamara's monthly payment of [price] (the product page's rule). */
    var perMonthTotal: Double? = null

    fun calculateTotal(price: Double?, fromCart: Boolean) {
        perMonthTotal = price?.let(::tamaraPayment)
    }

    fun loadCities() = load(errorHandler, cities) { api.cities() }

    fun hasAdditionalOptions() = additionalSelections.isNotEmpty()

    /** The build's slots, then its extras. */
    fun optionIds(): List<String?> = (defaultSelections.keys + additionalSelections.keys).toList()

    /** The part of each slot (the changed choice, else the default), then the extras'. */
    fun optionDetails(): Map<String?, BundleOptionDetails?> =
        defaultSelections.mapValues { (slot, part) -> changedSelections[slot] ?: part } + additionalSelections

    // One slot's options: the parts picked for the slots, the defaults, the extras added.
    fun selectedComponents() = changedSelections
    fun defaultComponents() = defaultSelections
    fun optionalSelections() = additionalSelections

    private var comingFrom = false
    private var compatible = true

    /** The slot was opened from the extras, whose parts are added and dropped rather than picked. */
    fun setComingFrom(fromExtras: Boolean) { comingFrom = fromExtras }

    fun isToggleSelection() = comingFrom

    fun setCompatibilityState(isCompatible: Boolean) { compatible = isCompatible }

    fun sortOrder() = sortOrder

    fun setDefaultSorting(sorting: String?) { sortOrder = sorting ?: sortOrder }

    fun setActive(isActive: Boolean) { active = isActive }

    fun resetSelections() = changedSelections.clear()

    fun resetAdditionalSelections() = additionalSelections.clear()

    /** The refund policy is asked for until it is accepted. */
    fun shouldShowRefundPolicy() = !selections.refundAccepted

    fun setRefundAccepted(accepted: Boolean) { selections.refundAccepted = accepted }

    fun setNavigateAfterAdd(navigate: Boolean) { navigateAfterAdd = navigate }

    fun clearAddToCartResult() { navigateAfterAdd = null }

    /** Adds the bundle with the parts of [items] (a slot each) to the cart, from [source]. */
    fun addToCart(
        source: CartSource, screenName: String, items: List<AddToCartBundleItem>, isCustomized: Boolean,
        options: List<BundleOptionDetails>, onComplete: () -> Unit
    ) = addBundle(source.key, items, onComplete)

    /** Adds the bundle with [products] once its refund policy is accepted ([request]: where it was accepted). */
    fun addToCart(description: Int, request: String, products: List<AddToCartBundleItem>, onComplete: () -> Unit) {
        selections.refundAccepted = true
        addBundle(request, products, onComplete)
    }

    private fun addBundle(addedFrom: String, items: List<AddToCartBundleItem>, onComplete: () -> Unit) {
        val sku = selections.sku ?: return
        load(errorHandler, addToCartData) {
            api.addToCart(AddToCartRequest(listOf(AddToCartItem(sku, "1", addedFrom, items)))).also {
                runCatching { api.cart() }.onSuccess { loaded ->
                    virtual.value = loaded.isVirtual == true
                    cart.value = DataHolder.Success(loaded)
                    cartCount.value = DataHolder.Success(loaded.itemsQty ?: 0)
                }
                onComplete()
            }
        }
    }

    // ---- the free gifts of a product (the product page's gift sheet and its pages) ----

    val gifts = MutableLiveData<DataHolder<List<Product>>>()
    private val addGiftsData = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    val variantOptions = MutableLiveData<List<VariantOption>>()
    val selectedVariant = MutableLiveData<ProductVariant?>()
    private val pickedOptions = mutableMapOf<String, Int>()
    private var giftSku: String? = null
    private var variantSku: String? = null

    fun addGiftsToCartResult(): LiveData<DataHolder<List<AddToCartResponse>>> = addGiftsData
    fun variantOptions(): LiveData<List<VariantOption>> = variantOptions
    fun selectedVariant(): LiveData<ProductVariant?> = selectedVariant

    /** The free gifts in stock that come with [sku]. */
    fun loadGifts(sku: String) = load(errorHandler, gifts) { api.gifts(sku) }

    /** Adds product [sku] with the gifts chosen ([giftSkus]) to the cart, from [addedFrom]. */
    fun addGiftsToCart(sku: String, giftSkus: List<String>, addedFrom: String) =
        load(errorHandler, addGiftsData) {
            api.addToCart(AddToCartRequest((listOf(sku) + giftSkus).map { AddToCartItem(it, "1", addedFrom) }))
                .also { cartCount.value = DataHolder.Success(api.cart().itemsQty ?: 0) }
        }

    /** This view model shows gift [sku]: a product of its own, not the bundle being built. */
    fun setGiftSku(sku: String?) { giftSku = sku }

    fun setProductSku(sku: String?) { currentSku.value = sku }

    fun initGift(sku: String?) {
        setGiftSku(sku)
        setProductSku(sku)
    }

    /** The variant [sku] of the product is picked once it is loaded. */
    fun loadVariant(sku: String?) {
        variantSku = sku
        product.value?.variants?.firstOrNull { it.sku == sku }?.let { selectedVariant.value = it }
    }

    /** [value] is picked for [option]; once each attribute has a value, the variant with them all is the one picked. */
    fun selectVariantOption(option: VariantOption, value: ProductVariantAttrOption) {
        pickedOptions[option.code] = value.id
        val loaded = product.value ?: return
        if (pickedOptions.keys.containsAll(loaded.variantOptions.map { it.code }))
            selectedVariant.value = loaded.variants.firstOrNull { v -> pickedOptions.all { (code, id) -> v.productOptions[code] == id } }
    }

    private fun loadGift(sku: String) = load(errorHandler, productData) {
        api.product(sku).also { loaded ->
            product.value = loaded
            variantOptions.value = loaded.variantOptions.map { option ->
                VariantOption(option.code, option.attrs.label, option.attrs.options.map { value ->
                    value.copy(inStock = loaded.variants.any { it.productOptions[option.code] == value.id && (it.stock ?: 0) > 0 })
                })
            }
            loaded.variants.firstOrNull { it.sku == variantSku }?.let { selectedVariant.value = it }
        }
    }
}
