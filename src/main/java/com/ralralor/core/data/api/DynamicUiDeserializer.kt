/*
 * Picks the concrete La3ebDynamicUi subclass for each widget object by looking its type string up
 * in a fixed table, then has Gson's context decode the whole object as that class. A miss returns
 * instead of throwing, so one unreadable widget leaves the rest of the page intact.
 */
package com.ralralor.core.data.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import java.lang.reflect.Type

/** Reads a CMS page's widget by its "type" (the widget classes' TAG); a type the app does not know is Unknown. */
class DynamicUiDeserializer : JsonDeserializer<La3ebDynamicUi> {
    /**
     * Each TAG keys its class; a new widget type decodes as Unknown until its entry is added here.
     */
    private val types = mapOf(
        La3ebDynamicUi.TaxAuthority.TAG to La3ebDynamicUi.TaxAuthority::class.java,
        La3ebDynamicUi.Slider.TAG to La3ebDynamicUi.Slider::class.java,
        La3ebDynamicUi.SingleBanner.TAG to La3ebDynamicUi.SingleBanner::class.java,
        La3ebDynamicUi.Filter.TAG to La3ebDynamicUi.Filter::class.java,
        La3ebDynamicUi.Category.TAG to La3ebDynamicUi.Category::class.java,
        La3ebDynamicUi.WidgetCard.TAG to La3ebDynamicUi.WidgetCard::class.java,
        La3ebDynamicUi.Catalog.BasicCatalog.TAG to La3ebDynamicUi.Catalog.BasicCatalog::class.java,
        La3ebDynamicUi.Catalog.FeaturedCatalog.TAG to La3ebDynamicUi.Catalog.FeaturedCatalog::class.java,
        La3ebDynamicUi.Catalog.CardFeatured.TAG to La3ebDynamicUi.Catalog.CardFeatured::class.java,
        La3ebDynamicUi.Catalog.CardCatalog.TAG to La3ebDynamicUi.Catalog.CardCatalog::class.java,
        La3ebDynamicUi.RichText.TAG to La3ebDynamicUi.RichText::class.java,
        La3ebDynamicUi.RelatedSocialChannels.TAG to La3ebDynamicUi.RelatedSocialChannels::class.java
    )

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): La3ebDynamicUi {
        // Gson's asJsonObject throws for a non-object element, such as an array or a bare string.
        val obj = json.asJsonObject
        // A missing or JSON-null type gives null, which no key matches.
        val type = obj.get("type")?.takeUnless { it.isJsonNull }?.asString
        val cls = types[type] ?: return La3ebDynamicUi.Unknown(
            searchQuery = obj.get("query_filter_param_and")?.takeUnless { it.isJsonNull }?.asString
        )
        // e.g. a type equal to Slider.TAG is decoded by Gson as a Slider, fields included.
        return context.deserialize(obj, cls)
    }
}
