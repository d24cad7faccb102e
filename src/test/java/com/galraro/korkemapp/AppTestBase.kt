/*
 * Base for the app's Robolectric tests. Both Rx schedulers used by UserInteractor become
 * trampoline, so requests finish synchronously while the looper idles. After each test everything
 * is undone. stopKoin is needed because each test's App.onCreate starts Koin, and Koin refuses a
 * second start.
 */
package com.galraro.korkemapp

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiServerStub
import stubs.Launch

/**
 * Each test gets its own API server stand-in; Rx work runs on the calling thread.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    lateinit var server: ApiServerStub

    @Before
    fun startServer() {
        server = ApiServerStub.start()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopServer() {
        server.stop()
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Idling after launch lets posted fragment transactions and callbacks finish before
     * assertions.
     */
    fun launch(): MainActivity = Launch.launch(server).also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts of each row of the list. */
    fun RecyclerView.rows(): List<List<String>> = (0 until childCount).map { Launch.texts(getChildAt(it)) }

    /**
     * Null when no Snackbar is showing.
     */
    fun MainActivity.snackbar(): String? =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
