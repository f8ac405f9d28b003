package ui

import android.util.Base64

/** Three dot-separated parts whose header decodes from base64url. */
fun String.isValidJwt(): Boolean {
    val parts = split(".")
    if (parts.size != 3 || parts.any { it.isEmpty() }) return false
    return runCatching { Base64.decode(parts[0], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }.isSuccess
}

/** The token in the base64url alphabet, without padding. */
fun String.urlSafeJwt(): String = replace('+', '-').replace('/', '_').replace("=", "")
