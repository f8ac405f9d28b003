/*
 * Describes every analytics event the app reports as a small class, grouped by area in nested
 * objects, each holding its event name and an ordered map of parameters. A caller constructs an
 * event, fills the map through the subclass's setters, which either use named keys or positional
 * ones (value_0, param0 and so on), and then calls send or one of its aliases, which hand the
 * whole event object to AnalyticsTracker. Each instance owns its own map, so no state is shared
 * between events, except that the preferences event also passes its map to the notification
 * helper. Some events are complete at construction, most need a setter first, and a few setters in
 * Facet and Selection send on their own.
 */
package com.ralralor.core.presentation.analytics

import com.ralralor.core.domain.model.shop.Product
import tracking.SocialProvider
import notifications.NotificationSettings

/** The events the app reports; each is built, filled, then sent through [AnalyticsTracker]. */
object AnalyticsEvents {

    /**
     * Base of every event: the name is fixed at construction and params collects keys as setters
     * run. Because put is declared here and uses apply, a subclass setter that returns put(...) is
     * typed AnalyticsEvent, so after it only the base members (params, send and its aliases) can
     * be chained. Setters written with apply inside a subclass keep that subclass's type.
     */
    open class AnalyticsEvent(val name: String) {
        /**
         * Insertion-ordered map keyed by parameter name; null values are stored as entries, not
         * dropped. Putting an existing key replaces its value but keeps its first position:
         * put("a" to 1, "b" to 2) then put("a" to 3) leaves a=3, b=2 in that order. The map is
         * public, so a few events below write into it directly.
         */
        val params = linkedMapOf<String, Any?>()

        /**
         * Hands this event, with whatever params holds at that moment, to AnalyticsTracker.
         * Nothing here marks the event as sent, so each further call hands the same object over
         * again.
         */
        fun send() = AnalyticsTracker.send(this)

        /**
         * log, track and fireEvent all lead to send with no arguments. Subclasses below declare
         * overloads of these names that take arguments; such an overload only fills params unless
         * its own body calls send, so read each one before relying on it to report.
         */
        fun log() = send()

        fun track() = send()

        fun fireEvent() = send()

        /**
         * Copies each pair into params in argument order and returns this event. Protected, so
         * screens fill events only through the subclasses' setters or the positional helpers,
         * never with raw pairs.
         */
        protected fun put(vararg values: Pair<String, Any?>) = apply { params.putAll(values) }
    }

    object Shop {
        class AddToWishlist(product: Product, screen: String) : AnalyticsEvent("add_to_wishlist") {
            /**
             * Reads sku and name from product when constructed, so the event keeps the values the
             * product has at that moment and needs only send afterwards.
             */
            init { put("sku" to product.sku, "name" to product.name, "screen" to screen) }
        }

        class AddToCart(product: Product, screen: String) : AnalyticsEvent("add_to_cart") {
            /**
             * Same as AddToWishlist plus product.actualPrice under price.
             * ProductTracking.AddToCartEvent sends the same add_to_cart name with campaign where
             * this one has screen, so the two are told apart only by those keys.
             */
            init { put("sku" to product.sku, "name" to product.name, "price" to product.actualPrice, "screen" to screen) }
        }

        /** A tap on a snackbar's cart button, on screen [setType]. */
        class CartButtonClicked : AnalyticsEvent("cart_button_clicked") {
            /**
             * Only screen is ever put, so an event sent without this call carries an empty map.
             */
            fun setType(screen: String) = put("screen" to screen)
        }
        // ---- checkout ----
        class CheckoutFailed : AnalyticsEvent("checkout_failed") {
            /**
             * A null reason is stored as a null entry. The result is typed AnalyticsEvent, so send
             * can be chained directly after it.
             */
            fun params(reason: String?) = put("reason" to reason)
        }

        class PaypalPaymentFailed : AnalyticsEvent("paypal_payment_failed") {
            /**
             * paypalOrderId is an Int here, while CheckoutAction.setData takes a PayPal order id
             * as Any? and stores it as given.
             */
            fun params(userId: String?, paypalOrderId: Int?) = put("user_id" to userId, "paypal_order_id" to paypalOrderId)
        }

        class OrderCreationFailed : AnalyticsEvent("order_creation_failed") {
            /**
             * Four keys in this order: user_id, paypal_order_id, error_code, message; any of them
             * may be null and is still put.
             */
            fun params(userId: String?, paypalOrderId: Int?, errorCode: Int?, message: String?) =
                put("user_id" to userId, "paypal_order_id" to paypalOrderId, "error_code" to errorCode, "message" to message)
        }

        class MezaPhoneNumberSubmitted : AnalyticsEvent("meza_phone_submitted") {
            /**
             * Stores phoneNumber exactly as passed under phone, with no formatting, together with
             * the screen.
             */
            fun withParams(phoneNumber: String?, screen: String) = put("phone" to phoneNumber, "screen" to screen)
        }
    }

    object Wishlist {
        /** A product put into or taken out of the wishlist, from screen [source]. */
        class WishlistToggled(product: Product, source: String) : AnalyticsEvent("wishlist_toggled") {
            /**
             * Records product.wishListed as it stands when the event is constructed; a later
             * change of that flag does not reach this event, so the state reported is the one the
             * product holds at construction.
             */
            init { put("sku" to product.sku, "wishlisted" to product.wishListed, "source" to source) }
        }
    }

    object Tracking {
        class ChannelFollow : AnalyticsEvent("channel_follow") {
            /**
             * deepLink is nullable; a null one is still put, as a deeplink entry with a null
             * value.
             */
            fun setChannel(channelCode: String, screen: String, deepLink: String?) =
                put("channel_code" to channelCode, "screen" to screen, "deeplink" to deepLink)
        }

        class CartAddition : AnalyticsEvent("cart_addition") {
            /**
             * Eleven keys; quantity and isPreOrder are non-null, the rest may be null.
             * Standard.AddToCart sends the same cart_addition name with cart_id and list_name in
             * place of list_id and screen.
             */
            fun setProduct(
                id: Int?, name: String?, quantity: Int, price: Double?, currency: String?, sku: String?, listId: String?,
                categories: String?, isPreOrder: Boolean, productType: String?, screen: String
            ) = put("id" to id, "name" to name, "quantity" to quantity, "price" to price, "currency" to currency, "sku" to sku,
                "list_id" to listId, "categories" to categories, "pre_order" to isPreOrder, "product_type" to productType, "screen" to screen)
        }

        class ItemAdded : AnalyticsEvent("item_added") {
            /**
             * Standard.Purchase sends this same item_added name with action in place of list_type;
             * the other ten keys match by name.
             */
            fun setItem(
                name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?,
                currency: String?, variant: String?, listType: String, sku: String?
            ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
                "quantity" to quantity, "currency" to currency, "variant" to variant, "list_type" to listType, "sku" to sku)
        }

        /** A tap on a shop page's banner, tile or item: what ([key]), its link, the screen, its slot and label. */
        class BannerClickEvent : AnalyticsEvent("shop_banner_click") {
            /**
             * An overload of the base track(): it only fills params and does not send. The sku
             * argument is stored under deeplink, not sku; position and label default to null and
             * are still put as null entries.
             */
            fun track(key: String, sku: String?, screen: String, position: String? = null, label: String? = null) =
                put("key" to key, "deeplink" to sku, "screen" to screen, "position" to position, "label" to label)
        }
    }

    object OnboardingEvents {
        class NextSlideEvent : AnalyticsEvent("onboarding_next_slide") {
            /**
             * Stores currentPosition as passed, with no offset, under position; SkipEvent below
             * does the same under its own name.
             */
            fun withParams(currentPosition: Int): AnalyticsEvent = put("position" to currentPosition)
        }

        class SkipEvent : AnalyticsEvent("onboarding_skip") {
            fun withParams(currentPosition: Int): AnalyticsEvent = put("position" to currentPosition)
        }

        class GuestEvent : AnalyticsEvent("onboarding_guest") {
            /**
             * Returns this unchanged; the event is sent with an empty params map.
             */
            fun withParams() = this
        }

        class LanguageSwitchEvent : AnalyticsEvent("language_switch") {
            /**
             * Same two keys, language and screen_name, as Settings.LanguageChanged, under a
             * different event name.
             */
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
            /**
             * An overload of the base track(): writes error_code and message straight into params
             * and returns the ErrorEvent without sending it. Both values may be null and are still
             * put.
             */
            fun track(errorCode: Int?, message: String?) = apply {
                params["error_code"] = errorCode
                params["message"] = message
            }
        }

        /**
         * Has no setter, so it is always sent with an empty map.
         */
        class GuestScreenViewed : AnalyticsEvent("guest_screen_viewed")

        class SocialButtonTap : AnalyticsEvent("social_button_tap") {
            /**
             * Public overload taking the provider name; inside it, put("provider" to provider)
             * resolves to the protected vararg form because its argument is a Pair.
             */
            fun put(provider: String): AnalyticsEvent = put("provider" to provider)
        }

        class LoginAttempt : AnalyticsEvent("login_attempt") {
            /**
             * Stores provider.name, the enum constant's name, rather than the enum object;
             * analyticsId may be null.
             */
            fun put(analyticsId: Int?, provider: SocialProvider): AnalyticsEvent = put("analytics_id" to analyticsId, "provider" to provider.name)
        }

        class LoginSuccess : AnalyticsEvent("login_success") {
            fun put(provider: SocialProvider, screen: String): AnalyticsEvent = put("provider" to provider.name, "screen" to screen)

