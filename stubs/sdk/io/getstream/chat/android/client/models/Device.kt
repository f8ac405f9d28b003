// Stand-in for the Stream chat client's push device (not on Maven Central).
package io.getstream.chat.android.client.models

data class Device(val token: String, val pushProvider: String = "firebase")
