package com.ralralor.core.presentation.analytics

import com.ralralor.core.domain.model.shop.Product
import tracking.SocialProvider

/** The events the app reports; each is built, filled, then sent through [AnalyticsTracker]. */
object AnalyticsEvents {

    open class AnalyticsEvent(val name: String) {
        val params = linkedMapOf<String, Any?>()

        fun send() = AnalyticsTracker.send(this)

        fun log() = send()

        fun track() = send()

        protected fun put(vararg values: Pair<String, Any?>) = apply { params.putAll(values) }
    }

    object Shop {
        class AddToWishlist(product: Product, screen: String) : AnalyticsEvent("add_to_wishlist") {
            init { put("sku" to product.sku, "name" to product.name, "screen" to screen) }
        }

        class AddToCart(product: Product, screen: String) : AnalyticsEvent("add_to_cart") {
            init { put("sku" to product.sku, "name" to product.name, "price" to product.actualPrice, "screen" to screen) }
        }
    }

    object Tracking {
        class ChannelFollow : AnalyticsEvent("channel_follow") {
            fun setChannel(channelCode: String, screen: String, deepLink: String?) =
                put("channel_code" to channelCode, "screen" to screen, "deeplink" to deepLink)
        }

        class CartAddition : AnalyticsEvent("cart_addition") {
            fun setProduct(
                id: Int?, name: String?, quantity: Int, price: Double?, currency: String?, sku: String?, listId: String?,
                categories: String?, isPreOrder: Boolean, productType: String?, screen: String
            ) = put("id" to id, "name" to name, "quantity" to quantity, "price" to price, "currency" to currency, "sku" to sku,
                "list_id" to listId, "categories" to categories, "pre_order" to isPreOrder, "product_type" to productType, "screen" to screen)
        }

        class ItemAdded : AnalyticsEvent("item_added") {
            fun setItem(
                name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?,
                currency: String?, variant: String?, listType: String, sku: String?
            ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
                "quantity" to quantity, "currency" to currency, "variant" to variant, "list_type" to listType, "sku" to sku)
        }
    }

    object OnboardingEvents {
        class NextSlideEvent : AnalyticsEvent("onboarding_next_slide") {
            fun withParams(currentPosition: Int): AnalyticsEvent = put("position" to currentPosition)
        }

        class SkipEvent : AnalyticsEvent("onboarding_skip") {
            fun withParams(currentPosition: Int): AnalyticsEvent = put("position" to currentPosition)
        }

        class GuestEvent : AnalyticsEvent("onboarding_guest") {
            fun withParams() = this
        }

        class LanguageSwitchEvent : AnalyticsEvent("language_switch") {
            fun withParams(language: String?, screenName: String): AnalyticsEvent = put("language" to language, "screen_name" to screenName)
        }
    }

    object Settings {
        class LanguageChanged : AnalyticsEvent("language_changed") {
            fun withProperties(language: String?, screenName: String): AnalyticsEvent = put("language" to language, "screen_name" to screenName)
        }
    }

    object Events {
        class ErrorEvent : AnalyticsEvent("error") {
            fun track(errorCode: Int?, message: String?) = apply {
                params["error_code"] = errorCode
                params["message"] = message
            }
        }

        class GuestScreenViewed : AnalyticsEvent("guest_screen_viewed")

        class SocialButtonTap : AnalyticsEvent("social_button_tap") {
            fun put(provider: String): AnalyticsEvent = put("provider" to provider)
        }

        class LoginAttempt : AnalyticsEvent("login_attempt") {
            fun put(analyticsId: Int?, provider: SocialProvider): AnalyticsEvent = put("analytics_id" to analyticsId, "provider" to provider.name)
        }

        class LoginSuccess : AnalyticsEvent("login_success") {
            fun put(provider: SocialProvider, screen: String): AnalyticsEvent = put("provider" to provider.name, "screen" to screen)
        }

        class LoginFailed : AnalyticsEvent("login_failed") {
            fun put(provider: SocialProvider, screen: String, message: String, code: String): AnalyticsEvent =
                put("provider" to provider.name, "screen" to screen, "message" to message, "code" to code)
        }

        class SessionStarted : AnalyticsEvent("session_started") {
            fun put(how: String, userId: String?, username: String?): AnalyticsEvent = put("how" to how, "user_id" to userId, "username" to username)
        }

        class SignUpSocial : AnalyticsEvent("sign_up_social") {
            fun put(provider: String?, screen: String, mobile: String?): AnalyticsEvent = put("provider" to provider, "screen" to screen, "mobile" to mobile)
        }

        class FacebookLoginSuccess : AnalyticsEvent("facebook_login_success") {
            fun put() = this
        }

        class FacebookLoginCancelled : AnalyticsEvent("facebook_login_cancelled") {
            fun put() = this
        }

        class FacebookLoginError : AnalyticsEvent("facebook_login_error") {
            fun put(message: String): AnalyticsEvent = put("message" to message)
        }

        class OnboardingComplete : AnalyticsEvent("onboarding_complete") {
            fun putDetails() = this
        }

        /** The start took too long; the user is asked to wait. */
        class FistBumpEvent : AnalyticsEvent("fist_bump") {
            fun track(url: String) = apply { params["url"] = url }
        }