            /**
             * Takes provider as a nullable String and adds mobile, while put above takes a
             * SocialProvider and stores its name; both write provider and screen first.
             */
            fun setParams(provider: String?, screen: String, mobile: String?): AnalyticsEvent = put("provider" to provider, "screen" to screen, "mobile" to mobile)
        }

        class LoginFailed : AnalyticsEvent("login_failed") {
            fun put(provider: SocialProvider, screen: String, message: String, code: String): AnalyticsEvent =
                put("provider" to provider.name, "screen" to screen, "message" to message, "code" to code)

            /**
             * Delegates to the four-argument put above, so both names produce the same four keys
             * in the same order.
             */
            fun setParams(provider: SocialProvider, screen: String, message: String, code: String) = put(provider, screen, message, code)
        }

        class SessionStarted : AnalyticsEvent("session_started") {
            /**
             * SessionEvent and LoginComplete below send this same session_started name with the
             * same three keys, so a key renamed here alone leaves the three out of step.
             */
            fun put(how: String, userId: String?, username: String?): AnalyticsEvent = put("how" to how, "user_id" to userId, "username" to username)
        }

        class SignUpSocial : AnalyticsEvent("sign_up_social") {
            fun put(provider: String?, screen: String, mobile: String?): AnalyticsEvent = put("provider" to provider, "screen" to screen, "mobile" to mobile)
        }

        class FacebookLoginSuccess : AnalyticsEvent("facebook_login_success") {
            /**
             * A public put with no arguments; Kotlin prefers it over the vararg put when called as
             * put(), so it returns this without touching params. FacebookLoginCancelled has the
             * same form.
             */
            fun put() = this
        }

        class FacebookLoginCancelled : AnalyticsEvent("facebook_login_cancelled") {
            fun put() = this
        }

        class FacebookLoginError : AnalyticsEvent("facebook_login_error") {
            /**
             * message is required and is the only key.
             */
            fun put(message: String): AnalyticsEvent = put("message" to message)
        }

        class OnboardingComplete : AnalyticsEvent("onboarding_complete") {
            /**
             * Returns this unchanged; no parameters are ever put.
             */
            fun putDetails() = this
        }

        /** The start took too long; the user is asked to wait. */
        class FistBumpEvent : AnalyticsEvent("fist_bump") {
            /**
             * An overload of the base track(): stores url and returns the event without sending
             * it.
             */
            fun track(url: String) = apply { params["url"] = url }
        }

        // sign-up
        class RegisterScreenViewed : AnalyticsEvent("register_screen_viewed") {
            /**
             * Returns this unchanged; like ButtonTapped and SignupCompleted below, this event
             * carries no parameters.
             */
            fun setParams() = this
        }

        class ButtonTapped : AnalyticsEvent("button_tapped") {
            fun setParams() = this
        }

        class ProviderSelected : AnalyticsEvent("provider_selected") {
            /**
             * Same two keys as LoginAttempt.put, analytics_id and the provider's enum name, under
             * provider_selected.
             */
            fun setParams(analyticsId: Int?, provider: SocialProvider): AnalyticsEvent = put("analytics_id" to analyticsId, "provider" to provider.name)
        }

        class SignupCompleted : AnalyticsEvent("signup_completed") {
            fun setParams() = this
        }

        class SignupFailed : AnalyticsEvent("signup_failed") {
            /**
             * method may be null; screen, message and code are required. Keys in order: method,
             * screen, message, code.
             */
            fun setParams(method: String?, screen: String, message: String, code: String): AnalyticsEvent =
                put("method" to method, "screen" to screen, "message" to message, "code" to code)
        }

        /**
         * Sends under facebook_login_success, the name FacebookLoginSuccess uses;
         * FacebookCancelled and FacebookFailed likewise share their names and keys with
         * FacebookLoginCancelled and FacebookLoginError.
         */
        class FacebookSucceeded : AnalyticsEvent("facebook_login_success") {
            fun setParams() = this
        }

        class FacebookCancelled : AnalyticsEvent("facebook_login_cancelled") {
            fun setParams() = this
        }

        class FacebookFailed : AnalyticsEvent("facebook_login_error") {
            fun setParams(message: String): AnalyticsEvent = put("message" to message)
        }

        class LoginCompleted : AnalyticsEvent("login_completed") {
            /**
             * Stores the provider's enum name and screen under login_completed.
             */
            fun setParams(provider: SocialProvider, screen: String): AnalyticsEvent = put("provider" to provider.name, "screen" to screen)
        }

        class SessionEvent : AnalyticsEvent("session_started") {
            fun setParams(how: String, userId: String?, username: String?): AnalyticsEvent = put("how" to how, "user_id" to userId, "username" to username)
        }

        // web logins and the e-mail they may lack
        class LoginEvent : AnalyticsEvent("external_login_viewed") {
            /**
             * Named LoginEvent but sends external_login_viewed, with user_id and username.
             */
            fun set(userId: String?, userName: String?): AnalyticsEvent = put("user_id" to userId, "username" to userName)
        }

        class TokenRefreshEvent : AnalyticsEvent("token_refreshed") {
            /**
             * source is put first, ahead of user_id and username.
             */
            fun set(source: String, userId: String?, userName: String?): AnalyticsEvent = put("source" to source, "user_id" to userId, "username" to userName)
        }

        class GuestSheetEvent : AnalyticsEvent("login_failed") {
            /**
             * Sends under login_failed with the same keys as LoginFailed.put; guestBottomSheepType
             * is stored under screen, msg under message and errorCode under code.
             */
            fun set(provider: SocialProvider, guestBottomSheepType: String, msg: String, errorCode: String): AnalyticsEvent =
                put("provider" to provider.name, "screen" to guestBottomSheepType, "message" to msg, "code" to errorCode)
        }

        class CompleteRegisterEvent : AnalyticsEvent("register_completed") {
            /**
             * authType's enum name goes under provider and completeRegisterType under screen, on
             * register_completed.
             */
            fun set(authType: SocialProvider, completeRegisterType: String): AnalyticsEvent = put("provider" to authType.name, "screen" to completeRegisterType)
        }

        class RegistrationEvent : AnalyticsEvent("sign_up_social") {
            /**
             * Same sign_up_social name and keys as SignUpSocial.put, with registrationType under
             * provider.
             */
            fun set(registrationType: String, completeRegisterType: String, mobile: String?): AnalyticsEvent =
                put("provider" to registrationType, "screen" to completeRegisterType, "mobile" to mobile)
        }

        class LoginComplete : AnalyticsEvent("session_started") {
            /**
             * An overload of the base track() that only fills; same name and keys as
             * SessionStarted.
             */
            fun track(how: String, userId: String?, username: String?): AnalyticsEvent = put("how" to how, "user_id" to userId, "username" to username)
        }

        class LoginError : AnalyticsEvent("login_failed") {
            /**
             * Unlike LoginFailed, provider is nullable here; through the safe call a null provider
             * is put as a null provider entry.
             */
            fun track(provider: SocialProvider?, screen: String, message: String, code: String): AnalyticsEvent =
                put("provider" to provider?.name, "screen" to screen, "message" to message, "code" to code)
        }

        class GuestSheet : AnalyticsEvent("login_success") {
            /**
             * Named GuestSheet but sends login_success, with the provider's enum name and screen.
             */
            fun track(provider: SocialProvider, screen: String): AnalyticsEvent = put("provider" to provider.name, "screen" to screen)
        }

        class Register : AnalyticsEvent("sign_up_social") {
            /**
             * Same name and keys as SignUpSocial, but provider is a non-null String.
             */
            fun track(provider: String, screen: String, mobile: String?): AnalyticsEvent = put("provider" to provider, "screen" to screen, "mobile" to mobile)
        }

        class SteamLogin : AnalyticsEvent("steam_login") {
            /**
             * An overload of the base track(): only fills provider.
             */
            fun track(provider: String): AnalyticsEvent = put("provider" to provider)
        }

        // phone verification
        class OtpScreenViewed : AnalyticsEvent("otp_screen_viewed") {
            /**
             * Returns this; the event carries no parameters.
             */
            fun build() = this
        }

        class PhoneNumberSubmitted : AnalyticsEvent("phone_number_submitted") {
            /**
             * phone_number holds the number exactly as passed.
             */
            fun setParams(phoneNumber: String): AnalyticsEvent = put("phone_number" to phoneNumber)
        }

        class OtpRequested : AnalyticsEvent("otp_requested") {
            /**
             * phone_number is required; code, detail and message may each be null and are still
             * put.
             */
            fun setParams(phoneNumber: String, code: String?, detail: String?, message: String?): AnalyticsEvent =
                put("phone_number" to phoneNumber, "code" to code, "detail" to detail, "message" to message)
        }

        class OtpGenerationError : AnalyticsEvent("otp_generation_error") {
            fun setParams(phoneNumber: String, message: String): AnalyticsEvent = put("phone_number" to phoneNumber, "message" to message)
        }

        class OtpRequestFailed : AnalyticsEvent("otp_request_failed") {
            /**
             * Same keys as OtpRequested plus screen, which may also be null.
             */
            fun setParams(phoneNumber: String, code: String?, detail: String?, message: String?, screen: String?): AnalyticsEvent =
                put("phone_number" to phoneNumber, "code" to code, "detail" to detail, "message" to message, "screen" to screen)
        }

