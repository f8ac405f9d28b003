package com.ralralor.mec

import android.app.Application
import com.ralralor.mec.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import zj.NavigationHelper

/** The app: the session the device kept, the navigation's package, and the app's Koin modules. */
class MecApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        NavigationHelper.init(this)
        SessionStore.init(this)
        startKoin {
            androidContext(this@MecApplication)
            modules(appModule)
        }
    }
}
