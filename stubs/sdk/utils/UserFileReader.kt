// Stand-in for the referral SDK's user file reader (the SDK is not on Maven Central): a JSON file of the app's files.
package utils

import android.content.Context
import org.json.JSONObject
import java.io.File

class UserFileReader(private val context: Context) {
    /** The file's JSON; throws JSONException when there is no such file or it holds none. */
    fun readJson(fileName: String): JSONObject {
        val file = File(context.filesDir, fileName)
        return JSONObject(if (file.exists()) file.readText() else "")
    }
}
