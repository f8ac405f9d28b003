/*
 * Declares the app's dependency definitions as five modules: one built from a caller-supplied
 * AppConfig and four shared ones held in top-level values. Each definition pairs a class key, an
 * optional string qualifier and a lambda that builds the instance. Inside those lambdas,
 * dependencies are fetched by calling e with a class and qualifier and casting the result.
 * Singleton entries go through a fixed registration sequence with an extra module.h step when
 * module.e() is true, while factory entries skip that step. getAllModules joins the shared modules
 * with the config module, the only one here that registers Settings, the qualified Strings, the
 * Function1 values and FeatureFlags, which the other lambdas look up.
 */
package app.di

import api.ApiConfig
import api.NetworkConfig
import config.AppConfig
import config.Settings
import controller.Controller
import data.DataSource
import data.JsonMapper
import data.RemoteRepository
import data.Repository
import data.RepositoryImpl
import domain.Coordinator
import domain.Interactor
import domain.UseCase
import domain.UseCaseHolder
import domain.ViewModelFactory
import flags.FeatureFlags
import flags.FlagDefaults
import network.HeaderMap
import network.LocaleInfo
import network.NetworkOptions
import runtime.RuntimeSettings
import service.Service
import viewmodel.ViewModel

/**
 * Module definitions for the application's components.
 */

/**
 * Creates a module that exposes the values of [config] as singletons.
 */
fun createConfigModule(config: AppConfig) = Si.b_2.b { buildConfigDefinitions(config, this) }

// Optional values that are missing fall back to their defaults.
private fun buildConfigDefinitions(config: AppConfig, module: Ki.a_2) {
    // Eleven definitions, three of them keyed by String and two by Function1, so the qualifier is
    // the only thing that tells entries of the same class apart. For example, asking for Function1
    // with no qualifier yields config.logger, and asking with the errorHandler qualifier yields
    // config.errorHandler. Each lambda captures config and reads it only when the lambda runs, not
    // when this list is built. As a worked case, a null config.headers gives HeaderMap(mapOf()),
    // an empty map.
    val staticConfig = listOf(
        Fi.b_2(
            Oi.d_2.e.a(),
            Settings::class,
            null,
            { config.settings },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            String::class,
            StringQualifiers.baseUrl(),
            { config.baseUrl },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            String::class,
            StringQualifiers.authToken(),
            { config.authToken },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            String::class,
            StringQualifiers.apiVersion(),
            { config.apiVersion },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            Function1::class,
            StringQualifiers.errorHandler(),
            { config.errorHandler },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            Function1::class,
            null,
            { config.logger },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            RuntimeSettings::class,
            null,
            { config.runtimeSettings ?: RuntimeSettings.defaults },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            HeaderMap::class,
            null,
            { HeaderMap(config.headers ?: mapOf()) },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            NetworkOptions::class,
            null,
            { NetworkOptions(config.locale) },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            LocaleInfo::class,
            null,
            { LocaleInfo.from(config.locale) },
            Fi.d_2.Singleton,
            emptyList()
        ),
        Fi.b_2(
            Oi.d_2.e.a(),
            FeatureFlags::class,
            null,
            { config.featureFlags ?: FlagDefaults },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    // Every definition goes through the same sequence: it is wrapped by Ii.f_2, passed to
    // module.f, passed to module.h only if module.e() returns true, and finally passed with the
    // module to Fi.e_2.
    for (definition in staticConfig) {
        val factory = Ii.f_2(definition)
        module.f(factory)
        if (module.e()) module.h(factory)
        Fi.e_2(module, factory)
    }
}

/**
 * Registers the [JsonMapper] and [Repository] singletons.
 */
private fun buildCacheModule(module: Ki.a_2) {
    // JsonMapper is built without looking anything up, so it can be resolved before any other
    // module's definitions are available.
    val binding = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            JsonMapper::class,
            null,
            { JsonMapper() },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(binding)
    if (module.e()) module.h(binding)
    Li.a_2.a(Fi.e_2(module, binding), null)
    // The key is Repository while the instance is RepositoryImpl, so every consumer must request
    // Repository, as the domain and factory lambdas do.
    val repository = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            Repository::class,
            null,
            { RepositoryImpl() },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(repository)
    if (module.e()) module.h(repository)
    Fi.e_2(module, repository)
}

/**
 * Registers the API configuration, the network configuration and the remote data source.
 */
private fun buildStorageModule(module: Ki.a_2) {
    // ApiConfig needs Settings, which is registered only by the config module, so resolving it
    // fails unless that module is loaded as well.
    val apiConfig = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            ApiConfig::class,
            null,
            { ApiConfig(e(Settings::class, null, null) as Settings) },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(apiConfig)
    if (module.e()) module.h(apiConfig)
    Fi.e_2(module, apiConfig)
    val networkConfig = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            NetworkConfig::class,
            null,
            {
                // Named arguments keep each looked-up value bound to its parameter whatever the
                // order, which matters because authToken and apiVersion share the String key and
                // differ only by qualifier.
                NetworkConfig(
                    authToken = e(String::class, StringQualifiers.authToken(), null) as String,
                    apiVersion = e(String::class, StringQualifiers.apiVersion(), null) as String,
                    apiConfig = e(ApiConfig::class, null, null) as ApiConfig
                )
            },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(networkConfig)
    if (module.e()) module.h(networkConfig)
    Fi.e_2(module, networkConfig)
    // RemoteRepository is registered under the DataSource key, so each e(DataSource::class, ...)
    // call in the domain module receives this instance.
    val remoteRepository = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            DataSource::class,
            null,
            {
                RemoteRepository(
                    e(NetworkConfig::class, null, null) as NetworkConfig,
                    e(Settings::class, null, null) as Settings
                )
            },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(remoteRepository)
    if (module.e()) module.h(remoteRepository)
    Fi.e_2(module, remoteRepository)
}

/**
 * Registers the domain singletons built on top of the data source.
 */
private fun buildDomainModule(module: Ki.a_2) {
    val coordinator = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            Coordinator::class,
            null,
            {
                // Dependencies are resolved in this order before construction.
                val dataSource = e(DataSource::class, null, null) as DataSource
                val jsonMapper = e(JsonMapper::class, null, null) as JsonMapper
                val repository = e(Repository::class, null, null) as Repository
                val flags = e(FeatureFlags::class, null, null) as FeatureFlags
                // The constructor takes repository before jsonMapper, which is the reverse of the
                // order in which they are resolved above, so both lines must be changed together.
                Coordinator(dataSource, repository, jsonMapper, flags)
            },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(coordinator)
    if (module.e()) module.h(coordinator)
    Fi.e_2(module, coordinator)
    // The key is UseCaseHolder while the lambda builds a UseCase, so lookups of UseCase itself
    // find no entry here and callers such as Controller and ViewModel ask for UseCaseHolder.
    val useCase = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            UseCaseHolder::class,
            null,
            {
                UseCase(
                    e(DataSource::class, null, null) as DataSource,
                    e(String::class, StringQualifiers.baseUrl(), null) as String,
                    e(FeatureFlags::class, null, null) as FeatureFlags
                )
            },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(useCase)
    if (module.e()) module.h(useCase)
    Fi.e_2(module, useCase)
    // The key is Interactor while the lambda builds a ViewModelFactory, so ViewModel receives that
    // factory when it resolves Interactor.
    val interactor = Ii.f_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            Interactor::class,
            null,
            {
                ViewModelFactory(
                    e(DataSource::class, null, null) as DataSource,
                    e(FeatureFlags::class, null, null) as FeatureFlags
                )
            },
            Fi.d_2.Singleton,
            emptyList()
        )
    )
    module.f(interactor)
    if (module.e()) module.h(interactor)
    Fi.e_2(module, interactor)
}

