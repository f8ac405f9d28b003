package holder

import com.ralralor.core.domain.model.shop.Product

/** The product a row of a product list shows. */
class ProductHolder {
    var product: Product? = null
}
