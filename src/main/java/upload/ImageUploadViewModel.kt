package upload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** An uploaded picture: the address it is served at. */
data class UploadedImage(val url: String?)

/** Uploads a chat picture (a file on the device) and gives its address. */
class ImageUploadViewModel(private val api: SignUpApi, private val errorHandler: ErrorHandler) : ViewModel() {
    val uploadResult = MutableLiveData<DataHolder<UploadedImage?>>()

    fun uploadImage(path: String?) = load(errorHandler, uploadResult) {
        UploadedImage(api.uploadFile(UploadFileRequest("chat", base64Of(path.orEmpty()))).key)
    }
}
