package clevertap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit

/**
 * The marketing SDK's display units for the screens. No CleverTap account is set up in this build
 * (README), so there is no client and no unit arrives.
 */
object CleverTapState {
    private val units = MutableLiveData<List<CleverTapDisplayUnit>>(emptyList())

    fun content(): LiveData<List<CleverTapDisplayUnit>> = units

    fun instance(): CleverTapAPI? = null
}