        // ---- game hub ----
        class SocialTrackerEvent : AnalyticsEvent("social_inbox_open") {
            /**
             * Only fills screen; nothing is sent here.
             */
            fun trackScreen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class LottieMenuEvent : AnalyticsEvent("lottie_menu_click") {
            /**
             * isGuest is stored as a Boolean under guest.
             */
            fun trackLottieClick(screen: String, isGuest: Boolean): AnalyticsEvent = put("screen" to screen, "guest" to isGuest)
        }

        // ---- PC builder ----
        /** An assembly choice on a bundle: kept or replaced (removed), with the chosen option detail. */
        class AssembleEvent : AnalyticsEvent("pc_builder_assemble") {
            /**
             * isRemove and optionDetailId may be null and are still put; keys follow the argument
             * order.
             */
            fun withParams(userId: String?, isRemove: Boolean?, sku: String?, optionDetailId: Int?): AnalyticsEvent =
                put("user_id" to userId, "is_remove" to isRemove, "sku" to sku, "option_detail_id" to optionDetailId)
        }
        // ---- checkout ----
        /** A card form's field left or entered ([field]: name and focus), on [screen], with its check's message. */
        class FieldValidation : AnalyticsEvent("card_field_validation") {
            /**
             * The pair is split: its first value goes under field, its second under focused.
             * Example: setParams("cvv" to true, "card", null) gives field=cvv, focused=true,
             * screen=card, result=null.
             */
            fun setParams(field: Pair<String, Boolean>, screen: String, result: String?) =
                put("field" to field.first, "focused" to field.second, "screen" to screen, "result" to result)
        }

        class SaveCardClick : AnalyticsEvent("save_card_click") {
            /**
             * Stores source's enum name under source, not the enum itself.
             */
            fun setParams(save: Boolean, source: tracking.CardSource) = put("save" to save, "source" to source.name)
        }
    }

    object Account {
        /** The account's details were changed. */
        class Builder {
            /**
             * Builds a fresh plain AnalyticsEvent named account_updated on every call, with empty
             * params; the Builder holds no state, so one instance can build any number of events.
             */
            fun build() = AnalyticsEvent("account_updated")
        }

        /** A survey question answered: its page and the options picked. */
        class SurveyAnswer : AnalyticsEvent("survey_answer") {
            /**
             * page and options are single Strings as the caller formats them, put in that order.
             */
            fun withValues(page: String, options: String) = put("page" to page, "options" to options)
        }
    }

    object Event {
        // The playmate filter's events; withParams gives their values in the order the event names them.
        open class FilterEvent(name: String, vararg keys: String) : AppAnalytics.Events.DataEvent(name, *keys) {
            /**
             * Forwards its values unchanged to withData of AppAnalytics.Events.DataEvent, which
             * received the keys in the constructor.
             */
            fun withParams(vararg values: Any?) = withData(*values)
        }
        /**
         * Declares four keys, so its values are given as source, platform, screen, game.
         */
        class FilterAppliedEvent : FilterEvent("filter_applied", "source", "platform", "screen", "game")
        /**
         * Declares screen, platform, selection, in that order.
         */
        class FilterSelectionEvent : FilterEvent("filter_selection", "screen", "platform", "selection")
        class FilterSubscribeEvent : FilterEvent("filter_subscribe_clicked", "screen", "platform")

        /** The invite screen: viewed, its video started, its invite button tapped; each for a user. */
        class InviteScreenViewed : AnalyticsEvent("invite_screen_viewed") {
            /**
             * userId is Any?, so a numeric or a string id is stored as given; the two invite
             * events below take it the same way.
             */
            fun setUserId(userId: Any?) = put("user_id" to userId)
        }

        class InviteVideoEvent : AnalyticsEvent("invite_video_played") {
            fun setUserId(userId: Any?) = put("user_id" to userId)
        }

        class InviteButtonClicked : AnalyticsEvent("invite_button_clicked") {
            fun setUserId(userId: Any?) = put("user_id" to userId)
        }

        /** An event whose values are given in order ([params]). */
        open class Positional(name: String) : AnalyticsEvent(name) {
            /**
             * Stores each value under value_ and its index. Example: params("a", null, 3) gives
             * value_0=a, value_1=null, value_2=3. A later call overwrites only the indexes it
             * reaches: params(9) after that gives value_0=9 and keeps value_1 and value_2.
             */
            fun params(vararg values: Any?) = apply { values.forEachIndexed { i, v -> params["value_$i"] = v } }

            /**
             * Adds named keys beside any value_ keys; both kinds can sit on one event, in the
             * order they were put.
             */
            fun queryParams(query: String?, screen: String) = put("query" to query, "screen" to screen)

            /**
             * Alias of params, with the same value_ keys.
             */
            fun withArgs(vararg values: Any?) = params(*values)

            /** The user and the screen's subject (a live stream's channel). */
            fun withUser(userId: Int?, subjectId: String?) = put("user_id" to userId, "subject" to subjectId)
        }

        // The shop search box's events.
        class SearchSubmitted : Positional("search_submitted")
        /**
         * Like the other search box events, differs from SearchSubmitted only in name.
         */
        class PastSearchSelected : Positional("past_search_selected")
        class ShopSearchScreenOpened : Positional("shop_search_opened")
        class ShopSearchClicked : Positional("shop_search_clear_past")
        class SearchResultsShown : Positional("search_results_shown")
        class CartOpened : Positional("cart_opened")
        class ScreenClosed : Positional("screen_closed")
        /**
         * Adds screen as a named key, placed before or after the value_ keys according to which
         * call runs first.
         */
        class ScreenOpened : Positional("screen_opened") {
            fun screen(screen: String): AnalyticsEvent = put("screen" to screen)
        }
        class QueryLogged : Positional("query_logged")

        // The chat's events: their values in order, or a channel's id.
        open class ChatEvent(name: String) : Positional(name) {
            /**
             * withParams and properties are aliases of params, so chat events carry value_0,
             * value_1 and so on.
             */
            fun withParams(vararg values: Any?) = params(*values)

            fun properties(vararg values: Any?) = params(*values)

            /**
             * Stores the id as value_0, the slot the first positional value uses; calling it after
             * params replaces that value.
             */
            fun channelId(id: String?) = params(id)
        }
        class MessageSent : ChatEvent("chat_message_sent")
        class ChannelViewed : ChatEvent("chat_channel_viewed")
        class ChannelOpened : ChatEvent("chat_channel_opened")
        class ChannelJoined : ChatEvent("chat_channel_joined")
        class ProgressUpdated : ChatEvent("chat_progress_updated")
        /**
         * ChatChannelCreated further down sends this same chat_channel_created name with the same
         * value_ keys.
         */
        class ChannelCreated : ChatEvent("chat_channel_created")
        class GroupChatCreated : ChatEvent("group_chat_created")
        class GroupChatCreateTapped : ChatEvent("group_chat_create_tapped")
        class GroupChatLeft : ChatEvent("group_chat_left")
        class GroupChatMemberRemoved : ChatEvent("group_chat_member_removed")
        class GroupChatDeleted : ChatEvent("group_chat_deleted")
        /**
         * Positional: values go under value_ keys.
         */
        class SearchIconClicked : Positional("search_icon_clicked")
        class SearchQueryChanged : Positional("search_query_changed")

        // The search screen's events, as the analytics service names them.
        class search_submit : Positional("search_submit")
        class search_query : Positional("search_query")
        class delete_item : Positional("delete_item")
        /**
         * SearchTextChanged further down uses the same search_text_changed name with named text
         * and screen keys instead of value_ keys.
         */
        class search_text_changed : Positional("search_text_changed")
        class start_search_query_action : Positional("start_search_query_action")
        class stop_search_query_action : Positional("stop_search_query_action")
        class wishlist_click : Positional("wishlist_click")

        /**
         * No setter: sent with an empty params map, like PasswordResetSuccess and RegisterBack
         * below.
         */
        class ForgotPasswordRequested : AnalyticsEvent("forgot_password_requested")

        /** A notification of the centre was tapped, or swiped read. */
        class NotificationClick : AnalyticsEvent("notification_click") {
            /**
             * Five keys, each may be null; NotificationSwipe puts the same keys in the same order
             * under its own name.
             */
            fun withParams(type: String?, userId: String?, postId: String?, channelCode: String?, channelId: String?) =
                put("type" to type, "user_id" to userId, "post_id" to postId, "channel_code" to channelCode, "channel_id" to channelId)
        }

        class NotificationSwipe : AnalyticsEvent("notification_swipe") {
            fun withParams(type: String?, userId: String?, postId: String?, channelCode: String?, channelId: String?) =
                put("type" to type, "user_id" to userId, "post_id" to postId, "channel_code" to channelCode, "channel_id" to channelId)
        }

        class PasswordResetSuccess : AnalyticsEvent("password_reset_success")

        class RegisterBack : AnalyticsEvent("register_back")

        class PhotoUploaded : AnalyticsEvent("photo_uploaded") {
            /**
             * source may be null and is still put; screen is required.
             */
            fun withAttributes(source: String?, screen: String, mobile: String?): AnalyticsEvent = put("source" to source, "screen" to screen, "mobile" to mobile)
        }

        class BannerViewed : AnalyticsEvent("banner_viewed") {
            /**
             * slot and type are required; imageId and deepLink may be null. BannerClicked uses the
             * same five keys.
             */
            fun withBannerData(type: String, imageId: String?, screen: String, deepLink: String?, slot: String) =
                put("type" to type, "image_id" to imageId, "screen" to screen, "deeplink" to deepLink, "slot" to slot)
        }

