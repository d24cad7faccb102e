/*
 * Drives the sign-in screen through MainActivity. It opens sign-in from the options menu and types
 * a login and password. It then checks the payment text, the stored token, the next screen and
 * error messages against the server stub's data.
 */
package com.galraro.korkemapp

import android.view.View
import com.galraro.advise.main.utils.LocalStorage
import com.galraro.korkemapp.main.presentation.menu.auth.ReAuthFragment
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseFragment
import kotlinx.android.synthetic.main.fragment_auth.view.*
import kotlinx.android.synthetic.main.fragment_course.view.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.fakes.RoboMenu

class AuthScreenTest : AppTestBase() {

    /**
     * The menu is built with RoboMenu and its item chosen by hand, since no real menu opens. idle
     * commits the replace so the fragment's view exists.
     */
    private fun openSignIn(): Pair<MainActivity, View> {
        val activity = launch()
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        assertEquals("Кіру", menu.getItem(0).title)
        activity.onOptionsItemSelected(menu.getItem(0))
        idle()
        return activity to activity.supportFragmentManager.findFragmentByTag(ReAuthFragment.TAG)!!.requireView()
    }

    private fun View.signIn(login: String, password: String) {
        edtLogin.setText(login)
        edtPassword.setText(password)
        btnSignIn.performClick()
    }

    @Test
    fun openingShowsPaymentInfo() {
        val (_, screen) = openSignIn()
        // The expected text is read from the stub's info object, so it follows whatever the stub
        // serves.
        assertEquals(server.data["info"].asJsonObject["text"].asString, screen.txtPayment.text.toString())
    }

    @Test
    fun rightLoginStoresTokenAndOpensUsersLessons() {
        val (activity, screen) = openSignIn()
        screen.signIn("aigerim", "qwerty12")
        idle()
        // The stored token must equal the one the stub returns for this user.
        assertEquals("3f9c2a7e", LocalStorage.accessToken)
        // On success the sign-in screen is replaced by the course screen in user-courses mode.
        val mine = activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as ReCourseFragment
        assertEquals("Менің сабақтарым", mine.requireView().edtSearchCourse.text.toString())
        assertEquals(listOf(listOf("2-сабақ", "Сөз таптары"), listOf("2-сабақ", "Бөлшектер")),
            mine.requireView().recyclerLessons.rows())
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStoresNothing() {
        val (activity, screen) = openSignIn()
        screen.signIn("aigerim", "qwerty")
        idle()
        // The Snackbar text is the message from the failed response's error body.
        assertEquals("Логин немесе құпия сөз қате", activity.snackbar())
        // A failed sign-in leaves the token unset, which reads as empty.
        assertEquals("", LocalStorage.accessToken)
    }
}
