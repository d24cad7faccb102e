// Stand-in for the Android host: under Robolectric it starts the API server stand-in, points the
// app's settings at it, does what Android does before an app runs (Picasso's content provider),
// starts MainActivity and prints what the screen shows.
package stubs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galraro.korkemapp.MainActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        val server = ApiServerStub.start()
        try {
            val activity = launch(server)
            waitFor { server.requests.containsAll(listOf("/api/lessons", "/api/version")) }
            repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            println("== ${activity.title}")
            (listOf(activity.window.decorView) + shownDialogs()).forEach { root ->
                texts(root).forEach { println(it) }
            }
        } finally {
            server.stop()
            stopKoin()
        }
    }

    companion object {

        fun launch(server: ApiServerStub): MainActivity {
            System.setProperty("korkemapp.server", server.url)
            System.setProperty("korkemapp.images", server.url)
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            // setup() takes the activity through create, start, resume and visible in one call,
            // where on Android the system drives each step.
            return Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }

        /** Lets the clock go on and the main thread run what is posted to it until done() or 5 s. */
        fun waitFor(done: () -> Boolean) {
            repeat(100) {
                // Posted main-thread work runs only when idled here, not by itself as on Android.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return
                Thread.sleep(50)
            }
        }

        private fun shownDialogs() =
            org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
                .map { it.window!!.decorView }

        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
