package com.ralralor.core.presentation.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import g6.a_2
import gs.z_2
import java.io.InputStream
import java.util.concurrent.TimeUnit
import x5.g_2

class CustomGlideModule : a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        super.a(context, glide, registry)
        // Three 60-second limits are set on the client that Glide uses here, so slow image hosts
        // are not cut off early.
        val okHttpClient = z_2.a_2().run {
            L(60, TimeUnit.SECONDS)
                .e(60, TimeUnit.SECONDS)
                .U(60, TimeUnit.SECONDS)
                .c()
        }

        val factory = OkHttpUrlLoader.Factory(okHttpClient)
        glide.registry.u(g_2::class.java, InputStream::class.java, factory)
    }
}
