/*
 * Sets Glide to fetch URL images through an OkHttp client with 60-second connect, read and write
 * timeouts. registerComponents swaps Glide's default network loader for an OkHttp-backed one.
 */
package com.ralralor.core.presentation.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

class CustomGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        val okHttpClient = OkHttpClient.Builder().run {
            connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        val factory = OkHttpUrlLoader.Factory(okHttpClient)
        // Replacing rather than appending means every GlideUrl-to-InputStream load goes through
        // this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }
}