/**
 * Registers components that are created anew on each request.
 */
private fun buildFactoryModule(module: Ki.a_2) {
    // Factory entries are wrapped with Ii.a_2 instead of Ii.f_2 and skip the module.e() check and
    // the module.h call that singleton entries go through.
    val service = Ii.a_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            Service::class,
            null,
            {
                Service(
                    e(Repository::class, null, null) as Repository,
                    e(JsonMapper::class, null, null) as JsonMapper
                )
            },
            Fi.d_2.Factory,
            emptyList()
        )
    )
    module.f(service)
    Fi.e_2(module, service)
    val controller = Ii.a_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            Controller::class,
            null,
            {
                // Controller draws on two modules: JsonMapper and Repository come from the cache
                // module and UseCaseHolder from the domain module.
                Controller(
                    e(JsonMapper::class, null, null) as JsonMapper,
                    e(UseCaseHolder::class, null, null) as UseCaseHolder,
                    e(Repository::class, null, null) as Repository
                )
            },
            Fi.d_2.Factory,
            emptyList()
        )
    )
    module.f(controller)
    Fi.e_2(module, controller)
    val viewModel = Ii.a_2(
        Fi.b_2(
            Oi.d_2.e.a(),
            ViewModel::class,
            null,
            {
                // ViewModel needs six keys from the cache, domain and config modules, so all three
                // must be loaded before a ViewModel can be built.
                ViewModel(
                    e(Repository::class, null, null) as Repository,
                    e(Interactor::class, null, null) as Interactor,
                    e(JsonMapper::class, null, null) as JsonMapper,
                    e(UseCaseHolder::class, null, null) as UseCaseHolder,
                    e(Function1::class, StringQualifiers.errorHandler(), null) as Function1<Any?, Unit>?,
                    e(FeatureFlags::class, null, null) as FeatureFlags
                )
            },
            Fi.d_2.Factory,
            emptyList()
        )
    )
    module.f(viewModel)
    Fi.e_2(module, viewModel)
}

/**
 * Top-level property initializers run once, so every call to getAllModules returns these same four
 * module instances. Only the config module passed in can differ from call to call.
 */
private val storageModule = Si.b_2.b { buildStorageModule(this) }
private val cacheModule = Si.b_2.b { buildCacheModule(this) }
private val domainModule = Si.b_2.b { buildDomainModule(this) }
private val factoryModule = Si.b_2.b { buildFactoryModule(this) }

/**
 * Returns the shared modules followed by [configModule].
 */
fun getAllModules(configModule: Ki.a_2) = listOf(
    storageModule,
    cacheModule,
    domainModule,
    factoryModule,
    configModule
)
