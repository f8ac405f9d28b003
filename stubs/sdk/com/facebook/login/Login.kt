// Stand-in for the Facebook SDK's login (sign-in service, not rebuilt here): no Facebook app is set
// up, so a login is cancelled at once and signs nobody in.
package com.facebook.login

import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>) {
        callback?.onCancel()
    }

    companion object {
        private val instance = LoginManager()

        fun getInstance() = instance
    }
}
