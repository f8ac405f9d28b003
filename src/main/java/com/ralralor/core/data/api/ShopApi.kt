package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.data.model.request.AddToWishListRequest
import com.ralralor.core.data.model.request.FollowChannelsRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.cms.DynamicPageResponse
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.SearchResult
import com.ralralor.core.domain.model.shop.ShopSearchResult
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.ProductRatingReview
import com.ralralor.core.domain.model.shop.WishListItem
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The backend calls of the CMS pages and the shop actions on them. */
interface ShopApi {
    @GET("cms/pages/{id}")
    suspend fun dynamicPage(@Path("id") pageId: String): DynamicPageResponse

    @POST("shop/cart/items")
    suspend fun addToCart(@Body request: AddToCartRequest): List<AddToCartResponse>

    @POST("shop/wishlist")
    suspend fun addToWishlist(@Body request: AddToWishListRequest): DefaultSuccessResponse

    @DELETE("shop/wishlist/{sku}")
    suspend fun removeFromWishlist(@Path("sku") sku: String): DefaultSuccessResponse

    @POST("social/channels/follow")
    suspend fun followChannels(@Body request: FollowChannelsRequest): DefaultSuccessResponse

    /** The shop's category tree: its root, the top-level categories as its children. */
    @GET("shop/categories")
    suspend fun categoryTree(): Category

    /** A category node with its sub-categories. */
    @GET("shop/categories")
    suspend fun category(@Query("id") id: Int): Category

    /** A category's shop page: banners and carousels. */
    @GET("shop/category-page")
    suspend fun categoryPage(@Query("id") id: Int): DynamicPageResponse

    @GET("shop/product")
    suspend fun product(@Query("sku") sku: String): Product

    /** The products recommended with [sku] (its pair products, then others of its categories). */
    @GET("shop/recommendations")
    suspend fun recommendations(@Query("sku") sku: String): List<Product>

    /** The products whose name, SKU or brand holds [query]. */
    @GET("shop/search")
    suspend fun search(@Query("q") query: String): SearchResult<Product>

    /** Suggestions for [query]: categories, brands and products it names, and the words themselves. */
    @GET("shop/suggestions")
    suspend fun suggestions(@Query("q") query: String): List<ShopSearchResult>

    @GET("shop/cart")
    suspend fun cart(): ShoppingCartItem

    /** Sets cart items' quantities: {"items": [{"item_id", "qty"}]}. */
    @POST("shop/cart/update")
    suspend fun updateCart(@Body body: Map<String, @JvmSuppressWildcards Any>): DefaultSuccessResponse

    /** Removes cart items: {"item_ids": [...]}. */
    @POST("shop/cart/remove")
    suspend fun removeFromCart(@Body body: Map<String, @JvmSuppressWildcards Any>): DefaultSuccessResponse

    /** A page of the products that match [params] (search words, facets, price, sale, SKUs), sorted, with their facets. */
    @GET("shop/products")
    suspend fun products(@QueryMap params: Map<String, String>): SearchResult<Product>
    /** The signed-in user's wishlist. */
    @GET("shop/wishlist/items")
    suspend fun wishlist(): List<com.ralralor.core.domain.model.shop.WishListItem>

    /** Moves cart lines to the wishlist: {"skus": [...]}. */
    @POST("shop/cart/move-to-wishlist")
    suspend fun moveToWishlist(@Body body: Map<String, @JvmSuppressWildcards Any>): DefaultSuccessResponse

    /** The cities the shop delivers to. */
    @GET("shop/cities")
    suspend fun cities(): List<com.ralralor.core.domain.model.shop.AddressCity>
    // ---- product page ----

    /** A page of [sku]'s reviews in an order ("recent", "critical", "top"), with the count and the star totals. */
    @GET("shop/product/reviews")
    suspend fun productReviews(@Query("sku") sku: String, @Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("sort") sort: String): ProductRatingReview

