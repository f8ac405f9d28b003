package com.ralralor.mec.di

import items.SettingsItem
import services.SettingsService
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.api.PasswordApi
import com.ralralor.core.data.api.DynamicUiDeserializer
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.model.Session
import com.ralralor.mec.R
import errors.ErrorHandler
import errors.NetworkState
import io.SplashViewModel
import navigation.DeepLinkHandler
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import share.ShareIntentFactory
import shop.ShopViewModel
import si.PushRepository
import viewmodel.OnboardingViewModel
import login.LoginViewModel
import viewmodel.AccountViewModel
import viewmodel.ChangePasswordViewModel
import settings.Preferences
import cmscontent.CmsContentViewModel
import hn.SocialService
import fu.SocialDetailFeedViewModel
import socialchannels.SocialChannelsViewModel
import channels.ChannelsViewModel
import notifications.NotificationViewModel
import channel.ChannelViewModel
import home.NotificationsViewModel
import profile.ProfileViewModel
import recommendations.FollowRecommendationsViewModel

/** The backend's address: the system property mec.api.url, else the api_base_url setting. */
fun apiBaseUrl(context: Context): String = System.getProperty("mec.api.url") ?: context.getString(R.string.api_base_url)

val appModule = module {
    single<Gson> { GsonBuilder().registerTypeAdapter(La3ebDynamicUi::class.java, DynamicUiDeserializer()).create() }
    single { ErrorHandler(get()) }
    single { NetworkState(androidContext()) }
    single { DeepLinkHandler() }
    single { ShareIntentFactory() }
    single { IxvoRaApi(androidContext()) }
    single(named("google_client_id")) { androidContext().getString(R.string.google_client_id) }
    single {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("X-Session-Key", Session.provideSessionKey())
                .header("Accept-Language", Session.lang)
            Session.provideToken()?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
    }
    single<Retrofit> {
        Retrofit.Builder().baseUrl(apiBaseUrl(androidContext())).client(get())
            .addConverterFactory(GsonConverterFactory.create(get())).build()
    }
    single<CoreApi> { get<Retrofit>().create(CoreApi::class.java) }
    single<ShopApi> { get<Retrofit>().create(ShopApi::class.java) }
    viewModel { ShopViewModel(get(), get()) }
    single { PushRepository(get()) }
    viewModel { OnboardingViewModel(get(), get()) }
    viewModel { LoginViewModel(get(), get()) }
    viewModel { CmsContentViewModel(get(), get()) }
    single<PasswordApi> { get<Retrofit>().create(PasswordApi::class.java) }
    viewModel { AccountViewModel(get(), get(), get()) }
    viewModel { ChangePasswordViewModel(get(), get()) }
    single { Preferences(androidContext()) }
    single { SettingsService() }
    factory<List<SettingsItem>> { emptyList() }
    viewModel {
        val context = androidContext()
        @Suppress("DEPRECATION")
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        SplashViewModel(get(), get(), versionCode, context.cacheDir)
    }
    single<SocialService> { get<Retrofit>().create(SocialService::class.java) }
    viewModel { SocialDetailFeedViewModel(get(), get()) }
    viewModel { SocialChannelsViewModel(get(), get()) }
    viewModel { ChannelsViewModel(get(), get()) }
    single { NotificationViewModel(androidContext()) }
    viewModel { ChannelViewModel(get(), get(), get()) }
    viewModel { NotificationsViewModel() }
    viewModel { ProfileViewModel(get(), get()) }
    single { flags.NotificationViewModel(get()) }
    viewModel { FollowRecommendationsViewModel(get(), get()) }
}
