/*
 * Holds a shop filter selection as typed facet groups plus free-form string extras, and copies it
 * across Android Parcels by hand. writeToParcel and the CREATOR's createFromParcel share one fixed
 * field order: each nullable facet or list gets a 0/1 presence int, lists then add a size and each
 * element's own parcel form, and the extras map comes last as a count followed by key and
 * string-list pairs. Adding or reordering a field means changing both sides at the same position,
 * or every later read falls out of step. createFilterDetailsByFacetItems builds an instance from a
 * flat facet list by sorting each item into its group by type.
 */
package com.ralralor.core.domain.model.shop

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * Collection fields default to empty lists, but createFilterDetailsByFacetItems stores null for an
 * absent group and createFromParcel stores null wherever null was written, so readers must handle
 * both null and empty lists.
 */
data class FilterDetailDomain(
    val keywordFacet: FacetItem.Keyword? = null,
    val categoryFacets: MutableList<FacetItem.Category>? = mutableListOf(),
    val skuFacets: MutableList<FacetItem.Sku>? = mutableListOf(),
    val brandsFacets: MutableList<FacetItem.Brand>? = mutableListOf(),
    val vendorFacets: MutableList<FacetItem.Vendor>? = mutableListOf(),
    val colorFacets: MutableList<FacetItem.Color>? = mutableListOf(),
    val genreFacets: MutableList<FacetItem.Genre>? = mutableListOf(),
    val attrSetFacets: MutableList<FacetItem.AttributeSet>? = mutableListOf(),
    val displayPriceFacet: FacetItem.DisplayPrice? = null,
    val saleFacet: FacetItem.Sale? = null,
    val sortFacet: FacetItem.SortingItem? = null,
    val extras : Map<String, List<String>> = mutableMapOf()
): Parcelable {
    companion object {
        /**
         * The creator is typed with a nullable element so that newArray can return an array of
         * nulls.
         */
        @JvmField val CREATOR: Parcelable.Creator<FilterDetailDomain?> = object : Parcelable.Creator<FilterDetailDomain?> {
            override fun createFromParcel(`in`: Parcel): FilterDetailDomain? {
                var keywordFacet: FacetItem.Keyword? = null
                // A 0 flag means writeToParcel saw null. Otherwise the value is read by the
                // creator of the Parcelable type FacetItem.Keyword, which must consume exactly the
                // bytes that the type's writeToParcel produced.
                if (`in`.readInt() != 0) {
                    keywordFacet = parcelableCreator<FacetItem.Keyword>().createFromParcel(`in`)
                }

                var categoryFacets: ArrayList<FacetItem.Category>? = null
                if (`in`.readInt() != 0) {
                    // The size is read only after a non-zero flag and becomes both the initial
                    // capacity and the loop count. For example, the ints 1, 2 followed by two
                    // encoded categories give a list of two, while 1, 0 gives an empty but
                    // non-null list.
                    val categoryFacetsSize = `in`.readInt()
                    categoryFacets = ArrayList(categoryFacetsSize)
                    for (i in 0 until categoryFacetsSize) {
                        categoryFacets.add(parcelableCreator<FacetItem.Category>().createFromParcel(`in`))
                    }
                }

                var skuFacets: ArrayList<FacetItem.Sku>? = null
                if (`in`.readInt() != 0) {
                    val skuFacetsSize = `in`.readInt()
                    skuFacets = ArrayList(skuFacetsSize)
                    for (i in 0 until skuFacetsSize) {
                        skuFacets.add(parcelableCreator<FacetItem.Sku>().createFromParcel(`in`))
                    }
                }

                var brandsFacets: ArrayList<FacetItem.Brand>? = null
                if (`in`.readInt() != 0) {
                    val brandsFacetsSize = `in`.readInt()
                    brandsFacets = ArrayList(brandsFacetsSize)
                    for (i in 0 until brandsFacetsSize) {
                        brandsFacets.add(parcelableCreator<FacetItem.Brand>().createFromParcel(`in`))
                    }
                }

                var vendorFacets: ArrayList<FacetItem.Vendor>? = null
                if (`in`.readInt() != 0) {
                    val vendorFacetsSize = `in`.readInt()
                    vendorFacets = ArrayList(vendorFacetsSize)
                    for (i in 0 until vendorFacetsSize) {
                        vendorFacets.add(parcelableCreator<FacetItem.Vendor>().createFromParcel(`in`))
                    }
                }

                var colorFacets: ArrayList<FacetItem.Color>? = null
                if (`in`.readInt() != 0) {
                    val colorFacetsSize = `in`.readInt()
                    colorFacets = ArrayList(colorFacetsSize)
                    for (i in 0 until colorFacetsSize) {
                        colorFacets.add(parcelableCreator<FacetItem.Color>().createFromParcel(`in`))
                    }
                }

                var genreFacets: ArrayList<FacetItem.Genre>? = null
                if (`in`.readInt() != 0) {
                    val genreFacetsSize = `in`.readInt()
                    genreFacets = ArrayList(genreFacetsSize)
                    for (i in 0 until genreFacetsSize) {
                        genreFacets.add(parcelableCreator<FacetItem.Genre>().createFromParcel(`in`))
                    }
                }

                var attrSetFacets: ArrayList<FacetItem.AttributeSet>? = null
                if (`in`.readInt() != 0) {
                    val attrSetFacetsSize = `in`.readInt()
                    attrSetFacets = ArrayList(attrSetFacetsSize)
                    for (i in 0 until attrSetFacetsSize) {
                        attrSetFacets.add(parcelableCreator<FacetItem.AttributeSet>().createFromParcel(`in`))
                    }
                }
                // The single-value facets after the lists use the same flag-then-value scheme as
                // keywordFacet.
                var displayPriceFacet: FacetItem.DisplayPrice? = null
                if (`in`.readInt() != 0) {
                    displayPriceFacet = parcelableCreator<FacetItem.DisplayPrice>().createFromParcel(`in`)
                }

                var saleFacet: FacetItem.Sale? = null
                if (`in`.readInt() != 0) {
                    saleFacet = parcelableCreator<FacetItem.Sale>().createFromParcel(`in`)
                }

                var sortFacet: FacetItem.SortingItem? = null
                if (`in`.readInt() != 0) {
                    sortFacet = parcelableCreator<FacetItem.SortingItem>().createFromParcel(`in`)
                }

                // Extras carry no presence flag, because writeToParcel writes their count directly
                // for the non-null map.
                val extrasSize = `in`.readInt()
                // Keeps the written order of the entries
                val extrasMap = LinkedHashMap<String?, List<String>?>(extrasSize)

                for (i in 0 until extrasSize) {
                    // Parcel.readString is typed nullable, which is why the map is declared with
                    // nullable keys and values.
                    val key = `in`.readString()
                    val value = `in`.createStringArrayList()

                    extrasMap[key] = value
                }

                // The cast is unchecked because of generic erasure; the LinkedHashMap itself
                // becomes extras, so entry order stays as it was written.
                @Suppress("UNCHECKED_CAST")
                return FilterDetailDomain(
                    keywordFacet,
                    categoryFacets,
                    skuFacets,
                    brandsFacets,
                    vendorFacets,
                    colorFacets,
                    genreFacets,
                    attrSetFacets,
                    displayPriceFacet,
                    saleFacet,
                    sortFacet,
                    extrasMap as Map<String, List<String>>
                )
            }

            // Required by Parcelable.Creator; returns an array of the given size filled with
            // nulls.
            override fun newArray(size: Int): Array<FilterDetailDomain?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Groups a flat facet list by subtype, keeping the input order within each group. Items
         * that match none of the branches, such as any other subtype, fall to else and are
         * dropped, so keywordFacet, displayPriceFacet, saleFacet and sortFacet keep their null
         * defaults.
         */
        fun createFilterDetailsByFacetItems(facetList: List<FacetItem>): FilterDetailDomain {

            // Starts from the constructor defaults; only the list groups and extras are replaced
            // by the copy at the end.
            val facetDetails = FilterDetailDomain()

            val categories = mutableListOf<FacetItem.Category>()
            val skuItems = mutableListOf<FacetItem.Sku>()
            val brandItems = mutableListOf<FacetItem.Brand>()
            val vendorItems = mutableListOf<FacetItem.Vendor>()
            val colorItems = mutableListOf<FacetItem.Color>()
            val genreItems = mutableListOf<FacetItem.Genre>()
            val attrSetItems = mutableListOf<FacetItem.AttributeSet>()

            val extras = mutableMapOf<String, List<String>>()

            for (facetItem: FacetItem in facetList) {
                when (facetItem) {
                    is FacetItem.Category -> {
                        categories.add(facetItem)
                    }
                    is FacetItem.Sku -> {
                        skuItems.add(facetItem)
                    }
                    is FacetItem.Brand -> {
                        brandItems.add(facetItem)
                    }
                    is FacetItem.Vendor -> {
                        vendorItems.add(facetItem)
                    }
                    is FacetItem.Color -> {
                        colorItems.add(facetItem)
                    }
                    is FacetItem.Genre -> {
                        genreItems.add(facetItem)
                    }
                    is FacetItem.AttributeSet -> {
                        attrSetItems.add(facetItem)
                    }
                    is FacetItem.Other -> {
                        // Other items that share a key accumulate their values in input order. For
                        // example, Other items with key size and values M then L give extras[size]
                        // = [M, L].
                        val values = extras[facetItem.key] ?: listOf()

                        // The stored list is copied before adding because the map holds values as
                        // read-only List.
                        val newValues = values.toMutableList()
                        newValues.add(facetItem.value)

                        extras[facetItem.key] = newValues
                    }
                    else -> {
                        // Remaining facet types are not collected here
                    }
                }
            }

            // Empty groups become null rather than the constructor's empty lists, so writeToParcel
            // writes a 0 flag for them and a parcel round trip gives null again.
            return facetDetails.copy(
                categoryFacets = if (categories.isNotEmpty()) categories else null,
                skuFacets = if (skuItems.isNotEmpty()) skuItems else null,
                brandsFacets = if (brandItems.isNotEmpty()) brandItems else null,
                vendorFacets = if (vendorItems.isNotEmpty()) vendorItems else null,
                colorFacets = if (colorItems.isNotEmpty()) colorItems else null,
                genreFacets = if (genreItems.isNotEmpty()) genreItems else null,
                attrSetFacets = if (attrSetItems.isNotEmpty()) attrSetItems else null,
                extras = extras
            )
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Every write here must mirror the read at the same position in createFromParcel, since
     * nothing in the stream names the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (keywordFacet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Only the value's own fields are written, not its class, so the reader knows the type
            // from the position alone.
            keywordFacet.writeToParcel(out, flags)
        }

        if (categoryFacets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The element count goes before the elements because createFromParcel uses it as its
            // loop bound.
            out.writeInt(categoryFacets.size)
            categoryFacets.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (skuFacets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(skuFacets.size)
            skuFacets.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (brandsFacets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(brandsFacets.size)
            brandsFacets.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (vendorFacets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vendorFacets.size)
            vendorFacets.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (colorFacets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(colorFacets.size)
            colorFacets.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (genreFacets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(genreFacets.size)
            genreFacets.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (attrSetFacets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(attrSetFacets.size)
            attrSetFacets.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (displayPriceFacet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            displayPriceFacet.writeToParcel(out, flags)
        }

        if (saleFacet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            saleFacet.writeToParcel(out, flags)
        }

        if (sortFacet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sortFacet.writeToParcel(out, flags)
        }

        // The extras count is written unconditionally, matching the flagless read, and an empty
        // map writes just 0.
        out.writeInt(extras.size)

        // Entries are written in the map's iteration order, which the LinkedHashMap in
        // createFromParcel keeps on reading.
        for(entry in extras) {
            out.writeString(entry.key)
            // writeStringList writes the list with a length prefix in the form that
            // createStringArrayList reads back.
            out.writeStringList(entry.value)
        }
    }
}
