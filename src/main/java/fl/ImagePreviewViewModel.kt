package fl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.SecurityApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.domain.model.aup.UploadFileResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import upload.base64Of

/** The gallery preview's upload: a picture from the device added to the signed-in user's profile. */
class ImagePreviewViewModel(private val api: SecurityApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val upload = MutableLiveData<DataHolder<UploadFileResponse>>()

    fun uploadResult(): LiveData<DataHolder<UploadFileResponse>> = upload

    /** Uploads the picture at [path] as a profile file of [type] ("gallery"). */
    fun uploadImage(path: String, type: String) = load(errorHandler, upload) {
        api.uploadMedia(UploadFileRequest(type, base64Of(path)))
    }
}
