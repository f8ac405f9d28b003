package media

import android.app.Activity
import android.net.Uri
import java.io.File

/** A picked image as a file on the device: a file URI's own path, else a copy of the content in the cache. */
object PickImage {
    fun getPath(activity: Activity, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        val file = File.createTempFile("post", ".jpg", activity.cacheDir)
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.path
    }
}