        class BannerClicked : AnalyticsEvent("banner_clicked") {
            fun withBannerData(type: String, imageId: String?, screen: String, deepLink: String?, slot: String) =
                put("type" to type, "image_id" to imageId, "screen" to screen, "deeplink" to deepLink, "slot" to slot)
        }

        /** A form field gained or lost focus: field name, form and the value it holds. */
        class FieldEvent : AnalyticsEvent("form_field_focus") {
            /**
             * Unlike the other setters this returns nothing, so it cannot be chained; send is
             * called on the event itself afterwards. The value is not stored, only whether it
             * holds text: null or "" gives filled=false, "a" gives true.
             */
            fun addField(field: Pair<String, Boolean>, form: String, value: String?) {
                params.putAll(listOf("field" to field.first, "focused" to field.second, "form" to form, "filled" to !value.isNullOrEmpty()))
            }
        }

        /**
         * Fills both keys at construction, so the event needs no setter before send. ScreenView
         * further down sends the same screen_view name with value_ keys and screen instead.
         */
        class ScreenViewEvent(screenName: String, screenClass: String) : AnalyticsEvent("screen_view") {
            init {
                params["screen_name"] = screenName
                params["screen_class"] = screenClass
            }
        }

        // ---- account profile ----
        class SignOut : Positional("sign_out") {
            /**
             * SignOut is positional, but this setter adds a named screen key beside the value_
             * ones.
             */
            fun screen(screen: String): AnalyticsEvent = put("screen" to screen)
        }
        class ProfileTabSelected : Positional("profile_tab_selected")
        class MessageClick : Positional("profile_message_click")
        /**
         * Sends chat_channel_created, the name ChannelCreated also uses, with value_ keys from
         * ChatEvent.
         */
        class ChatChannelCreated : ChatEvent("chat_channel_created")
        class EditProfileClick : Positional("profile_edit_click")
        class PlayTimeClick : Positional("play_time_click")
        class SoundRecordClick : Positional("sound_record_click")
        class SoundRecordPlay : Positional("sound_record_play")
        class SoundRecordStop : Positional("sound_record_stop")
        // The voice intro's recorder and player, on their screen.
        open class VoiceIntroEvent(name: String) : AnalyticsEvent(name) {
            /**
             * Only fills screen; the screen method below is an alias returning the same event.
             */
            fun withScreen(screen: String): AnalyticsEvent = put("screen" to screen)
            fun screen(screen: String) = withScreen(screen)
        }
        /**
         * The voice intro events differ only in name and take their screen through withScreen or
         * screen.
         */
        class ScreenViewed : VoiceIntroEvent("screen_viewed")
        class StartRecordClicked : VoiceIntroEvent("start_record_clicked")
        class StopRecordClicked : VoiceIntroEvent("stop_record_clicked")
        class PlayRecordClicked : VoiceIntroEvent("play_record_clicked")
        class SaveRecordClicked : VoiceIntroEvent("save_record_clicked")
        class ButtonClicked : VoiceIntroEvent("button_clicked")
        class PlayStarted : VoiceIntroEvent("play_started")
        class PlaytimeUpdated : AnalyticsEvent("playtime_updated") {
            /**
             * Returns this; no parameters are put. IdentitiesLinked has the same form.
             */
            fun build() = this
        }
        class IdentitiesLinked : AnalyticsEvent("identities_linked") {
            fun build() = this
        }
        /** A tab of the follow lists selected, by a user. */
        class FollowersTab : AnalyticsEvent("followers_tab") {
            /**
             * userId is Any?, stored as given under user_id; FollowingTab does the same.
             */
            fun withUserId(userId: Any?) = put("user_id" to userId)
        }
        class FollowingTab : AnalyticsEvent("following_tab") {
            fun withUserId(userId: Any?) = put("user_id" to userId)
        }
        class BlockEvent : AnalyticsEvent("user_blocked") {
            /**
             * screen is put before user_id; userId may be null.
             */
            fun setParams(screen: String, userId: String?) = put("screen" to screen, "user_id" to userId)
        }

        object ApiErrorEvent {
            /**
             * Fully filled at construction. exception holds only the simple class name of
             * throwable, never its message or stack: an IllegalStateException gives
             * IllegalStateException, a null throwable a null entry. url, userId and iamId may be
             * null and are still put.
             */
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
            /**
             * Stores the full text as passed under text.
             */
            fun setSearch(text: String, screen: String): AnalyticsEvent = put("text" to text, "screen" to screen)
        }

        class SearchFocused : AnalyticsEvent("search_focused") {
            /**
             * withScreen is an alias of setScreen; SearchUnfocused has the same pair.
             */
            fun setScreen(screen: String): AnalyticsEvent = put("screen" to screen)
            fun withScreen(screen: String) = setScreen(screen)
        }

        class SearchUnfocused : AnalyticsEvent("search_unfocused") {
            fun setScreen(screen: String): AnalyticsEvent = put("screen" to screen)
            fun withScreen(screen: String) = setScreen(screen)
        }

        class NotificationStatusChanged : AnalyticsEvent("notification_status_changed") {
            /**
             * Only screen is put; the new status itself is not a parameter.
             */
            fun setScreen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class ChannelSearchEventBuilder : AnalyticsEvent("channel_search_open") {
            /**
             * setChannel and withChannelId both write channel; withChannelId passes an id through
             * the same key setChannel uses for a name.
             */
            fun setChannel(channelName: String, screen: String): AnalyticsEvent = put("channel" to channelName, "screen" to screen)
            fun withChannelId(channelId: String, screen: String) = setChannel(channelId, screen)
            /**
             * Accepts a null channelId, which is put as a null channel entry.
             */
            fun withParams(channelId: String?, screen: String) = put("channel" to channelId, "screen" to screen)
            /**
             * Writes tournament instead of channel; calling this after setChannel leaves both keys
             * in the map.
             */
            fun withTournamentId(tournamentId: String, screen: String): AnalyticsEvent = put("tournament" to tournamentId, "screen" to screen)
        }

        // ---- social search ----
        class SearchQueried : AnalyticsEvent("search_queried") {
            /**
             * query is stored exactly as passed.
             */
            fun withQuery(query: String, screen: String): AnalyticsEvent = put("query" to query, "screen" to screen)
        }

        class SearchQueryShortened : AnalyticsEvent("search_query_shortened") {
            /**
             * Only screen is put; the query itself is not.
             */
            fun withScreen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class TabSelected : AnalyticsEvent("tab_selected") {
            /**
             * withParams below is an alias with the same two keys.
             */
            fun withTabs(tab: String, screen: String): AnalyticsEvent = put("tab" to tab, "screen" to screen)

            fun withParams(tab: String, screen: String) = withTabs(tab, screen)
        }

        // ---- a social channel's page ----
        class Textbox : AnalyticsEvent("post_textbox_open") {
            /**
             * An overload of track(): fills channel, screen and element without sending; code is
             * stored under channel.
             */
            fun track(code: String?, screen: String, element: String): AnalyticsEvent = put("channel" to code, "screen" to screen, "element" to element)
        }

        class PostStart : AnalyticsEvent("post_start") {
            /**
             * Only stores its argument under screen.
             */
            fun screen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class FollowTap : AnalyticsEvent("channel_follow_tap") {
            /**
             * Only fills: code goes under channel, then screen.
             */
            fun track(code: String?, screen: String): AnalyticsEvent = put("channel" to code, "screen" to screen)
        }

        class FollowSuccess : AnalyticsEvent("channel_follow_success") {
            /**
             * The argument of screen is stored under channel, not screen.
             */
            fun screen(code: String?): AnalyticsEvent = put("channel" to code)
        }

        class NotificationShown : AnalyticsEvent("notification_shown") {
            fun screen(screen: String): AnalyticsEvent = put("screen" to screen)
        }

        class ProfileTap : AnalyticsEvent("profile_tap") {
            /**
             * The argument of screen is stored under user, not screen.
             */
            fun screen(userId: String?): AnalyticsEvent = put("user" to userId)
        }

        class BackTap : AnalyticsEvent("back_tap") {
            /**
             * code goes under channel and screen under screen.
             */
            fun screen(code: String?, screen: String): AnalyticsEvent = put("channel" to code, "screen" to screen)
        }

        class TabChange : AnalyticsEvent("feed_tab_change") {
            /**
             * An overload of track() that only fills tab, screen and channel.
             */
            fun track(tab: String, screen: String, code: String?): AnalyticsEvent = put("tab" to tab, "screen" to screen, "channel" to code)
        }

        // ---- live stream ----
        /** The app a stream was shared to. */
        class SelectedApp : AnalyticsEvent("stream_shared_to_app") {
            /**
             * An overload of track() that only fills: call is stored under app and user is an Int
             * id.
             */
            fun track(user: Int?, channelId: String, call: String): AnalyticsEvent = put("user" to user, "channel" to channelId, "app" to call)
        }

        // ---- follow recommendations ----
        class Follow : AnalyticsEvent("user_follow") {
            /**
             * screen first, then user; Unfollow puts the same keys under user_unfollow.
             */
            fun withParams(screen: String, userId: String): AnalyticsEvent = put("screen" to screen, "user" to userId)
        }

        class Unfollow : AnalyticsEvent("user_unfollow") {
            fun withParams(screen: String, userId: String): AnalyticsEvent = put("screen" to screen, "user" to userId)
        }

