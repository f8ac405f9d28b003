package helper

/** The cart's pairings kept between its screens: the configurables of each SKU, and the simple SKUs of each configurable. */
class CartHelper {
    private var skuConfigurableMap: MutableMap<String, List<String>>? = null
    private var configurableSimpleMap: MutableMap<String, List<String>>? = null

    fun getSkuConfigurableMap(): MutableMap<String, List<String>>? = skuConfigurableMap

    fun setSkuConfigurableMap(map: MutableMap<String, List<String>>) {
        skuConfigurableMap = map
    }

    fun getConfigurableSimpleMap(): MutableMap<String, List<String>>? = configurableSimpleMap

    fun setConfigurableSimpleMap(map: MutableMap<String, List<String>>) {
        configurableSimpleMap = map
    }
}
