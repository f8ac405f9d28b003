// Stand-in for the referral SDK's user file writer (the SDK is not on Maven Central): the file is kept in the
// app's files and [writeFile]'s flag set in the given settings.
package utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.io.File
import java.io.IOException

class UserFileWriter(private val context: Context) {
    fun writeFile(content: String, fileName: String, tag: String, flag: String, preferences: SharedPreferences) {
        try {
            File(context.filesDir, fileName).writeText(content)
            preferences.edit().putBoolean(flag, true).apply()
        } catch (e: IOException) {
            Log.w(tag, "User file not written: $e")
        }
    }
}
