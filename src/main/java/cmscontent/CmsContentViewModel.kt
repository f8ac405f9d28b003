/*
 * Holds the chosen page type and the page's load state, which loadContent fills as Loading, then
 * Success or Fail. selectContentType must come first, because loadContent does nothing without a
 * type.
 */
package cmscontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.domain.model.account.CmsContentData
import com.ralralor.core.domain.model.account.CmsContentType
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import kotlinx.coroutines.launch

/** One CMS text page (about, terms, privacy, ...) from the backend, in the app's language. */
class CmsContentViewModel(private val api: CoreApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private var type: CmsContentType? = null
    private val data = MutableLiveData<DataHolder<CmsContentData>>()

    fun contentType() = type

    fun contentData(): LiveData<DataHolder<CmsContentData>> = data

    fun selectContentType(type: CmsContentType) {
        this.type = type
    }

    fun loadContent() {
        // With no type selected, no request is made and data keeps its last value.
        val type = type ?: return
        data.value = DataHolder.Loading()
        viewModelScope.launch {
            data.value = try {
                // The type's name lowercased is the path segment, e.g. a type named ABOUT_US is
                // fetched from cms/content/about_us.
                DataHolder.Success(api.cmsContent(type.name.lowercase()))
            } catch (e: Exception) {
                // Errors reach observers as a Fail built by errorHandler, not as thrown
                // exceptions.
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }
}
