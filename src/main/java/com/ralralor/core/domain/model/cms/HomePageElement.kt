/*
 * Sorts home page content lists into banner, category and featured kinds, sealed so a when can
 * cover all three.
 */
package com.ralralor.core.domain.model.cms

sealed class HomePageElement {
    data class Banner(val items: List<HomePageContent>) : HomePageElement()
    data class Category(val items: List<HomePageContent>) : HomePageElement()
    data class Featured(val items: List<HomePageContent>) : HomePageElement()
}
