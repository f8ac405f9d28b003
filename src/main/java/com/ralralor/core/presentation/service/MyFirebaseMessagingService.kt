/*
 * Receives Firebase Cloud Messaging (FCM) messages and token refreshes. For each message, the data
 * payload is first handed to CleverTap, which renders it only if CleverTap marks it as its own. A
 * second notification is then built here, but only when the message has a non-blank title or body;
 * an optional "deeplink" data value makes its tap open the splash screen with a deep link action.
 * A new token is sent to the session's notification helper, to Adjust and to PushRepository, in
 * that order. Both dependencies are taken from the Koin scope only on first use.
 */
package com.ralralor.core.presentation.service

import navigation.DeepLinkAction as DeepLink
import navigation.DeepLinkHandler
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralralor.core.presentation.navigation.feature.Splash
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.Utils
import com.ralralor.mec.R.drawable as AppResources
import org.koin.android.ext.android.getKoinScope
import si.PushRepository
import xi.SessionManager

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved on first access only, which happens in onNewToken. SYNCHRONIZED makes threads that
     * race on that first access share a single lookup.
     */
    private val pushRepository: PushRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(PushRepository::class, null, null)
    }
    /**
     * Resolved only when a message carries a "deeplink" data entry and a title or body.
     */
    private val deepLinkHandler: DeepLinkHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(DeepLinkHandler::class, null, null)
    }

    /**
     * Copies every data entry into a Bundle of strings, because CleverTap takes its payload as a
     * Bundle. Any Throwable is logged and swallowed, so a bad payload still lets onMessageReceived
     * go on to its own title and body path.
     */
    private fun handleDataMessage(message: RemoteMessage) {
        try {
            if (message.data.isNotEmpty()) {
                val extra = Bundle()
                for ((key, value) in message.data) {
                    extra.putString(key, value)
                }
                if (CleverTapAPI.getNotificationInfo(extra).fromCleverTap) {
                    CleverTapAPI.createNotification(applicationContext, extra)
                }
            }
        } catch (e: Throwable) {
            Logger.d("Error parsing FCM message", e)
        }
    }

    private fun showNotification(
        deepLink: DeepLink?,
        title: String?,
        body: String?,
        imageUrl: String?,
    ) {
        // The deep link action may be null, in which case the splash screen gets none.
        val intent = Splash.INSTANCE.newIntent(false, false, deepLink, null, false, false)

        // The safe call adds the flag only when an intent was returned; CLEAR_TOP drops any
        // activities that sit above an existing splash in the task.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with FLAG_ONE_SHOT means the intent can be sent once. FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 (S) and above.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Large icon fallback chain: the notification's image URL, else the default avatar URL. If
        // fetching that URL yields no bitmap, the bundled placeholder avatar is decoded instead.
        val notificationBuilder = NotificationCompat.Builder(this, "social_channel")
            .setSmallIcon(AppResources.notificationIcon)
            .setContentTitle(title)
            .setContentText(body)
            .setLargeIcon(
                Icon.createWithBitmap(
                    Utils.getBitmapFromURL(imageUrl ?: PROFILE_DEFAULT_PHOTO_URL) ?: BitmapFactory.decodeResource(
                        resources,
                        AppResources.placeholderAvatar
                    )
                )
            )
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Notification channels exist only from API 26 (O). Creating a channel whose id already
        // exists keeps the user's settings, so repeating this call on every message does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "social_channel", "social",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        // The fixed id 0 makes each notification from this method replace the one before it.
        notificationManager.notify(0, notificationBuilder.build())
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // This runs before the blank check, so a data-only CleverTap message is still rendered
        // even though the method returns right after.
        handleDataMessage(message)

        val title = message.notification?.title
        val body = message.notification?.body
        val imageUrl = message.notification?.imageUrl?.toString()

        // For example, title "Hi" with a null body is shown, while a blank title with a null body
        // returns here.
        val hasMessage = !title.isNullOrBlank() || !body.isNullOrBlank()
        if (!hasMessage) {
            return
        }
        // An IllegalStateException from mapping the deep link or from showing the notification
        // drops only this notification. Other exceptions are not caught here.
        try {
            val deepLink = message.data["deeplink"]?.let {
                deepLinkHandler.toAction(Uri.parse(it))
            }
            showNotification(deepLink, title, body, imageUrl)
        } catch (_: IllegalStateException) {
            // the notification is skipped
            return
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Skipped when there is no current notification helper; Adjust and the repository still
        // receive the token.
        SessionManager.currentNotificationHelper()
            ?.pushFcmRegistrationId(token, true)
        Adjust.setPushToken(token, this)

        pushRepository.registerToken(
            token
        )
    }

    companion object {
        /**
         * Used when the notification carries no image URL.
         */
        private const val PROFILE_DEFAULT_PHOTO_URL =
            "https://upload.example/cdn-cgi/image/q=70,f=auto/profile/default-avatars/anime-01.png"
    }
}
