package pu

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.domain.model.account.ClientUpdateStatusResponse
import kotlinx.coroutines.launch

/** Whether this version of the app is still served (the backend's client update status), asked again by a screen. */
class StatusViewModel(private val api: CoreApi) : ViewModel() {
    val status = MutableLiveData<ClientUpdateStatusResponse?>()

    fun updateStatus(context: Context) {
        val version = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        viewModelScope.launch { status.value = runCatching { api.clientUpdateStatus(version) }.getOrNull() }
    }
}
