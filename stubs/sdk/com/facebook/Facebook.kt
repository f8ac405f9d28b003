// Stand-in for the Facebook SDK's core types (sign-in service, not rebuilt here): no Facebook app
// is set up, so no login result, profile or Graph answer ever arrives.
package com.facebook

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import org.json.JSONObject

class FacebookException(message: String?) : RuntimeException(message)

interface FacebookCallback<T> {
    fun onSuccess(result: T)
    fun onCancel()
    fun onError(exception: FacebookException)
}

/** Hands activity results to the registered callbacks; none belongs to a Facebook login here. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}

class AccessToken(val token: String)

class GraphResponse

class GraphRequest private constructor(private val callback: (JSONObject?, GraphResponse?) -> Unit) {
    var parameters: Bundle = Bundle()

    /** Nobody is signed in to Facebook, so the request answers nothing. */
    fun executeAsync() = callback(null, null)

    companion object {
        fun newMeRequest(token: AccessToken?, callback: (JSONObject?, GraphResponse?) -> Unit) = GraphRequest(callback)
    }
}

class Profile private constructor() {
    fun getProfilePictureUri(width: Int, height: Int): Uri? = null

    companion object {
        /** No Facebook user is signed in. */
        fun getCurrentProfile(): Profile? = null
    }
}
