package upload

import android.util.Base64
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The file at [path], read and Base64-encoded off the main thread, as an upload request carries it. */
suspend fun base64Of(path: String): String = withContext(Dispatchers.IO) { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }
