/*
 * Builds the app's Koin graph. Every API interface comes from one Retrofit instance, which uses
 * the shared OkHttp client and a Gson that parses dynamic UI through its own deserializer. The
 * client adds session, language and token headers to each request. Services and view models get
 * their dependencies by type through get(). Single definitions are built once on first request,
 * factory definitions are built anew on each request, and viewModel definitions are kept per
 * ViewModelStoreOwner. Resolution is lazy, so the order of definitions does not matter, but each
 * requested type must be registered.
 */
package com.ralralor.mec.di

import shopsearch.SearchViewModel as ShopSearchViewModel
import androidx.room.Room
import com.ralralor.core.data.source.La3ebDatabase
import viewmodels.SearchViewModel as ShopHomeSearchViewModel
import cart.CartViewModel
import meza.MezaViewModel
import recommendation.CartRecommendationViewModel
import recommendation.CartUiActionManager
import recommendation.RecommendationViewModel
import search.SearchViewModel
import shoppingcart.ShoppingCartViewModel
import service.ShopService
import shop.CategoryListViewModel
import items.SettingsItem
import com.ralralor.mec.account.presentation.settings.CustomApiEndpointBottomSheetDialogFragment
import com.ralralor.mec.account.presentation.settings.FlavorSelectionBottomSheetDialogFragment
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
import com.ralralor.core.data.api.InviteApi
import viewmodel.ConnectGameModesViewModel
import session.SessionService
import viewmodel.DashboardViewModel
import com.ralralor.core.data.api.SecurityApi
import si.SessionManager
import yl.ChangeUsernameViewModel
import mobilenumber.ChangeMobileNumberViewModel
import el.SecurityViewModel
import com.ralralor.core.data.api.SignUpApi
import register.RegisterViewModel
import viewmodel.ExternalAuthViewModel
import rl.VerifyPhoneNumberViewModel
import com.ralralor.core.data.api.OrderApi
import orderlist.OrderListViewModel
import orders.OrderViewModel
import com.ralralor.core.data.api.SurveyApi
import service.SurveyService
import viewmodel.SurveyViewModel
import com.ralralor.core.data.api.CardApi
import cards.PaymentOptionsViewModel
import com.ralralor.core.data.api.ReviewApi
import myreviews.MyReviewsViewModel
import blockedaccounts.SecurityAndPrivacyViewModel
import com.ralralor.core.data.api.NotificationsApi
import notifications.NotificationsViewModel
import android.content.SharedPreferences
import com.ralralor.core.model.Flavor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import hn.SocialService
import fu.SocialDetailFeedViewModel
import socialchannels.SocialChannelsViewModel
import channels.ChannelsViewModel
import notifications.NotificationViewModel
import channel.ChannelViewModel
import profile.ProfileViewModel
import recommendations.FollowRecommendationsViewModel
import com.ralralor.core.data.api.LeaderboardApi
import jp.LeaderboardRankViewModel
import ranking.LeaderboardViewModel

/** The backend's address: a custom endpoint stored by the developer sheet, else the system property mec.api.url, else the api_base_url setting. */
fun apiBaseUrl(context: Context): String = Flavor.getCustomApiEndpoint(appPreferences(context))?.takeIf { it.endsWith("/") && it.toHttpUrlOrNull() != null }
    ?: System.getProperty("mec.api.url") ?: context.getString(R.string.api_base_url)

/** The app's own settings kept on the device (the flavor, the custom API endpoint). */
fun appPreferences(context: Context): SharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

/**
 * Several view models share a simple name and are told apart here by package or by an import
 * alias; Koin keys them by their full class.
 */
val appModule = module {
    // Each La3ebDynamicUi value is parsed by DynamicUiDeserializer; this same Gson feeds
    // Retrofit's converter.
    single<Gson> { GsonBuilder().registerTypeAdapter(La3ebDynamicUi::class.java, DynamicUiDeserializer()).create() }
    single { ErrorHandler(get()) }
    single { NetworkState(androidContext()) }
    single { DeepLinkHandler() }
    single { ShareIntentFactory() }
    single { IxvoRaApi(androidContext()) }
    // Qualified by name, so it is only found by asking for this qualifier; it is kept apart from
    // the other String single (mec_url).
    single(named("google_client_id")) { androidContext().getString(R.string.google_client_id) }
    single {
        // The interceptor runs for every request, so it reads the session key, language and token
        // at send time and not when the client is built.
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("X-Session-Key", Session.provideSessionKey())
                .header("Accept-Language", Session.lang)
            // The Authorization header is added only while a token exists; header() replaces any
            // value of the same name.
            Session.provideToken()?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
    }
    // Retrofit requires the base URL to end in "/", which is why apiBaseUrl accepts a custom
    // endpoint only when it ends that way and parses as a URL. The URL is chosen once, when
    // Retrofit is first built.
    single<Retrofit> {
        Retrofit.Builder().baseUrl(apiBaseUrl(androidContext())).client(get())
            .addConverterFactory(GsonConverterFactory.create(get())).build()
    }
    // Every API below is created from this single Retrofit, so they all share its base URL, client
    // and converter.
    single<CoreApi> { get<Retrofit>().create(CoreApi::class.java) }
    single<ShopApi> { get<Retrofit>().create(ShopApi::class.java) }
    viewModel { ShopViewModel(get(), get()) }
    single { PushRepository(get()) }
    viewModel { OnboardingViewModel(get(), get()) }
    viewModel { LoginViewModel(get(), get(), get()) }
    viewModel { CmsContentViewModel(get(), get()) }
    single<PasswordApi> { get<Retrofit>().create(PasswordApi::class.java) }
    viewModel { AccountViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ChangePasswordViewModel(get(), get()) }
    single { Preferences(androidContext()) }
    single { SettingsService() }
    // A new list is built on each request, and each developer sheet is created only when its
    // lambda is called.
    factory<List<SettingsItem>> {
        listOf(SettingsItem.DeveloperSheet(R.string.settings_custom_api_endpoint) { CustomApiEndpointBottomSheetDialogFragment() },
            SettingsItem.DeveloperSheet(R.string.settings_flavor) { FlavorSelectionBottomSheetDialogFragment() })
    }
    viewModel {
        val context = androidContext()
        // The integer versionCode is read from the app's own package info when the splash view
        // model is created.
        @Suppress("DEPRECATION")
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        SplashViewModel(get(), get(), versionCode, context.cacheDir)
    }
    single { SessionService() }
    viewModel { DashboardViewModel() }
    single<SecurityApi> { get<Retrofit>().create(SecurityApi::class.java) }
    single { SessionManager() }
    viewModel { ChangeUsernameViewModel(get(), get(), get()) }
    viewModel { ChangeMobileNumberViewModel(get(), get()) }
    viewModel { SecurityViewModel(get(), get()) }
    single<SignUpApi> { get<Retrofit>().create(SignUpApi::class.java) }
    viewModel { RegisterViewModel(get(), get(), get()) }
    viewModel { ExternalAuthViewModel(get(), get(), get()) }
    viewModel { VerifyPhoneNumberViewModel(get(), get()) }
    single<OrderApi> { get<Retrofit>().create(OrderApi::class.java) }
    viewModel { OrderListViewModel(get()) }
    viewModel { OrderViewModel(get(), get()) }
    single<SurveyApi> { get<Retrofit>().create(SurveyApi::class.java) }
    single { SurveyService(get(), get()) }
    viewModel { SurveyViewModel(get(), get()) }
    single<CardApi> { get<Retrofit>().create(CardApi::class.java) }
    viewModel { PaymentOptionsViewModel(get(), get()) }
    single<ReviewApi> { get<Retrofit>().create(ReviewApi::class.java) }
    viewModel { MyReviewsViewModel(get(), get()) }
    single { ShopService() }
    viewModel { CategoryListViewModel(get(), get(), get()) }
    viewModel { CartViewModel(get(), get(), get()) }
    viewModel { RecommendationViewModel() }
    viewModel { CartRecommendationViewModel(get(), get()) }
    viewModel { SearchViewModel(get(), get()) }
    viewModel { ShoppingCartViewModel(get(), get()) }
    single { MezaViewModel() }
    factory(named("CartRecommendationUIActionManager")) { CartUiActionManager() }
    viewModel { ShopSearchViewModel(get(), get()) }
    // One database instance, on the file la3eb.db, serves the whole graph.
    single { Room.databaseBuilder(androidContext(), La3ebDatabase::class.java, "la3eb.db").build() }
    // The DAO comes from that same database single.
    single { get<La3ebDatabase>().pastSearchesDao() }
    viewModel { ShopHomeSearchViewModel(get(), get(), get()) }
    viewModel { SecurityAndPrivacyViewModel(get(), get()) }
    single<NotificationsApi> { get<Retrofit>().create(NotificationsApi::class.java) }
    viewModel { NotificationsViewModel(get(), get()) }
    // The same preferences file that apiBaseUrl reads, so an endpoint stored through it is seen on
    // the next lookup.
    single { appPreferences(androidContext()) }
    // Computed once, the first time it is requested; it matches Retrofit's URL only when no stored
    // endpoint or property has changed in between.
    single(named("mec_url")) { apiBaseUrl(androidContext()) }
    single<InviteApi> { get<Retrofit>().create(InviteApi::class.java) }
    viewModel { ConnectGameModesViewModel(get(), get(), get(), get()) }
    // SocialService is created by Retrofit as an API interface, like the other APIs.
    single<SocialService> { get<Retrofit>().create(SocialService::class.java) }
    viewModel { SocialDetailFeedViewModel(get(), get()) }
    viewModel { SocialChannelsViewModel(get(), get()) }
    viewModel { ChannelsViewModel(get(), get()) }
    single { NotificationViewModel(androidContext()) }
    viewModel { ChannelViewModel(get(), get(), get()) }
    viewModel { home.NotificationsViewModel() }
    viewModel { ProfileViewModel(get(), get()) }
    single { flags.NotificationViewModel(get()) }
    viewModel { FollowRecommendationsViewModel(get(), get()) }
    viewModel { catalog.ProductListViewModel(get(), get(), get()) }
    single { categories.CategoryViewModel(get()) }
    viewModel { viewmodel.FilterViewModel(get(), get()) }
    viewModel { usecase.ApplyFilterUseCase(get()) }
    viewModel { address.AddressViewModel(get(), get()) }
    viewModel { viewmodel.WishListViewModel(get(), get()) }
    // The dependencies of these view models resolve by type from the definitions above or in other
    // modules.
    single { helper.CartHelper() }
    // ---- social posts ----
    viewModel { likes.LikesViewModel(get(), get()) }
    viewModel { newpost.PostPreviewViewModel(get(), get(), get()) }
    // ---- product page ----
    viewModel { viewmodel.ProductDetailViewModel(get(), get()) }
    viewModel { reviews.ProductRatingViewModel(get(), get()) }
    single<LeaderboardApi> { get<Retrofit>().create(LeaderboardApi::class.java) }
    viewModel { LeaderboardViewModel(get(), get()) }
    viewModel { LeaderboardRankViewModel(get(), get()) }
    viewModel { viewmodel.ProfileViewModel(get(), get()) }
    viewModel { fl.ImagePreviewViewModel(get(), get()) }
    single { viewmodel.SocialSearchQuery() }
    viewModel { viewmodel.SocialSearchViewModel(get()) }
    viewModel { searchdetail.SocialSearchDetailViewModel(get(), get(), get()) }
    // ---- category filter ----
    single { pm.CategoryFilterSelection() }
    single { categories.CategoryProvider(get()) }
    viewModel { viewmodel.CategoryFilterViewModel(get(), get(), get()) }
    viewModel { pm.CategoryFilterByFacetViewModel(get()) }
    viewModel { viewmodel.CategoryFilterBySubViewModel(get()) }
    viewModel { facets.FacetViewModel(get()) }
    // ---- PC builder ----
    single { preferences.FeaturePreferences(androidContext(), get()) }
    single { viewmodel.PcBuilderSelections() }
    single { deeplink.AppLinkBuilder() }
    viewModel { viewmodel.PcBuilderViewModel(get(), get(), get(), get()) }
    viewModel { products.PcBuilderProductsViewModel(get(), get()) }
    // ---- wallet ----
    single<com.ralralor.core.data.api.WalletApi> { get<Retrofit>().create(com.ralralor.core.data.api.WalletApi::class.java) }
    viewModel { viewmodel.WalletViewModel(get(), get()) }
    viewModel { viewmodel.TransactionsViewModel(get(), get()) }
    viewModel { walletviewmodel.WalletOnlineTopUpViewModel(get(), get(), get()) }
    // ---- subscription ----
    single<com.ralralor.core.data.api.SubscriptionApi> { get<Retrofit>().create(com.ralralor.core.data.api.SubscriptionApi::class.java) }
    viewModel { viewmodel.RewardViewModel(get(), get()) }
    viewModel { viewmodel.SubscriptionViewModel(get()) }
    // ---- post page ----
    factory { viewmodel.PostPreviewViewModel(get(), get(), get()) }
    viewModel { postdetail.PostDetailViewModel() }
    single { directions.LinkDirections() }
    single { directions.DeepLinkBuilder() }
    // ---- checkout: address book ----
    single { viewmodel.AddressBookState() }
    viewModel { viewmodel.AddressListViewModel(get(), get(), get()) }
    // ---- checkout ----
    single { shared.ParentViewModel() }
    viewModel { viewmodel.AddressFlowViewModel(get(), get(), get()) }
    // The checkout key is read once, when the client is first requested, and the single is kept
    // after that.
    single { com.checkout.android_sdk.CheckoutAPIClient(com.ralralor.core.model.Session.provideCheckoutApiKey()) }
    single { viewmodel.CheckoutState() }
    viewModel { viewmodel.CheckoutViewModel(get(), get(), get()) }
    viewModel { viewmodel.OtpViewModel(get(), get(), get(), get()) }
    // ---- account profile ----
    factory { playtime.PlayTimeViewModel(get(), get()) }
    // ---- chat ----
    single { channelstore.ChatService() }
    viewModel { viewmodel.ChatViewModel(get(), get(), get()) }
    viewModel { viewmodel.ChannelViewModel(get(), get(), get()) }
    viewModel { group.GroupViewModel(get(), get(), get()) }
    viewModel { upload.ImageUploadViewModel(get(), get()) }
    viewModel { groupchat.GroupChatViewModel(get(), get(), get()) }
    viewModel { gv.ChatViewModel(get()) }
    // ---- games and playmate ----
    single<com.ralralor.core.data.api.GamesApi> { get<Retrofit>().create(com.ralralor.core.data.api.GamesApi::class.java) }
    viewModel { viewmodels.RequestsViewModel(get(), get()) }
    viewModel { linking.LinkViewModel(get(), get()) }
    // ---- live stream ----
    viewModel { wu.LiveStreamViewModel(get()) }
    viewModel { pu.StatusViewModel(get()) }
    // ---- esport ----
    single<com.ralralor.core.data.api.EsportApi> { get<Retrofit>().create(com.ralralor.core.data.api.EsportApi::class.java) }
    viewModel { channeldetail.TournamentChannelDetailViewModel(get(), get()) }
    viewModel { tournamentchannels.FollowingChannelsViewModel(get(), get()) }
    single { navigator.ChannelNavigator(androidContext()) }
    single { links.ChannelRepository(get()) }
    // ---- quiz result and rewards ----
    viewModel { com.ralralor.mec.social.presentation.channels.detail.quizresult.QuizResultViewModel(get()) }
    // ---- product page: free gifts ----
    viewModel { gift.GiftViewModel() }
    // The SessionStore reference itself is registered and handed out as it is.
    single { com.ralralor.mec.SessionStore }
    // ---- game linking ----
    single<com.ralralor.core.data.api.LinkedGamesApi> { get<Retrofit>().create(com.ralralor.core.data.api.LinkedGamesApi::class.java) }
    viewModel { viewmodel.ConnectGameViewModel(get(), get()) }
    viewModel { viewmodels.EditConnectedGameViewModel(get(), get(), get()) }
    // ---- playmate search ----
    viewModel { playmates.PlaymateViewModel(get(), get()) }
    viewModel { playmates.PlaymateRequestsViewModel(get(), get(), get()) }
    single { prefs.PreferencesStore(androidContext()) }
    // ---- account profile: play time ----
    viewModel { playtimeviewmodel.PlaytimeViewModel(get(), get()) }
    // ---- account profile: follow lists ----
    viewModel { userlist.UserListViewModel(get(), get()) }
    viewModel { viewmodel.UserListViewModel(get(), get(), get()) }
    // ---- account profile: find me on ----
    viewModel { identities.FindMeOnViewModel(get(), get()) }
    // ---- checkout payment ----
    // ---- game statistics ----
    viewModel { viewmodel.GameStatsViewModel(get(), get(), get()) }
    viewModel { viewmodels.ConnectionViewModel(get(), get(), get()) }
    // ---- playmate requests ----
    viewModel { viewmodels.PlaymateChatViewModel() }
    single { xk.AccountService() }
    // ---- account profile: voice intro ----
    viewModel { com.ralralor.mec.account.presentation.account.recordplayer.RecordPlayerViewModel(get()) }
    viewModel { viewmodel.LoyaltyPointsViewModel(get(), get(), get(), get()) }
    // ---- payment providers ----
    viewModel { tabby.TabbyPaymentViewModel(get(), get()) }
}
