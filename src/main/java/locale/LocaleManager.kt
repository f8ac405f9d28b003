package locale

import com.ralralor.core.model.Session
import java.util.Locale

/** The language the app shows its texts in. */
object LocaleManager {
    fun setLanguage(lang: String) {
        Session.lang = lang
        Locale.setDefault(Locale.forLanguageTag(lang.replace('_', '-')))
    }
}