        class FeedOpen : AnalyticsEvent("channel_unfollow") {
            /**
             * Named FeedOpen but sends channel_unfollow; track only fills channel and screen.
             */
            fun track(code: String?, screen: String): AnalyticsEvent = put("channel" to code, "screen" to screen)
        }

        // ---- social posts ----
        /** A liker's follow button was tapped in a post's likers list (of a channel or a tournament). */
        class FeedSearchEventBuilder : AnalyticsEvent("like_list_user_tapped") {
            /**
             * forTournament below passes straight to this, so channel and tournament lists produce
             * identical keys, with channelCode under channel either way.
             */
            fun forChannel(userId: String?, screen: String, feedId: String?, channelCode: String?, feedOrder: Int?) =
                put("user_id" to userId, "screen" to screen, "feed_id" to feedId, "channel" to channelCode, "feed_order" to feedOrder)

            fun forTournament(userId: String?, screen: String, feedId: String?, channelCode: String?, feedOrder: Int?) =
                forChannel(userId, screen, feedId, channelCode, feedOrder)

            /** A user picked from the social search's results. */
            fun withQuery(userId: String?, screen: String) = put("user_id" to userId, "screen" to screen)

            /** A user picked from a follow list. */
            fun setParams(userId: String?, screen: String) = withQuery(userId, screen)
        }

        /** A post's likers list was opened, or its first page loaded. */
        open class LikeListEventBuilder(name: String) : AnalyticsEvent(name) {
            /**
             * Five keys, all but screen nullable; forTournament is the same call.
             */
            fun forChannel(screen: String, feedId: String?, channelCode: String?, feedOrder: Int?, feedTitle: String?) =
                put("screen" to screen, "feed_id" to feedId, "channel" to channelCode, "feed_order" to feedOrder, "title" to feedTitle)

            fun forTournament(screen: String, feedId: String?, channelCode: String?, feedOrder: Int?, feedTitle: String?) =
                forChannel(screen, feedId, channelCode, feedOrder, feedTitle)
        }

        /**
         * Viewed and loaded differ only in the event name.
         */
        class LikeListViewedEventBuilder : LikeListEventBuilder("like_list_viewed")

        class LikeListLoadedEventBuilder : LikeListEventBuilder("like_list_loaded")

        /** The leaderboards: login from the expired session, the info item, a game picked, collect points. */
        class LoginClick : AnalyticsEvent("login_click") {
            /**
             * Only screen is put.
             */
            fun withScreen(screen: String) = put("screen" to screen)
        }

        class LeaderboardInfoClick : AnalyticsEvent("leaderboard_info_click") {
            fun withScreen(screen: String) = put("screen" to screen)
        }

        class LeaderboardGameSelected : AnalyticsEvent("leaderboard_game_selected") {
            /**
             * game may be null and is still put.
             */
            fun withGameAndScreen(game: String?, screen: String) = put("game" to game, "screen" to screen)
        }

        class CollectPointsClick : AnalyticsEvent("collect_points_click") {
            fun withScreen(screen: String) = put("screen" to screen)
        }

        /** The WhatsApp help shown on a screen of the PC builder. */
        class WhatsappHelpShown : AnalyticsEvent("whatsapp_help_shown") {
            /**
             * Only screen is put.
             */
            fun withScreenName(screen: String) = put("screen" to screen)
        }

        // ---- subscription ----
        class PaywallViewed : PaywallEvent("paywall_viewed")
        /**
         * Paywall events take screen and source through PaywallEvent.withParams.
         */
        class PaywallOpened : PaywallEvent("paywall_opened")
        class TrialButtonClicked : PaywallEvent("trial_button_clicked")

        /** The pass was bought, with its period. */
        class SubscriptionSuccess : AnalyticsEvent("subscription_success") {
            /**
             * Keys screen, source, period in that order. The put below is an alias; Kotlin picks
             * it over the protected vararg put because its arguments are Strings, not Pairs.
             */
            fun withParams(screen: String, source: String, period: String) = put("screen" to screen, "source" to source, "period" to period)

            fun put(screen: String, source: String, period: String) = withParams(screen, source, period)
        }

        /** An upsell sheet's event: its screen and the feature it sells. */
        open class UpsellEvent(name: String) : AnalyticsEvent(name) {
            /**
             * sentIn defaults to null and is still put, so every upsell event carries both keys.
             */
            fun put(screen: String, sentIn: String? = null) = put("screen" to screen, "sent_in" to sentIn)
        }
        class PackageAdView : UpsellEvent("package_ad_view")
        class PackageAdDismiss : UpsellEvent("package_ad_dismiss")
        class PurchaseStart : UpsellEvent("purchase_start")
        class PurchaseFlow : UpsellEvent("purchase_flow")
        class BoostTrial : UpsellEvent("boost_trial")

        /** An offer sheet's event: its screen and the feature it sells. */
        open class OfferEvent(name: String) : AnalyticsEvent(name) {
            /**
             * feature defaults to null and is still put.
             */
            fun withParams(screen: String, feature: String? = null) = put("screen" to screen, "feature" to feature)
        }
        class OfferShownNoFeature : OfferEvent("offer_shown_no_feature")
        class OfferFeatureShown : OfferEvent("offer_feature_shown")
        class OfferFeatureViewed : OfferEvent("offer_feature_viewed")
        class SpecialOfferShown : OfferEvent("special_offer_shown")
        class OfferDismissed : OfferEvent("offer_dismissed")

        class ContinueClicked : AnalyticsEvent("continue_clicked") {
            fun setScreen(screen: String) = put("screen" to screen)
        }

        class WatchVideoClicked : AnalyticsEvent("watch_video_clicked") {
            fun setScreen(screen: String) = put("screen" to screen)
        }

        class RewardedAdRequested : AnalyticsEvent("rewarded_ad_requested") {
            /**
             * Only screen is put; RewardEarned has the same form.
             */
            fun setScreen(screen: String) = put("screen" to screen)
        }

        class RewardEarned : AnalyticsEvent("reward_earned") {
            fun setScreen(screen: String) = put("screen" to screen)
        }

        // ---- post page ----
        class PostDetailViewed : AnalyticsEvent("post_detail_viewed") {
            /**
             * Five nullable keys in the order post_id, user_id, owner_id, channel, post_type.
             */
            fun setParams(postId: String?, userId: String?, ownerId: String?, channelCode: String?, postType: String?) =
                put("post_id" to postId, "user_id" to userId, "owner_id" to ownerId, "channel" to channelCode, "post_type" to postType)
        }
        /** A quiz's rewards viewed by a user, on a post of a channel. */
        class RewardViewed : AnalyticsEvent("reward_viewed") {
            /**
             * An overload of send that only fills params: user_id, post_id, username, channel and
             * quiz. It does not hand the event to AnalyticsTracker; the no-argument send must
             * still be called.
             */
            fun send(userId: String?, postId: String?, username: String?, channelCode: String?, quizContent: String?) =
                put("user_id" to userId, "post_id" to postId, "username" to username, "channel" to channelCode, "quiz" to quizContent)
        }
        // ---- games and playmate ----
        class PlatformSelected : GamesEvent("platform_selected")
        /**
         * PlatformSelected and PlatformSelectedEvent send the same platform_selected name through
         * GamesEvent.
         */
        class PlatformSelectedEvent : GamesEvent("platform_selected")
        class SettingsClick : GamesEvent("settings_click")
        /**
         * Sends game_linked, the name Builder.gameLinked below also uses.
         */
        class ScreenEventBuilder : GamesEvent("game_linked")
        class ConnectAccountClick : GamesEvent("connect_account_click")
        class AccountLinkConnected : GamesEvent("account_link_connected")
        class AccountLinkClick : GamesEvent("account_link_click")
        class GameClick : GamesEvent("game_click")
        class PlaymateClick : GamesEvent("playmate_click")
        class SearchFocus : GamesEvent("search_focus")
        class SearchQuery : GamesEvent("search_query")
        class PlatformLinked : GamesEvent("platform_linked")

        // ---- esport ----
        /** The tournament page's events; its values in the order the screen gives them, and where a share started. */
        open class EsportEvent(name: String) : AnalyticsEvent(name) {
            /**
             * shareSource comes after the vararg, so callers must name it; it defaults to null and
             * share_source is always put, after the positional keys. Example: withParams("a", 2,
             * shareSource = "menu") gives param0=a, param1=2, share_source=menu.
             */
            fun withParams(vararg values: Any?, shareSource: String? = null) =
                put(*values.mapIndexed { i, v -> "param$i" to v }.toTypedArray(), "share_source" to shareSource)
        }

        class ImpressionEvent : EsportEvent("impression")
        class SingleSignSuccessEvent : EsportEvent("single_sign_success")
        /**
         * Sends login_failed like LoginFailed, but with param keys from EsportEvent instead of
         * provider, screen, message and code.
         */
        class LoginFailedEvent : EsportEvent("login_failed")
        class NotificationEvent : EsportEvent("notification")
        class FollowChannelEvent : EsportEvent("follow_channel")
        class UnfollowChannelEvent : EsportEvent("unfollow_channel")
        class FollowChannelSuccessEvent : EsportEvent("follow_channel_success")
        class ShareEvent : EsportEvent("share")
        class TabSelectedEvent : EsportEvent("tab_selected")
        class ApplyNowEvent : EsportEvent("apply_now")
        class WatchNowEvent : EsportEvent("watch_now")

