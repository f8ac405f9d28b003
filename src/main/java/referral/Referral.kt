package referral

/** Where on the product page a move started; the backend and the analytics get [value]. */
enum class Referral(val value: String) {
    PDP_RELATED_PRODUCTS("pdp_related_products")
}
