// Stand-in for Firebase Performance Monitoring's URL connection wrapper (firebase-perf is not on Maven
// Central): no performance data is collected, the connection is handed back as it is.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