        // ---- game linking ----
        class LinkAccount : GamesEvent("link_account")
        class EditLinkedAccount : GamesEvent("edit_linked_account")
        class PlaymateLink : GamesEvent("playmate_link")
        class Playmate : GamesEvent("playmate")
        class GameUpdateEvent : GamesEvent("game_update") {
            /**
             * Stores platform as param0 and gameName as param1.
             */
            fun setGameInfo(platform: String?, gameName: String) = withParams(platform, gameName)
        }

        /** Builds the game-linked event of the no-API link form. */
        class Builder {
            /**
             * Builds a new GamesEvent named game_linked on every call and returns it filled with
             * param0, param1 and so on, ready for send.
             */
            fun gameLinked(vararg values: Any?) = GamesEvent("game_linked").withParams(*values)
        }

        // ---- checkout ----
        /** A saved card's CVV entered ([entered]) and whether it was kept. */
        class CvvSaved : AnalyticsEvent("cvv_saved") {
            /**
             * entered is a Boolean; status's enum name goes under status.
             */
            fun setCvv(entered: Boolean, status: tracking.SaveStatus) = put("entered" to entered, "status" to status.name)
        }

        // The Playmate requests screens' events: their values in order.
        class MessageButtonClicked : ChatEvent("message_button_clicked")
        class IncomingRequestsViewed : ChatEvent("incoming_requests_viewed")
        class MatchHistoryViewed : ChatEvent("match_history_viewed")
        class RejectAllClicked : ChatEvent("reject_all_clicked")
        class RejectAllConfirmed : ChatEvent("reject_all_confirmed")
        class RejectAllFailed : ChatEvent("reject_all_failed")
        /**
         * Positional rather than ChatEvent, so only params, withArgs and the named helpers of
         * Positional apply.
         */
        class RequestAction : Positional("playmate_request_action")
        class PlaymateAnswer : ChatEvent("playmate_answer")
        class PlaymateSurveySubmit : Positional("playmate_survey_submit") {
            /**
             * Puts the value Session.provideIamAccountId returns as value_0, read at the moment
             * this is called.
             */
            fun withDefaultParams() = params(com.ralralor.core.model.Session.provideIamAccountId())
        }
        class ClickEvent : Positional("click") {
            /**
             * Stores userId and screen as named keys, not value_ keys.
             */
            fun setActionId(userId: String, screen: String): AnalyticsEvent = put("user_id" to userId, "screen" to screen)
        }
        class ShareClick : Positional("share_click") {
            /**
             * screen is put before user_id.
             */
            fun setProperties(screen: String, userId: String?): AnalyticsEvent = put("screen" to screen, "user_id" to userId)
        }
        class ScreenView : Positional("screen_view") {
            /**
             * Sends screen_view, the name ScreenViewEvent uses with screen_name and screen_class.
             */
            fun screen(screen: String): AnalyticsEvent = put("screen" to screen)
        }
    }

    /** A new post: made, refused for the channel's rules, the rules accepted or declined (logSocial: in a social channel). */
    object Community {
        class PostCreated : AnalyticsEvent("post_created") {
            /**
             * An overload of the base log(): fills channel, screen and shared without sending.
             */
            fun log(channelCode: String?, screen: String, shared: Boolean?) = put("channel" to channelCode, "screen" to screen, "shared" to shared)
            /**
             * Runs log with the same arguments, then adds type=social as a fourth key; the result
             * is that of the last put.
             */
            fun logSocial(channelCode: String?, screen: String, shared: Boolean?) = run { log(channelCode, screen, shared); put("type" to "social") }
        }

        class RulesViolation : AnalyticsEvent("post_rules_violation") {
            /**
             * violations is a single String; keys follow the argument order.
             */
            fun log(violations: String, userId: String?, channelCode: String?, screen: String) =
                put("violations" to violations, "user_id" to userId, "channel" to channelCode, "screen" to screen)
            /**
             * Same pattern as PostCreated.logSocial: log, then type=social last.
             */
            fun logSocial(violations: String, userId: String?, channelCode: String?, screen: String) =
                run { log(violations, userId, channelCode, screen); put("type" to "social") }
        }

        class RulesAccepted : AnalyticsEvent("post_rules_accepted") {
            /**
             * tab may be null; RulesDeclined puts the same keys.
             */
            fun log(channelCode: String?, userId: String?, tab: String?) = put("channel" to channelCode, "user_id" to userId, "tab" to tab)
        }

        class RulesDeclined : AnalyticsEvent("post_rules_declined") {
            fun log(channelCode: String?, userId: String?, tab: String?) = put("channel" to channelCode, "user_id" to userId, "tab" to tab)
        }
    }

    /** The More tab's moves to other screens. */
    object Navigation {
        class NavigateTo : AnalyticsEvent("navigate_to") {
            /**
             * Only destination is put; OpenSettings has the same form.
             */
            fun setDestination(destination: String) = put("destination" to destination)
        }

        class OpenSettings : AnalyticsEvent("open_settings") {
            fun setDestination(destination: String) = put("destination" to destination)
        }
    }

    object Preferences {
        /** The messaging preferences changed; the user's messaging profile keeps them. */
        class Updated : AnalyticsEvent("preferences_updated") {
            /**
             * Puts the three flags under MSG-email, MSG-push and MSG-sms, then passes this event's
             * whole params map, including any keys put earlier, to the notification helper's
             * pushProfile; when getHelper returns null the safe call skips that step and the event
             * is still returned.
             */
            fun setPreferences(email: Boolean, push: Boolean, sms: Boolean) =
                put("MSG-email" to email, "MSG-push" to push, "MSG-sms" to sms).also { NotificationSettings.getHelper()?.pushProfile(params) }
        }
    }

    object ProductTracking {
        class ProductDetailView(product: Product, source: String) : AnalyticsEvent("view_item") {
            /**
             * Filled at construction with sku, name and source; sends view_item, the name
             * Commerce.AnalyticsProductView and Ecommerce.ProductImpression also use with list in
             * place of source.
             */
            init { put("sku" to product.sku, "name" to product.name, "source" to source) }
        }

        class AddToCartEvent(product: Product, campaign: String) : AnalyticsEvent("add_to_cart") {
            /**
             * price comes from product.actualPrice as it is at construction.
             */
            init { put("sku" to product.sku, "name" to product.name, "price" to product.actualPrice, "campaign" to campaign) }
        }
    }

    object Social {
        /** A user's block changed (here: lifted) from [source]. */
        class BlockUserEvent : AnalyticsEvent("block_user") {
            /**
             * source is required, userId may be null.
             */
            fun withParams(userId: String?, source: String) = put("user_id" to userId, "source" to source)
        }
    }

    /** The product list's events; their values are given in order. */
    object Interaction {
        open class Data(name: String) : Event.Positional(name) {
            /**
             * setData is params: keys value_0, value_1 and so on, as in Event.Positional.
             */
            fun setData(vararg values: Any?) = params(*values)
        }

        class AnalyticsFocus : Data("search_focus")
        class AnalyticsBlur : Data("search_blur")
        /**
         * Sends filter_click, the name Click.Filter also uses with a named label key.
         */
        class AnalyticsFilterClick : Data("filter_click")
        class AnalyticsWishlist : Data("wishlist_toggle")
        class AnalyticsView : Data("product_view")
        class AnalyticsProductDetail : Data("product_detail")
    }

    object Commerce {
        class AnalyticsProductView(product: Product, listName: String) : AnalyticsEvent("view_item") {
            /**
             * Filled at construction; list comes from listName.
             */
            init { put("sku" to product.sku, "name" to product.name, "list" to listName) }
        }
    }

    /** A facet checked or unchecked on a filter page: the screen and the facet's parameter. */
    object Facet {
        class Select : AnalyticsEvent("facet_select") {
            /**
             * Fills screen and param and sends at once, returning what send returns rather than
             * the event; a later send call hands the event to AnalyticsTracker again. Deselect
             * works the same way.
             */
            fun track(screen: String, param: String?) = put("screen" to screen, "param" to param).send()
        }

        class Deselect : AnalyticsEvent("facet_deselect") {
            fun track(screen: String, param: String?) = put("screen" to screen, "param" to param).send()
        }
    }

    /** A filter page's choice applied or reset: the screen and the filter. */
    object Selection {
        class Apply : AnalyticsEvent("filter_apply") {
            /**
             * An overload of the base send: fills screen and filter, then calls the no-argument
             * send, so this one call reports the event. Reset works the same way.
             */
            fun send(screen: String, filter: String) = put("screen" to screen, "filter" to filter).send()
        }

        class Reset : AnalyticsEvent("filter_reset") {
            fun send(screen: String, filter: String) = put("screen" to screen, "filter" to filter).send()
        }
    }

    object Click {
        class Filter : AnalyticsEvent("filter_click") {
            /**
             * Only label is put.
             */
            fun setLabel(label: String) = put("label" to label)
        }
    }

    // ---- product page ----
    object ProductDetail {
        /** A delivery city was picked on the product page. */
        class CitySelected : AnalyticsEvent("pdp_city_selected") {
            /**
             * userId and productId may be null; city is required.
             */
            fun withParams(userId: Int?, productId: Int?, city: String) = put("user_id" to userId, "product_id" to productId, "city" to city)
        }

        /** A review was sent: its stars and text. */
        class FeedbackSubmitted : AnalyticsEvent("product_feedback") {
            /**
             * rating is a String; review may be null and is still put.
             */
            fun withReview(rating: String, review: String?) = put("rating" to rating, "review" to review)
        }
    }

