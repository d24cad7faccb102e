/*
 * Sets up process-wide state on start: it initialises LocalStorage, then starts Koin with one
 * module. The module builds one Retrofit-backed ApiService and one UserInteractor shared by all
 * callers. It makes a new ReAuthPresenter on every request and one ReCoursePresenter per
 * CourseScopeRe scope.
 */
package com.galraro.korkemapp

import android.app.Application
import com.galraro.advise.global.di.ServiceProperties
import com.galraro.advise.main.presentation.redesign.menu.course.ReCoursePresenter
import com.galraro.advise.main.utils.LocalStorage
import com.galraro.korkemapp.global.service.ApiService
import com.galraro.korkemapp.main.interactor.UserInteractor
import com.galraro.korkemapp.main.presentation.menu.auth.ReAuthPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class App : Application() {

    private val appModule = module {
        // The Gson converter and the RxJava2 call adapter are both needed: ApiService declares
        // JsonObject and entity bodies and Single return types.
        single<ApiService> {
            Retrofit.Builder()
                .baseUrl(ServiceProperties.SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
        single { UserInteractor(get()) }
        factory { ReAuthPresenter(get()) }
        scope(named("CourseScopeRe")) {
            scoped { ReCoursePresenter(get()) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        LocalStorage.init(this)
        // Koin allows only one start per process, which is why the tests call stopKoin after each
        // run.
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
