package usecase

import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import service.ShopService

/** Applies a filter chosen on a filter screen to the product list under it. */
class ApplyFilterUseCase(private val shopService: ShopService) : ViewModel() {
    fun execute(filter: FilterDetailDomain) {
        shopService.appliedFilter.tryEmit(filter)
    }
}
