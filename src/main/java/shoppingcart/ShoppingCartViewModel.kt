package shoppingcart

import androidx.lifecycle.ViewModel

/** The cart's bundles as the cart screens keep them: the bundle ids of each SKU, and the SKUs of each bundle. */
class ShoppingCartViewModel : ViewModel() {
    private var skuBundleIds: MutableMap<String?, List<String>>? = null
    private var bundleSkus: MutableMap<String, List<String>>? = null

    fun getSkuBundleIds(): MutableMap<String?, List<String>>? = skuBundleIds

    fun setSkuBundleIds(ids: MutableMap<String?, List<String>>) {
        skuBundleIds = ids
    }

    fun getBundleSkus(): MutableMap<String, List<String>>? = bundleSkus

    fun setBundleSkus(skus: MutableMap<String, List<String>>) {
        bundleSkus = skus
    }
}
