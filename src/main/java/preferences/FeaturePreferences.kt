package preferences

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralralor.core.domain.model.shop.Category

/** What the PC builder keeps on the device: its catalogue's sorting and categories, and whether the WhatsApp help was closed. */
class FeaturePreferences(context: Context, private val gson: Gson) {
    private val prefs = context.getSharedPreferences("pc_builder", Context.MODE_PRIVATE)

    var defaultSorting: String?
        get() = prefs.getString("default_sorting", null)
        set(value) = prefs.edit().putString("default_sorting", value).apply()

    var categories: List<Category>?
        get() = prefs.getString("categories", null)?.let { gson.fromJson(it, object : TypeToken<List<Category>>() {}.type) }
        set(value) = prefs.edit().putString("categories", value?.let { gson.toJson(it) }).apply()

    var isWhatsappHelpShown: Boolean
        get() = prefs.getBoolean("whatsapp_help_shown", false)
        set(value) = prefs.edit().putBoolean("whatsapp_help_shown", value).apply()
}
