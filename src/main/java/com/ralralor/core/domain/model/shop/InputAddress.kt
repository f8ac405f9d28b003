/*
 * Holds a user-entered shipping address as a value whose updates return new copies. The location
 * has three levels: country, city, district. Each level becomes selectable only once the level
 * above it is set.
 */
package com.ralralor.core.domain.model.shop

data class InputAddress(
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNum: String? = null,
    val fullPhoneNum: String? = null,
    val country: AddressCountry? = null,
    val city: AddressCity? = null,
    val district: AddressDistrict? = null,
    val firstStreet: String? = null,
    val secondStreet: String? = null,
    val mail: String? = null,
    val isSaveAddress: Boolean = false,
    var isVirtualInput: Boolean? = null,
    override val shippingCodesPair: Pair<String, String>? = null
) : Address {
    /**
     * Returns a new copy, so the receiver keeps its old codes.
     */
    override fun setShippingCodes(shippingCodes: Pair<String, String>?): Address =
        copy(shippingCodesPair = shippingCodes)

    fun setVirtualCondition(virtualCondition: Boolean): InputAddress =
        copy(isVirtualInput = virtualCondition)

    // Changing a higher level of the location clears the levels below it.
    fun updateAddress(
        addressLocationType: AddressLocationType,
        addressPart: AddressPart?
    ): InputAddress = when (addressLocationType) {
        // The safe cast turns a part of the wrong type into null. For example, passing an
        // AddressCity here clears all three levels.
        AddressLocationType.country -> copy(country = (addressPart as? AddressCountry?), city = null, district = null)
        AddressLocationType.city -> copy(city = (addressPart as? AddressCity?), district = null)
        else -> copy(district = (addressPart as? AddressDistrict?))
    }

    fun isCitySelectable() = country != null

    fun isDistrictSelectable() = city != null
}