    // ---- cart and wishlist ----
    object Standard {
        class ProductTap : AnalyticsEvent("product_tap") {
            /**
             * Nine keys; listName is required, position may be null.
             */
            fun params(name: String?, id: Int?, price: Double?, brand: String?, productType: String?, position: Int?, listName: String, currency: String?, sku: String?) =
                put("name" to name, "id" to id, "price" to price, "brand" to brand, "product_type" to productType, "position" to position,
                    "list_name" to listName, "currency" to currency, "sku" to sku)
        }

        class AddToCart : AnalyticsEvent("cart_addition") {
            /**
             * Eleven keys; isPreOrder and listName are required, quantity may be null here.
             */
            fun params(
                id: Int?, name: String?, quantity: Int?, price: Double?, currency: String?, sku: String?, cartId: String?, categories: String?,
                isPreOrder: Boolean, productType: String?, listName: String
            ) = put("id" to id, "name" to name, "quantity" to quantity, "price" to price, "currency" to currency, "sku" to sku, "cart_id" to cartId,
                "categories" to categories, "pre_order" to isPreOrder, "product_type" to productType, "list_name" to listName)
        }

        class Purchase : AnalyticsEvent("item_added") {
            /**
             * Eleven keys; action is required.
             */
            fun params(
                name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?, currency: String?,
                variant: String?, action: String, sku: String?
            ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
                "quantity" to quantity, "currency" to currency, "variant" to variant, "action" to action, "sku" to sku)
        }

        class ProductSelect : AnalyticsEvent("product_select") {
            /**
             * Only sku and name of the product are put.
             */
            fun params(product: Product) = put("sku" to product.sku, "name" to product.name)
        }

    }

    object Ecommerce {
        class ProductImpression(product: Product, quantity: Long? = null, list: String) : AnalyticsEvent("view_item") {
            /**
             * quantity defaults to null and is still put; list has no default and follows it, so a
             * call that leaves out quantity must name list.
             */
            init { put("sku" to product.sku, "name" to product.name, "quantity" to quantity, "list" to list) }
        }

        class ViewItemList(items: List<Product>, itemListName: String) : AnalyticsEvent("view_item_list") {
            /**
             * skus holds the sku of each product in list order; an empty list gives an empty skus
             * list.
             */
            init { put("skus" to items.map { it.sku }, "list" to itemListName) }
        }
        // ---- checkout ----
        /** A cart line at a checkout step: its product, price, brand, categories, type, quantity and SKU or currency, the list and the step. */
        open class LineEvent(name: String) : AnalyticsEvent(name) {
            /**
             * skuOrCurrency is stored under sku whichever it holds; step may be null.
             * ProductCheckoutEvent and ProductPaymentEvent differ only in name.
             */
            fun build(productName: String?, id: Int?, price: Double?, brand: String?, category: String?, type: String?, qty: Int?,
                      skuOrCurrency: String?, list: String, step: String?) =
                put("name" to productName, "id" to id, "price" to price, "brand" to brand, "category" to category, "type" to type,
                    "qty" to qty, "sku" to skuOrCurrency, "list" to list, "step" to step)
        }

        class ProductCheckoutEvent : LineEvent("begin_checkout_item")
        class ProductPaymentEvent : LineEvent("add_payment_info_item")

        /** The payment step's way to pay. */
        class PaymentStep(actionComponent: Int, paymentMethod: tracking.PaymentTypes, component: String) : AnalyticsEvent("checkout_payment_step") {
            /**
             * paymentMethod's enum name is stored; actionComponent is an Int.
             */
            init { put("action_component" to actionComponent, "payment_method" to paymentMethod.name, "component" to component) }
        }

        /** The products of the cart paid, with a bundle's options. */
        class ProductEvent(secondaryItems: List<Any?>, primaryItem: Product, isBundleSelectionChanged: Boolean = false, isEditPosition: Boolean = false,
                           bundleOptions: List<Any?> = emptyList(), selectedDiscountId: String? = null, component: String) : AnalyticsEvent("checkout_product") {
            init {
                // Only counts are sent for secondaryItems and bundleOptions, not their contents:
                // three items and no options give items=3, bundle_options=0. sku comes from
                // primaryItem.
                put("sku" to primaryItem.sku, "items" to secondaryItems.size, "bundle_changed" to isBundleSelectionChanged, "edit_position" to isEditPosition,
                    "bundle_options" to bundleOptions.size, "discount_id" to selectedDiscountId, "component" to component)
            }
        }

        /** A line of an order placed. */
        class ItemEvent : AnalyticsEvent("order_item") {
            /**
             * sourcePage goes under page and addressType under step.
             */
            fun withDetails(displayName: String?, id: Int?, price: Double?, brand: String?, category: String?, variant: String?, qty: Int?, sku: String?, sourcePage: String?, addressType: String?) =
                put("name" to displayName, "id" to id, "price" to price, "brand" to brand, "category" to category, "variant" to variant, "qty" to qty, "sku" to sku, "page" to sourcePage, "step" to addressType)
        }

        class PurchaseEvent : AnalyticsEvent("purchase") {
            /**
             * quantity goes under qty and totalPrice under total.
             */
            fun withDetails(name: String?, id: Int?, price: Double?, brand: String?, category: String?, variant: String?, quantity: Int?, currency: String?, sourcePage: String?, totalPrice: Double?, sku: String?) =
                put("name" to name, "id" to id, "price" to price, "brand" to brand, "category" to category, "variant" to variant, "qty" to quantity, "currency" to currency, "page" to sourcePage, "total" to totalPrice, "sku" to sku)
        }
    }

    /** A part tapped in a PC build's slot: the part, the bundle, the slot and the part picked. */
    class ComponentSelected : AnalyticsEvent("pc_builder_component_selected") {
        /**
         * value_ keys as in Event.Positional, but declared here with apply, so it returns
         * ComponentSelected; a second call overwrites the indexes it reaches.
         */
        fun withParams(vararg values: Any?) = apply { values.forEachIndexed { i, v -> params["value_$i"] = v } }
    }

    /** A part picked (or dropped) for a PC build's slot, and whether it fits. */
    class ComponentCompatibility : AnalyticsEvent("pc_builder_component_compatibility") {
        /**
         * Same value_ keys as ComponentSelected under its own name.
         */
        fun withParams(vararg values: Any?) = apply { values.forEachIndexed { i, v -> params["value_$i"] = v } }
    }

    object Tracker {
        /** A PC build's share tapped. */
        class ShareEvent : AnalyticsEvent("pc_builder_share") {
            /**
             * An overload of track that only fills sku, item_id, user_id and screen.
             */
            fun track(sku: String?, itemId: Int?, userId: String?, screenName: String) =
                put("sku" to sku, "item_id" to itemId, "user_id" to userId, "screen" to screenName)
        }
    }

    /** The PC builder customisation's events. */
    object PcBuilder {
        class WhatsappChatClick : AnalyticsEvent("pc_builder_whatsapp_chat_click") {
            /**
             * Only screen is put; WhatsappHelpClose has the same form.
             */
            fun withData(screen: String) = put("screen" to screen)
        }

        class WhatsappHelpClose : AnalyticsEvent("pc_builder_whatsapp_help_close") {
            fun withData(screen: String) = put("screen" to screen)
        }

        class ShareClick : AnalyticsEvent("pc_builder_share_click") {
            /**
             * Four keys; screen is required.
             */
            fun withData(sku: String?, id: Int?, userId: String?, screen: String) = put("sku" to sku, "id" to id, "user_id" to userId, "screen" to screen)
        }

        class OptionClick : AnalyticsEvent("pc_builder_option_click") {
            /**
             * Ten keys, all nullable; isCompatible and required are Booleans that may be null.
             */
            fun withData(
                sku: String?, id: Int?, userId: String?, optionId: String?, optionTitle: String?, isCompatible: Boolean?, required: Boolean?,
                partSku: String?, partId: String?, partName: String?
            ) = put("sku" to sku, "id" to id, "user_id" to userId, "option_id" to optionId, "option_title" to optionTitle,
                "compatible" to isCompatible, "required" to required, "part_sku" to partSku, "part_id" to partId, "part_name" to partName)
        }

        class TotalSavingsClick : AnalyticsEvent("pc_builder_total_savings_click") {
            /**
             * savings and total are non-null Doubles and partIds is one String.
             */
            fun withData(sku: String?, id: Int?, userId: String?, savings: Double, total: Double, partIds: String, isOpen: Boolean) =
                put("sku" to sku, "id" to id, "user_id" to userId, "savings" to savings, "total" to total, "part_ids" to partIds, "open" to isOpen)
        }
    }

    /** The PC builder's events. */
    object Custom {
        class WhatsappClicked : AnalyticsEvent("whatsapp_clicked") {
            fun setParams(screen: String) = put("screen" to screen)
        }

        class WhatsappHelpClosed : AnalyticsEvent("whatsapp_help_closed") {
            fun setParams(screen: String) = put("screen" to screen)
        }

        class PcBuilderFilterSelected : AnalyticsEvent("pc_builder_filter_selected") {
            /**
             * option, position and user_id, each nullable.
             */
            fun setParams(option: String?, position: Int?, userId: String?) = put("option" to option, "position" to position, "user_id" to userId)
        }

        class PcBuilderPageViewed : AnalyticsEvent("pc_builder_page_viewed") {
            /**
             * position is a non-null Int.
             */
            fun setParams(sku: String?, id: Int?, userId: String?, position: Int) = put("sku" to sku, "id" to id, "user_id" to userId, "position" to position)
        }

