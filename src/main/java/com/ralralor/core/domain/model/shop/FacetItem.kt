/*
 * Models shop filter facets as a sealed family of Parcelable values, mostly read from JSON through
 * the Gson SerializedName keys. Each subtype maps its own fields onto the shared id and labelText,
 * and isSuitableToDisplay checks that pair. Several subtypes override equals and hashCode so that
 * only identifying fields count. The companion rebuilds a facet from a query key and value pair by
 * matching substrings of the key.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcel
import android.os.Parcelable
import di.NumberText
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

sealed class FacetItem : Parcelable {

	/**
	 * isSuitableToDisplay is true only when both id and labelText are non-blank, so subtypes whose
	 * id is always null, such as Sale and Price, never pass.
	 */
	abstract val id: String?

	abstract val labelText: String?

	val isSuitableToDisplay
		get() = !id.isNullOrBlank() && !labelText.isNullOrBlank()

	@Parcelize
	data class Sku(
		@SerializedName("query_filter_param") val queryFilterParam: String?,
		@SerializedName("key") val key: String?,
		@SerializedName("label") val label: String? = null
	) : FacetItem() {

		// The raw key string is the id, so a null or blank key fails isSuitableToDisplay.
		override val id: String?
			get() = key

		override val labelText: String
			get() = label ?: ""

		companion object {
			const val CURRENT = "sku"
		}
	}

	@Parcelize
	data class Category(
		@SerializedName("query_filter_param") val queryFilterParam: String?,
		@SerializedName("name") val name: String? = null,
		@SerializedName("id") val numericId: Int?,
		@SerializedName("count") val count: Int? = null,
		@SerializedName("sub_categories") val subCategories: List<Category>? = null,
		@SerializedName("label") val label: String? = null,
		@SerializedName("key") val key: Int? = null
	) : FacetItem() {

		/**
		 * A null numericId gives a null id, while a numericId of 0 gives "0".
		 */
		override val id: String?
			get() = numericId?.toString()

		override val labelText: String
			get() = name ?: ""

		// Categories are considered equal when their numeric ids match
		override fun equals(other: Any?): Boolean {
			// Name, count and sub-categories are ignored, so two categories with null ids are
			// equal and share the hash code 0.
			return numericId == (other as? Category)?.numericId
		}

		override fun hashCode(): Int {
			return numericId ?: 0
		}

		// Sub-categories are printed as their count only
		override fun toString(): String {
			return "Category(queryFilterParam=$queryFilterParam, name=$name, id=$numericId, count=$count, subCategories=${subCategories?.size})"
		}

		companion object {
			/**
			 * DynamicCategoryFacet uses the same value, so both subtypes match the same query
			 * substring.
			 */
			const val CURRENT = "category"
		}
	}

	@Parcelize
	data class Brand(
		@SerializedName("query_filter_param") val queryFilterParam: String?,
		@SerializedName("key") val key: Int?,
		@SerializedName("count") val count: Int? = null,
		@SerializedName("label") val label: String? = null
	) : FacetItem() {

		override val id: String?
			get() = key?.toString()

		override val labelText: String
			get() = label ?: ""

		companion object {
			const val CURRENT = "brand"
		}
	}

	@Parcelize
	data class Color(
		@SerializedName("query_filter_param") val queryFilterParam: String?,
		@SerializedName("key") val key: Int?,
		@SerializedName("count") val count: Int? = null,
		@SerializedName("label") val label: String? = null
	) : FacetItem() {

		/**
		 * key.toString() on a null key gives the text "null", which is non-blank and passes the id
		 * check in isSuitableToDisplay.
		 */
		override val id: String
			get() = key.toString()

		override val labelText: String
			get() = label ?: ""

		override fun equals(other: Any?): Boolean {
			return key == (other as? Color)?.key
		}

		override fun hashCode(): Int {
			return key ?: 0
		}
	}

	@Parcelize
	data class DisplayPrice(
		@SerializedName("min") val min: Int?,
		@SerializedName("max") val max: Int?,
		@SerializedName("currency") val currency: String? = null
	) : FacetItem() {

		/**
		 * Both bounds are kept nullable, so either side may be open.
		 */
		val pricePair: Pair<Int?, Int?>
			get() = Pair(min, max)

		/**
		 * min 10, max 50 and a null currency give the id "10-50-null".
		 */
		override val id: String
			get() = "$min-$max-$currency"

		/**
		 * The same values give "10 - 50 SAR", since a null currency falls back to SAR.
		 */
		override val labelText: String
			get() = "$min - $max ${currency ?: "SAR"}"

		companion object {
			const val CURRENT = "price"
		}
	}

	@Parcelize
	data class Vendor(
		val queryParam: String?,
		val numericId: Int?,
		@SerializedName("count") val count: Int? = null,
		@SerializedName("label") val label: String? = null
	) : FacetItem() {

		/**
		 * The label is read from queryParam, not from the label field.
		 */
		override val labelText: String
			get() = queryParam ?: ""

		override val id: String?
			get() = numericId?.toString()

		override fun toString(): String {
			return "Vendor(queryParam=$queryParam, id=$numericId, count=$count, label=$label)"
		}
	}

	@Parcelize
	data class Genre(
		@SerializedName("query_filter_param") val queryFilterParam: String?,
		@SerializedName("key") val key: Int? = null,
		@SerializedName("count") val count: Int? = null,
		@SerializedName("label") val label: String? = null,
		@SerializedName("sub_categories") val subCategories: List<Genre>? = null
	) : FacetItem() {

		/**
		 * As in Color, a null key becomes the id "null".
		 */
		override val id: String
			get() = key.toString()

		override val labelText: String
			get() = label ?: ""

		override fun equals(other: Any?): Boolean {
			return key == (other as? Genre)?.key
		}

		override fun hashCode(): Int {
			return key ?: 0
		}
	}

	@Parcelize
	data class StickyCategory(
		val label: String?,
		val key: String?
	) : FacetItem() {

		/**
		 * A null key becomes an empty id, so the item fails isSuitableToDisplay.
		 */
		override val id: String
			get() = key.orEmpty()

		override val labelText: String
			get() = label ?: ""
	}

	/**
	 * isSelected is transient, so Gson skips it and a parsed item starts as false.
	 */
	@Parcelize
	data class DynamicCategoryFacet(
		@SerializedName("query_filter_param") val queryFilterParam: String?,
		@SerializedName("key") val key: Int?,
		@SerializedName("count") val count: Int? = null,
		@SerializedName("label") val label: String? = null,
		@SerializedName("labelKey") val labelKey: String? = null,
		@Transient var isSelected: Boolean = false
	) : FacetItem() {

		override val id: String?
			get() = key?.toString()

		override val labelText: String
			get() = label ?: ""

		// Count and selection state are not part of equality
		override fun equals(other: Any?): Boolean {
			// The class check is exact, so a subclass instance never equals this one.
			if (this === other) return true
			if (javaClass != other?.javaClass) return false
			other as DynamicCategoryFacet
			if (queryFilterParam != other.queryFilterParam) return false
			if (key != other.key) return false
			if (label != other.label) return false
			if (labelKey != other.labelKey) return false
			return true
		}

		override fun hashCode(): Int {
			var result = queryFilterParam?.hashCode() ?: 0
			// Only the fields compared in equals feed the hash, which keeps equal facets in the
			// same bucket.
			result = 31 * result + (key ?: 0)
			result = 31 * result + (label?.hashCode() ?: 0)
			result = 31 * result + (labelKey?.hashCode() ?: 0)
			return result
		}

		companion object {
			const val CURRENT = "category"
		}
	}

	@Parcelize
	data class SortingItem(
		val queryParam: String? = null,
		val key: String,
		val type: String
	) : FacetItem() {

		/**
		 * Sorting entries need a non-null key and type, so the id is never null.
		 */
		override val id: String
			get() = key

		override val labelText: String
			get() = queryParam ?: ""
	}

	@Parcelize
	data class Keyword(
		val keyword: String? = null
	) : FacetItem() {
		override val id: String?
			get() = keyword

		override val labelText: String
			get() = keyword ?: ""
	}

	@Parcelize
	data class Sale(
		val inStock: Boolean? = null
	) : FacetItem() {

		/**
		 * With no id, a Sale never passes isSuitableToDisplay.
		 */
		override val id: String?
			get() = null

		override val labelText: String
			get() = ""

		companion object {
			const val CURRENT = "sale"
		}
	}

	@Parcelize
	data class Other(
		val key: String,
		val value: String
	) : FacetItem() {
		/**
		 * The value serves as both id and label, and the key is kept only as a field.
		 */
		override val id: String
			get() = value

		override val labelText: String
			get() = value
	}

	@Parcelize
	data class Price(
		@SerializedName("query_filter_param") val queryFilterParam: String?,
		@SerializedName("currency") val currency: String? = null,
		@SerializedName("from") val from: Double? = null,
		@SerializedName("to") val to: Double? = null,
		@SerializedName("count") val count: Int? = null,
		@SerializedName("isMax") val isMax: Boolean? = null
	) : FacetItem() {
		override fun equals(other: Any?): Boolean {
			// Only the bounds count, so currency, count and isMax differences are ignored;
			// hashCode below uses the same two fields.
			return from == (other as? Price)?.from && to == (other as? Price)?.to
		}

		override fun hashCode(): Int {
			var result = from?.hashCode() ?: 0
			result = 31 * result + (to?.hashCode() ?: 0)
			return result
		}

		override val labelText: String
			get() {
				// Double.toString writes large values such as 1.0E7 with an exponent, which the
				// check below looks for; only the upper bound is checked.
				val fromText = from?.toString() ?: ""
				val toText = to?.toString() ?: ""

				// Upper bound in scientific notation is reformatted
				if (toText.contains("E")) {
					return "$fromText - ${NumberText.plainDigits(toText, toText)}"
				}

				return "$fromText - $toText"
			}
		/**
		 * With no id, a Price never passes isSuitableToDisplay.
		 */
		override val id: String?
			get() = null

	}

	@Parcelize
	data class AttributeSet(
		val queryParam: String?,
		val numericId: Int?
	) : FacetItem() {

		override val id: String?
			get() = numericId?.toString()

		override val labelText: String
			get() = queryParam ?: ""

		/**
		 * Like Vendor, the label comes from queryParam.
		 */
		override fun toString(): String {
			return "AttributeSet(queryParam=$queryParam, id=$numericId)"
		}
	}

	companion object {

		/**
		 * The first branch whose substring appears in the query key wins, and numeric values that
		 * don't parse become a null id rather than an error.
		 */
		fun createInstanceByQuery(
			queryKeyValue: Pair<String, String?>
		): FacetItem? {

			val query = queryKeyValue.first
			val value = queryKeyValue.second

			return when {
				// Order matters: "brand_category" contains both words and yields a Category
				// because that branch comes first.
				query.contains(Category.CURRENT) ->
					Category(queryFilterParam = query, numericId = value?.toIntOrNull())
				query.contains(Sku.CURRENT) ->
					Sku(queryFilterParam = query, key = value)
				query.contains(Brand.CURRENT) ->
					Brand(queryFilterParam = query, key = value?.toIntOrNull())
				query.contains("genre") ->
					Genre(queryFilterParam = query, key = value?.toIntOrNull())
				query.contains("color") ->
					Color(queryFilterParam = query, key = value?.toIntOrNull())
				query.contains("attribute_set_id") ->
					AttributeSet(queryParam = query, numericId = value?.toIntOrNull())
				query.contains("vendor") ->
					Vendor(queryParam = query, numericId = value?.toIntOrNull())
				else -> {
					// Keys that match no known type are kept as Other only when a value is
					// present, so a key with a null value gives null.
					if (value != null) Other(key = query, value = value) else null
				}
			}
		}
	}
}
