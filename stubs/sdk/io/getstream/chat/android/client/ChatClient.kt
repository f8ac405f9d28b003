// Stand-in for the Stream chat client (not on Maven Central): the connection is the app's chat state
// (chatsdk.ChatSdk), and the devices that get pushes are kept in memory.
package io.getstream.chat.android.client

import chatsdk.ChatSdk
import io.getstream.chat.android.client.models.Device

class ChatClient {
    private val devices = mutableListOf<Device>()

    /** Ends the user's chat connection. */
    fun disconnect(flushPersistence: Boolean) = ChatSdk.setConnected(false)

    /** The devices registered for the user's chat pushes. */
    fun getDevices(): Call<List<Device>> = Call { Result(devices.toList()) }

    fun deleteDevice(device: Device): Call<Unit> = Call { Result(Unit).also { devices.remove(device) } }

    /** A request to the chat service, answered at once here. */
    class Call<T>(private val run: () -> Result<T>) {
        fun enqueue(callback: (Result<T>) -> Unit = {}) = callback(run())
    }

    class Result<T>(private val value: T?) {
        val isSuccess get() = value != null

        fun data(): T = value!!
    }
}