        class PcBuilderProductClicked : AnalyticsEvent("pc_builder_product_clicked") {
            fun setParams(sku: String?, id: Int?, userId: String?) = put("sku" to sku, "id" to id, "user_id" to userId)
        }

        class ShopClick : AnalyticsEvent("shop_click") {
            /**
             * action and screen are required; itemId may be null.
             */
            fun setParams(action: String, itemId: String?, screen: String) = put("action" to action, "item_id" to itemId, "screen" to screen)
        }

        class ScrollToTopClicked : AnalyticsEvent("scroll_to_top_clicked") {
            fun setParams(userId: String?) = put("user_id" to userId)
        }

        class PcBuilderAddToCart : AnalyticsEvent("pc_builder_add_to_cart") {
            fun setParams(sku: String?, source: String) = put("sku" to sku, "source" to source)
        }

        class PcBuilderPartSelected : AnalyticsEvent("pc_builder_part_selected") {
            /**
             * type and quantity are required.
             */
            fun setParams(id: String?, name: String?, type: String, price: Double?, currency: String?, quantity: Int) =
                put("id" to id, "name" to name, "type" to type, "price" to price, "currency" to currency, "quantity" to quantity)
        }

        class PcBuilderCartAddition : AnalyticsEvent("pc_builder_cart_addition") {
            fun setParams(sku: String?, name: String?, source: String, price: Double?, quantity: Int, currency: String?) =
                put("sku" to sku, "name" to name, "source" to source, "price" to price, "quantity" to quantity, "currency" to currency)
        }
    }

    // ---- wallet ----
    object ProductListEvents {
        /** The products of a list the user acted on (the wallet's top-up amount). */
        class Products(products: List<Product>) : AnalyticsEvent("product_list") {
            /**
             * skus holds each product's sku in list order, filled at construction.
             */
            init { put("skus" to products.map { it.sku }) }
        }
    }

    object ProductEvents {
        /** A product of a type (virtual: a top-up) put into the cart. */
        class TypedProduct : AnalyticsEvent("typed_product") {
            /**
             * productSku goes under sku; nine keys, all nullable.
             */
            fun withProduct(productName: String?, productId: Int?, productPrice: Double?, productBrand: String?, productCategories: String?,
                            productType: String?, productQuantity: Int?, productSku: String?, productCurrency: String?) =
                put("name" to productName, "id" to productId, "price" to productPrice, "brand" to productBrand, "categories" to productCategories,
                    "product_type" to productType, "quantity" to productQuantity, "sku" to productSku, "currency" to productCurrency)
        }

        /** A product of a list ([productList]) put into the cart. */
        class ListedProduct : AnalyticsEvent("listed_product") {
            /**
             * key goes under sku and productList under list.
             */
            fun withProduct(productName: String?, productId: Int?, productPrice: Double?, productBrand: String?, productCategories: String?,
                            productList: String?, productQuantity: Int?, key: String?, productCurrency: String?) =
                put("name" to productName, "id" to productId, "price" to productPrice, "brand" to productBrand, "categories" to productCategories,
                    "list" to productList, "quantity" to productQuantity, "sku" to key, "currency" to productCurrency)
        }
    }

    // ---- subscription ----
    /** A paywall event, on a screen, opened from a source. */
    open class PaywallEvent(name: String) : AnalyticsEvent(name) {
        /**
         * Both keys are required.
         */
        fun withParams(screen: String, source: String) = put("screen" to screen, "source" to source)
    }

    // ---- games and playmate ----
    /** An event of the games and playmate screens; its values in the order the screen gives them. */
    open class GamesEvent(name: String) : AnalyticsEvent(name) {
        /**
         * Stores each value under param and its index: withParams("x", "y") gives param0=x,
         * param1=y. EsportEvent uses the same keys, Event.Positional uses value_ keys instead.
         */
        fun withParams(vararg values: Any?) = put(*values.mapIndexed { i, v -> "param$i" to v }.toTypedArray())

        /**
         * Alias of withParams.
         */
        fun setParams(vararg values: Any?) = withParams(*values)

        /**
         * platform and screen are named keys that can sit beside param keys; screen defaults to
         * null and is still put.
         */
        fun withPlatform(platform: String?, screen: String? = null) = put("platform" to platform, "screen" to screen)

        /**
         * Alias of withPlatform.
         */
        fun withData(platformValue: String?, screenValue: String?) = withPlatform(platformValue, screenValue)

        /** Other names the game linking screens use for [withParams]. */
        fun build(vararg values: Any?) = withParams(*values)

        /**
         * Alias of withParams.
         */
        fun withDetails(vararg values: Any?) = withParams(*values)
    }


    // ---- checkout ----
    /** A tap or answer of the checkout's payment step; each names only what it has. */
    open class CheckoutAction(name: String) : AnalyticsEvent(name) {
        /**
         * Every one of the 21 keys is put on each call, those not passed as null, so a second call
         * replaces earlier values with null wherever it leaves a parameter out. type is stored as
         * its toString() text, a null type as null. Example: setData(component = "cart", qty = 2)
         * gives component=cart, qty=2 and nineteen null entries.
         */
        fun setData(
            component: String? = null, userId: String? = null, paypalOrderId: Any? = null, paypalError: Int? = null, paypalErrorApi: String? = null,
            paypalUrl: String? = null, type: Any? = null, promoCode: String? = null, requestId: String? = null, codes: String? = null,
            productName: String? = null, productId: Int? = null, productPrice: Double? = null, brand: String? = null, category: String? = null,
            productType: String? = null, qty: Int? = null, sku: String? = null, currency: String? = null, paymentMethod: String? = null, discountIds: String? = null,
        ) = put("component" to component, "user_id" to userId, "paypal_order_id" to paypalOrderId, "paypal_error" to paypalError, "paypal_error_api" to paypalErrorApi,
            "paypal_url" to paypalUrl, "type" to type?.toString(), "promo_code" to promoCode, "request_id" to requestId, "codes" to codes, "name" to productName,
            "id" to productId, "price" to productPrice, "brand" to brand, "category" to category, "product_type" to productType, "qty" to qty, "sku" to sku,
            "currency" to currency, "payment_method" to paymentMethod, "discount_ids" to discountIds)
    }

    object Payment {
        /** A card payment the issuer's 3-D Secure declined. */
        class ThreeDsDeclined : AnalyticsEvent("three_ds_declined") {
            /**
             * orderId is required.
             */
            fun track(orderId: String) = put("order_id" to orderId)
        }

        /** The payer left STC Pay's code sheet. */
        class StcPayCancel : AnalyticsEvent("stc_pay_cancel") {
            /**
             * phoneNumber may be null and is still put.
             */
            fun setPhoneNumber(phoneNumber: String?) = put("phone_number" to phoneNumber)
        }
    }

    object Action {
        /**
         * All Action events take their data through CheckoutAction.setData and differ only in
         * name.
         */
        class PaypalFailed : CheckoutAction("paypal_failed")
        class PaypalRedirect : CheckoutAction("paypal_redirect")
        class PromoCodeApplied : CheckoutAction("promo_code_applied")
        class PromoCodeSubmitted : CheckoutAction("promo_code_submitted")
        class DiscountsExpanded : CheckoutAction("discounts_expanded")
        class DiscountsCollapsed : CheckoutAction("discounts_collapsed")
        class MezaClicked : CheckoutAction("meza_clicked")
        class AddPaymentInfo : CheckoutAction("add_payment_info")
        class CheckoutItem : CheckoutAction("checkout_item")
        class CheckoutTokenFailed : CheckoutAction("checkout_token_failed")
    }

    object Checkout {
        /** The address step done: the cart's products, bundles, the delivery option and shipping type. */
        class CheckoutStepEvent(products: List<Product?>, isBundleDefault: Boolean, hasBundle: Boolean, bundleOptions: List<Any?>, deliveryOption: String?,
                                shippingType: String, step: String) : AnalyticsEvent("checkout_step") {
            init {
                // The map over products keeps one entry per product, null for a null product, so
                // skus has the list's length; bundleOptions is sent only as a count.
                put("skus" to products.map { it?.sku }, "bundle_default" to isBundleDefault, "has_bundle" to hasBundle, "bundle_options" to bundleOptions.size,
                    "delivery_option" to deliveryOption, "shipping_type" to shippingType, "step" to step)
            }
        }

        class CheckoutEvent(shoppingItems: List<Any?>, addressType: String) : AnalyticsEvent("checkout") {
            /**
             * items is the count of shoppingItems, and addressType goes under step.
             */
            init { put("items" to shoppingItems.size, "step" to addressType) }
        }
    }

    /** The checkout's contact check by code: the phone and e-mail and the screen. */
    object Otp {
        open class OtpEvent(name: String) : AnalyticsEvent(name) {
            /**
             * phoneNumber and email may be null; screen is required. All the Otp events below
             * differ only in name.
             */
            fun withParams(phoneNumber: String?, email: String?, screen: String) = put("phone" to phoneNumber, "email" to email, "screen" to screen)
        }

        class OtpScreenView : OtpEvent("otp_screen_view")
        class PhoneCodeShown : OtpEvent("otp_phone_code_shown")
        class EmailCodeShown : OtpEvent("otp_email_code_shown")
        class OtpGenerated : OtpEvent("otp_generated")
        class OtpVerified : OtpEvent("otp_verified")
        class OtpVerificationFailed : OtpEvent("otp_verification_failed")
        class OtpVerifyResult : OtpEvent("otp_verify_result")
    }
}
