package com.ralralor.core.presentation.analytics

/** The events the app reports; each is built, filled, then sent through [AnalyticsTracker]. */
object AnalyticsEvents {

    open class AnalyticsEvent(val name: String) {
        val params = linkedMapOf<String, Any?>()

        fun send() = AnalyticsTracker.send(this)
    }

    object Events {
        class ErrorEvent : AnalyticsEvent("error") {
            fun track(errorCode: Int?, message: String?) = apply {
                params["error_code"] = errorCode
                params["message"] = message
            }
        }

        /** The start took too long; the user is asked to wait. */
        class FistBumpEvent : AnalyticsEvent("fist_bump") {
            fun track(url: String) = apply { params["url"] = url }
        }
    }

    object Event {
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
    }
}
