/*
 * Carousel kinds: both entries share the type carousel-image and differ only by screen.
 */
package com.ralralor.core.domain.model.account

enum class CleverTapCarouselType( val type: String, val screen : String? = null) {
    CAROUSELHOME("carousel-image","homebase"),
    CAROUSELPROFILE("carousel-image","profile")
}
