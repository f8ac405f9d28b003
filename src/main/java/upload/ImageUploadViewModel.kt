package upload

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An uploaded picture: the address it is served at. */
data class UploadedImage(val url: String?)

/** Uploads a chat picture (a file on the device) and gives its address. */
class ImageUploadViewModel(private val api: SignUpApi, private val errorHandler: ErrorHandler) : ViewModel() {
    val uploadResult = MutableLiveData<DataHolder<UploadedImage?>>()

    fun uploadImage(path: String?) = load(errorHandler, uploadResult) {
        UploadedImage(api.uploadFile(UploadFileRequest("chat", withContext(Dispatchers.IO) { Base64.encodeToString(File(path.orEmpty()).readBytes(), Base64.NO_WRAP) })).key)
    }
}
