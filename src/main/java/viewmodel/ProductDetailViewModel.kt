package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.data.model.request.AddToWishListRequest
import com.ralralor.core.domain.model.shop.AddToCartItem
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.BundlePromotion
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductIsWishListStatus
import com.ralralor.core.domain.model.shop.ProductRatingReview
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import referral.Referral
import tracking.ShopSource
import kotlin.math.roundToLong

/**
 * The product page: the product by SKU, its review summary, the cart, add to cart and buy now, the
 * wishlist flag, the delivery city, and the instalments Tabby (4) and Tamara (3) would split its price into.
 */
class ProductDetailViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val productData = MutableLiveData<DataHolder<Product>>()
    val addToCartResult = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    val wishlistStatus = MutableLiveData<DataHolder<ProductIsWishListStatus>>()
    val ratingReviews = MutableLiveData<DataHolder<ProductRatingReview>>()
    val cart = MutableLiveData<DataHolder<ShoppingCartItem>>()
    val deliveryCity = MutableLiveData<DataHolder<AddressCity>>()
    val cities = MutableLiveData<DataHolder<List<AddressCity>>>()

    private val productLive = MutableLiveData<Product>()
    private val skuLive = MutableLiveData<String>()
    private val virtualLive = MutableLiveData<Boolean>()
    private val recommendationIdLive = MutableLiveData<String?>()
    private var buyNow: Boolean? = null
    private var bundleProducts: List<Product> = emptyList()
    private var tabbyAmounts: Pair<Double, Double>? = null
    private var tamaraAmount: Double? = null

    /** The product last loaded. */
    val product: Product? get() = productLive.value

    fun product(): LiveData<Product> = productLive

    fun productSku(): LiveData<String> = skuLive

    fun isVirtualProduct(): LiveData<Boolean> = virtualLive

    /** The product whose recommendations the cart shows after an add. */
    fun recommendationId(): LiveData<String?> = recommendationIdLive

    /** True after "buy now", false after "add to cart", null before either. */
    fun isBuyNowFlow(): Boolean? = buyNow

    fun shouldRequestRecommendations(): Boolean? = buyNow

    fun onAddToCartHandled() {
        buyNow = null
    }

    fun onRecommendationsHandled() = onAddToCartHandled()

    fun onFlagResultHandled() = onAddToCartHandled()

    fun loadProduct(sku: String) {
        skuLive.value = sku
        load(errorHandler, productData) {
            api.product(sku).also {
                productLive.value = it
                virtualLive.value = it.isVirtual()
                recommendationIdLive.value = it.sku
            }
        }
        loadReviewSummary(sku)
    }

    fun loadReviewSummary(sku: String) = load(errorHandler, ratingReviews) { api.productReviews(sku, 1, REVIEWS_PAGE, "recent") }

    fun loadCart() = load(errorHandler, cart) { api.cart() }

    /** Adds the product (with the bundle's other products picked) to the cart; [buyNow] goes on to check out. */
    fun addToCart(buyNow: Boolean) {
        val sku = product?.sku ?: return
        this.buyNow = buyNow
        val items = (listOf(sku) + bundleProducts.mapNotNull { it.sku }).map { AddToCartItem(it, "1", ShopSource.PRODUCT_DETAIL.value) }
        load(errorHandler, addToCartResult) { api.addToCart(AddToCartRequest(items)).also { loadCart() } }
    }

    /** Removes [sku] from the wishlist if it is [wishListed], else adds it; the product's flag follows. */
    fun setWishlisted(wishListed: Boolean, sku: String?) {
        val productSku = sku ?: return
        load(errorHandler, wishlistStatus) {
            if (wishListed) api.removeFromWishlist(productSku) else api.addToWishlist(AddToWishListRequest(listOf(productSku)))
            product?.takeIf { it.sku == productSku }?.wishListed = !wishListed
            ProductIsWishListStatus(productSku, !wishListed)
        }
    }

    fun updateBundleSelection(bundlePromotion: BundlePromotion, selectedProducts: List<Product>) {
        bundleProducts = selectedProducts
    }

    /** The free gifts that come with [product]; [onGifts] gets their SKUs when there are any. */
    fun loadGifts(product: Product, referral: Referral, onGifts: (ArrayList<String>) -> Unit) {
        val sku = product.sku ?: return
        load(errorHandler, MutableLiveData<DataHolder<Unit?>>()) {
            api.gifts(sku).mapNotNull { it.sku }.takeIf { it.isNotEmpty() }?.let { onGifts(ArrayList(it)) }
        }
    }

    /** The delivery cities of the product, each with its estimated delivery. */
    fun loadCities() {
        val sku = skuLive.value ?: return
        load(errorHandler, cities) { api.deliveryCities(sku) }
    }

    fun getCities(): LiveData<DataHolder<List<AddressCity>>> = cities

    fun getProduct(): LiveData<Product> = productLive

    fun selectCity(city: AddressCity) {
        deliveryCity.value = DataHolder.Success(city)
    }

    fun calculateTabbyInstallments(price: Double) {
        tabbyAmounts = tabbyPayments(price)
    }

    fun tabbyFirstAmount(): Double? = tabbyAmounts?.first

    fun tabbySecondAmount(): Double? = tabbyAmounts?.second

    /** [fromCart]: the cart's total rather than one product's price. */
    fun calculateTamaraInstallments(price: Double, fromCart: Boolean) {
        tamaraAmount = tamaraPayment(price)
    }

    fun tamaraInstallmentAmount(): Double? = tamaraAmount

    private companion object {
        const val REVIEWS_PAGE = 4
    }
}

/** Tabby: four payments of a quarter, the first (today's) taking what rounding leaves. */
fun tabbyPayments(price: Double): Pair<Double, Double> {
    val part = cents(price / 4)
    return cents(price - 3 * part) to part
}

/** Tamara: three equal payments. */
fun tamaraPayment(price: Double) = cents(price / 3)

private fun cents(amount: Double) = (amount * 100).roundToLong() / 100.0