    /** The signed-in user's review of a product: {"sku", "vote", "nickname", "title", "detail"}. */
    @POST("shop/product/reviews")
    suspend fun submitReview(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    /** The cities [sku] is delivered to, each with its estimated days and date. */
    @GET("shop/delivery-cities")
    suspend fun deliveryCities(@Query("sku") sku: String): List<AddressCity>

    /** The free gifts that come with [sku]. */
    @GET("shop/gifts")
    suspend fun gifts(@Query("sku") sku: String): List<Product>
    // ---- address book ----

    /** The signed-in user's saved addresses. */
    @GET("shop/addresses")
    suspend fun addresses(): List<com.ralralor.core.domain.model.shop.AddressGet>

    /** The countries an address may be in. */
    @GET("shop/countries")
    suspend fun countries(): List<com.ralralor.core.domain.model.shop.AddressCountry>

    /** A new address: {"firstname", "lastname", "street", "city", "postcode", "country_id", "telephone", "primary"}. */
    @POST("shop/addresses/add")
    suspend fun addAddress(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    /** A saved address changed: its "id" and the fields of [addAddress]. */
    @POST("shop/addresses/update")
    suspend fun updateAddress(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    /** A saved address deleted: {"id"}. */
    @POST("shop/addresses/delete")
    suspend fun deleteAddress(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse
    // ---- checkout ----

    /** The ways the signed-in user's cart may be paid, each with whether it is available for its total. */
    @GET("shop/payment-methods")
    suspend fun paymentMethods(): com.ralralor.core.domain.model.shop.PaymentMethodsList

    /** The ways the signed-in user's cart may be shipped (home delivery, store pickup). */
    @GET("shop/checkout/shipping-methods")
    suspend fun checkoutShippingMethods(): com.ralralor.core.domain.model.shop.ShippingMethodsResponse

    /** The shipping method chosen: {"carrier_code", "method_code"}. */
    @POST("shop/checkout/shipping-method")
    suspend fun setShippingMethod(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    /** The delivery options to a city of a country. */
    @GET("shop/delivery-options")
    suspend fun deliveryOptions(@Query("country") country: String, @Query("city") city: String?): com.ralralor.core.domain.model.shop.DeliveryOptionsResponse

    /** The checkout's addresses: {"shipping", "billing" (null: the shipping one), "email"}, each {"id"} of a saved one or its fields. */
    @POST("shop/checkout/addresses")
    suspend fun checkoutAddresses(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    /** Whether the checkout's contact phone ({"telephone"}, else its shipping address's) is confirmed; if not, a code is sent to it. */
    @POST("shop/checkout/otp")
    suspend fun checkoutOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.phoneotp.GenerateOtp

    /** The code sent for the checkout: {"token", "code", "email_code"}; a wrong one is not verified, with its reason. */
    @POST("shop/checkout/otp/verify")
    suspend fun verifyCheckoutOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.phoneotp.VerifyOtp

    // ---- checkout payment ----

    /** The checkout's discounts (promo code, wallet, loyalty points), each applied or not, and the totals they leave. */
    @GET("shop/checkout/discounts")
    suspend fun checkoutDiscounts(): methods.CheckoutDiscounts

    /** A promo code put on the checkout: {"code"}; an unknown one is refused. */
    @POST("shop/checkout/promo")
    suspend fun applyPromoCode(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    @POST("shop/checkout/promo/remove")
    suspend fun removePromoCode(): DefaultSuccessResponse

    /** Wallet credit put on the checkout: {"amount"}, at most the balance and what is left to pay. */
    @POST("shop/checkout/wallet")
    suspend fun applyWallet(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    @POST("shop/checkout/wallet/remove")
    suspend fun removeWallet(): DefaultSuccessResponse

    /** The way the checkout is paid: {"method"}; the totals it leaves. */
    @POST("shop/checkout/payment-method")
    suspend fun setCheckoutPaymentMethod(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.SetPaymentMethodResponse

    /** The order: {"method"}; cash on delivery answers the token of the code sent, a free or wallet-covered one its order id. */
    @POST("shop/checkout/order")
    suspend fun placeOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.OtpResponse

    /** The cash-on-delivery code: {"otp", "otp_token"}; right, the order placed. */
    @POST("shop/checkout/order/verify")
    suspend fun verifyOrderOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.OrderResponse

    @POST("shop/checkout/order/resend")
    suspend fun resendOrderOtp(): com.ralralor.core.domain.model.shop.OtpResponse

    /** A code for a loyalty programme's phone: {"program" (meza, qitaf), "telephone"}. */
    @POST("shop/checkout/loyalty/otp")
    suspend fun loyaltyOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    /** Points used as the checkout's discount: {"program", "telephone", "otp", "points"}. */
    @POST("shop/checkout/loyalty/redeem")
    suspend fun redeemLoyaltyPoints(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    @POST("shop/checkout/loyalty/remove")
    suspend fun removeLoyaltyPoints(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    // ---- payment providers: billing services the backend talks to; unpaid, they decline ----

    /** STC Pay: a code sent to the wallet's phone {"mobile"}; the session's token and the code's life (s). */
    @POST("shop/checkout/stcpay/otp")
    suspend fun stcPayOtp(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.StcPayOTPTokenResponse

    /** STC Pay's code {"token", "otp"}: the order once the wallet pays. */
    @POST("shop/checkout/stcpay/verify")
    suspend fun stcPayVerify(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.OrderResponse

    @POST("shop/checkout/stcpay/resend")
    suspend fun stcPayResend(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.StcPayResendOTPResponse

    /** A provider's page for the checkout {"method", "success_url", "fail_url"}: Tabby, Tamara, PayPal. */
    @POST("shop/checkout/payments/session")
    suspend fun providerSession(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.PaypalUrlResponse

    /** The provider's payment of a session {"session"} taken: the order, if paid. */
    @POST("shop/checkout/payments/close")
    suspend fun closeProviderPayment(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.OrderResponse

    /** A session {"session", "status": cancelled or failed} the payer left or the provider failed. */
    @POST("shop/checkout/payments/cancel")
    suspend fun cancelProviderPayment(@Body body: Map<String, @JvmSuppressWildcards Any?>): DefaultSuccessResponse

    /** A card payment: {"token"} of a new card (answers its 3-D Secure page) or {"card_id", "cvv"} of a saved one. */
    @POST("shop/checkout/card")
    suspend fun cardPayment(@Body body: Map<String, @JvmSuppressWildcards Any?>): com.ralralor.core.domain.model.shop.OrderResponse
}
