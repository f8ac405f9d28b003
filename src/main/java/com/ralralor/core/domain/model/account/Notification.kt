/*
 * Models in-app notifications as one sealed type, so lists and UI code can treat backend and
 * CleverTap messages alike through the shared nullable properties. Gson fills the base properties
 * of SocialNotification from JSON keys. CleverTapNotification instead derives those properties
 * from its own constructor values. Each subclass's getDiffDate turns one stored date string into a
 * short relative time, or null when that fails. Fields marked transient are local UI state that
 * Gson skips.
 */
package com.ralralor.core.domain.model.account

import android.content.Context
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import ui.BackendDates

sealed class Notification {

    @SerializedName("id")
    open val id: String? = null

    @SerializedName("title")
    open val title: String? = null

    @SerializedName("content")
    open val content: String? = null

    @SerializedName("type")
    open val type: String? = null

    @SerializedName("icon")
    open val icon: String? = null

    @SerializedName("isRead")
    open val isRead: Boolean? = null

    @SerializedName("isSeen")
    open var isSeen: Boolean? = null

    @SerializedName("createdAt")
    open var createdAt: String? = null

    @SerializedName("updatedAt")
    open var updatedAt: String? = null

    @SerializedName("actions")
    open val actions: List<Action>? = null

    @SerializedName("userId")
    open val userId: String? = null

    // Local only, not serialized
    @Transient
    open var isSelected: Boolean = false

    /**
     * Defaults to SocialNotif; CleverTapNotification overrides it with ClevertapNotif.
     */
    @Transient
    open var notifLocalType: NotificationType = NotificationType.SocialNotif

    abstract fun getDiffDate(context: Context): String?


    data class SocialNotification(
        override var notifLocalType: NotificationType = NotificationType.SocialNotif
    ) : Notification() {
        // Written by hand because a data class equals would compare only the constructor property
        // notifLocalType, making social notifications with different ids equal.
        override fun equals(other: Any?): Boolean =
            other is SocialNotification && notifLocalType == other.notifLocalType && id == other.id &&
                title == other.title && content == other.content && type == other.type &&
                icon == other.icon && isRead == other.isRead && isSeen == other.isSeen &&
                createdAt == other.createdAt && updatedAt == other.updatedAt &&
                actions == other.actions && userId == other.userId

        // Hashes the same fields equals compares, so equal notifications get equal hashes in sets
        // and diffing.
        override fun hashCode(): Int =
            listOf(notifLocalType, id, title, content, type, icon, isRead, isSeen, createdAt, updatedAt, actions, userId).hashCode()

        // Any Throwable from timeAgo, for example on a createdAt it cannot handle, becomes null,
        // so callers must handle null.
        override fun getDiffDate(context: Context): String? {
            return try {
                BackendDates.timeAgo(inputDate = createdAt, addLastSeenTxt = false, addAgoTxt = false, shortLastSeen = true, context = context)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * The generated equals and hashCode use only these constructor values, while the base
     * overrides below are derived from them.
     */
    data class CleverTapNotification(
        val messageId: String? = null,
        val clevertapTitle: String? = null,
        val message: String? = null,
        val actionUrl: String? = null,
        val media: String? = null,
        val clevertapIcon: String? = null,
        val clevertapIsRead: Boolean? = null,
        val date: Long? = null
    ) : Notification() {

        override val id = messageId
        override val title = clevertapTitle
        override val content = message
        /**
         * Always a one-element list: a null actionUrl gives [Action(deeplink = null)], never an
         * empty list.
         */
        override val actions = listOf(Action(deeplink = actionUrl))
        /**
         * media wins when non-null: media = null and clevertapIcon = "x" gives "x".
         */
        override val icon = media ?: clevertapIcon
        override val isRead = clevertapIsRead
        /**
         * isSeen starts equal to the read flag but stays mutable.
         */
        override var isSeen = clevertapIsRead
        /**
         * Both timestamps come from the same formatted date, and a null date leaves both null.
         */
        override var createdAt = date?.let { BackendDates.format(it) }
        override var updatedAt = date?.let { BackendDates.format(it) }
        override val type = "ClevertapNotif"

        override var notifLocalType: NotificationType = NotificationType.ClevertapNotif


        override fun getDiffDate(context: Context): String? {
            return try {
                BackendDates.timeAgo(inputDate = updatedAt, addLastSeenTxt = false, addAgoTxt = false, shortLastSeen = true, context = context)
            } catch (e: Throwable) {
                null
            }
        }
    }
}
