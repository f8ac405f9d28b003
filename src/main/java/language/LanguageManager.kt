package language

import com.ralralor.core.model.Session
import com.ralralor.mec.SessionStore

/** The app's language: held in the session and kept on the device; screens pick it up when the app restarts. */
object LanguageManager {
    fun setLanguage(newLang: String) {
        Session.lang = newLang
        SessionStore.save()
    }
}
