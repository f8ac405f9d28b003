/*
 * Binds handleUploadProfilePicture to a HomeFragment as a one-argument function whose argument may
 * be a String or null.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleUploadProfilePicture.
internal class HandleUploadProfilePictureRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "handleUploadProfilePicture", "handleUploadProfilePicture(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    fun dispatchHandleUploadProfilePicture(arg0: String?) {
        (this.receiver as HomeFragment).handleUploadProfilePicture(arg0)
    }
    /**
     * The cast to String? lets null through to the fragment, but a non-String value still throws.
     */
    override fun invoke(arg0: Any?): Any { dispatchHandleUploadProfilePicture(arg0 as String?); return Unit }
}