        // ---- game hub ----
        class SocialTrackerEvent : AnalyticsEvent("social_inbox_open") {
            fun trackScreen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class LottieMenuEvent : AnalyticsEvent("lottie_menu_click") {
            fun trackLottieClick(screen: String, isGuest: Boolean): AnalyticsEvent = put("screen" to screen, "guest" to isGuest)
        }
    }

    object Account {
        /** The account's details were changed. */
        class Builder {
            fun build() = AnalyticsEvent("account_updated")
        }
    }

    object Event {
        class ForgotPasswordRequested : AnalyticsEvent("forgot_password_requested")

        class PasswordResetSuccess : AnalyticsEvent("password_reset_success")

        class BannerViewed : AnalyticsEvent("banner_viewed") {
            fun withBannerData(type: String, imageId: String?, screen: String, deepLink: String?, slot: String) =
                put("type" to type, "image_id" to imageId, "screen" to screen, "deeplink" to deepLink, "slot" to slot)
        }

        class BannerClicked : AnalyticsEvent("banner_clicked") {
            fun withBannerData(type: String, imageId: String?, screen: String, deepLink: String?, slot: String) =
                put("type" to type, "image_id" to imageId, "screen" to screen, "deeplink" to deepLink, "slot" to slot)
        }

        /** A form field gained or lost focus: field name, form and the value it holds. */
        class FieldEvent : AnalyticsEvent("form_field_focus") {
            fun addField(field: Pair<String, Boolean>, form: String, value: String?) {
                params.putAll(listOf("field" to field.first, "focused" to field.second, "form" to form, "filled" to !value.isNullOrEmpty()))
            }
        }

        class ScreenViewEvent(screenName: String, screenClass: String) : AnalyticsEvent("screen_view") {
            init {
                params["screen_name"] = screenName
                params["screen_class"] = screenClass
            }
        }

        object ApiErrorEvent {
            class Failure(
                errorCode: String,
                source: String,
                message: String,
                url: String?,
                throwable: Throwable?,
                userId: String?,
                iamId: String?
            ) : AnalyticsEvent("api_error") {
                init {
                    params.putAll(listOf("error_code" to errorCode, "source" to source, "message" to message, "url" to url,
                        "exception" to throwable?.javaClass?.simpleName, "user_id" to userId, "iam_id" to iamId))
                }
            }
        }

        // ---- social channels ----
        class SearchTextChanged : AnalyticsEvent("search_text_changed") {
            fun setSearch(text: String, screen: String): AnalyticsEvent = put("text" to text, "screen" to screen)
        }

        class SearchFocused : AnalyticsEvent("search_focused") {
            fun setScreen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class SearchUnfocused : AnalyticsEvent("search_unfocused") {
            fun setScreen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class NotificationStatusChanged : AnalyticsEvent("notification_status_changed") {
            fun setScreen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class ChannelSearchEventBuilder : AnalyticsEvent("channel_search_open") {
            fun setChannel(channelName: String, screen: String): AnalyticsEvent = put("channel" to channelName, "screen" to screen)
        }

        // ---- a social channel's page ----
        class Textbox : AnalyticsEvent("post_textbox_open") {
            fun track(code: String?, screen: String, element: String): AnalyticsEvent = put("channel" to code, "screen" to screen, "element" to element)
        }

        class PostStart : AnalyticsEvent("post_start") {
            fun screen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class FollowTap : AnalyticsEvent("channel_follow_tap") {
            fun track(code: String?, screen: String): AnalyticsEvent = put("channel" to code, "screen" to screen)
        }

        class FollowSuccess : AnalyticsEvent("channel_follow_success") {
            fun screen(code: String?): AnalyticsEvent = put("channel" to code)
        }

        class NotificationShown : AnalyticsEvent("notification_shown") {
            fun screen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class ProfileTap : AnalyticsEvent("profile_tap") {
            fun screen(userId: String?): AnalyticsEvent = put("user" to userId)
        }

        class BackTap : AnalyticsEvent("back_tap") {
            fun screen(code: String?, screen: String): AnalyticsEvent = put("channel" to code, "screen" to screen)
        }

        class TabChange : AnalyticsEvent("feed_tab_change") {
            fun track(tab: String, screen: String, code: String?): AnalyticsEvent = put("tab" to tab, "screen" to screen, "channel" to code)
        }

        // ---- live stream ----
        /** The app a stream was shared to. */
        class SelectedApp : AnalyticsEvent("stream_shared_to_app") {
            fun track(user: Int?, channelId: String, call: String): AnalyticsEvent = put("user" to user, "channel" to channelId, "app" to call)
        }

        // ---- follow recommendations ----
        class Follow : AnalyticsEvent("user_follow") {
            fun withParams(screen: String, userId: String): AnalyticsEvent = put("screen" to screen, "user" to userId)
        }

        class Unfollow : AnalyticsEvent("user_unfollow") {
            fun withParams(screen: String, userId: String): AnalyticsEvent = put("screen" to screen, "user" to userId)
        }

        class FeedOpen : AnalyticsEvent("channel_unfollow") {
            fun track(code: String?, screen: String): AnalyticsEvent = put("channel" to code, "screen" to screen)
        }
    }
}
