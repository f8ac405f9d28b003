package fl

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.domain.model.aup.UploadFileResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The gallery preview's upload: a picture from the device added to the signed-in user's profile. */
class ImagePreviewViewModel(private val api: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val upload = MutableLiveData<DataHolder<UploadFileResponse>>()

    fun uploadResult(): LiveData<DataHolder<UploadFileResponse>> = upload

    /** Uploads the picture at [path] as a profile file of [type] ("gallery"). */
    fun uploadImage(path: String, type: String) = load(errorHandler, upload) {
        api.uploadMedia(UploadFileRequest(type, withContext(Dispatchers.IO) { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }))
    }
}
