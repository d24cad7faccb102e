/*
 * Exercises the course list screen against the server stub. It covers the first variant on start,
 * tab switches, failed and empty loads, pull to refresh, the user-courses mode, opening a lesson
 * and returning, and the update dialog. Several tests edit server.data before or after launch to
 * change what the next request returns.
 */
package com.galraro.korkemapp

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.galraro.advise.main.utils.LocalStorage
import com.galraro.korkemapp.global.extension.addFragmentWithBackStack
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseFragment
import com.galraro.korkemapp.main.presentation.menu.main.ReMainFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonArray
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.dialog_exit.view.*
import kotlinx.android.synthetic.main.fragment_course.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Launch

class CourseScreenTest : AppTestBase() {

    /**
     * Each row reads as a lesson label and a title, in the order served for variant 1.
     */
    private val variantOne = listOf(
        listOf("1-сабақ", "Әріптер мен дыбыстар"),
        listOf("2-сабақ", "Сөз таптары"),
        listOf("3-сабақ", "Сөйлем мүшелері")
    )

    /**
     * Defaults to the tag the activity uses for the first course list.
     */
    private fun MainActivity.courseView(tag: String = ReCourseFragment.TAG): View =
        supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    @Test
    fun startShowsLessonsOfFirstVariantWithImagesFromImageHost() {
        val list = launch().courseView()
        assertEquals(variantOne, list.recyclerLessons.rows())
        // Picasso fetches asynchronously, so the test waits for the image request.
        Launch.waitFor { server.requests.contains("/lesson.png") }
        assertTrue(server.requests.contains("/lesson.png"))
    }

    @Test
    fun startSubscribesToNewsTopic() {
        launch()
        // The topic subscription is checked right after launch, with no further input.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("on_new_news"))
    }

    @Test
    fun secondTabLoadsSecondVariant() {
        val list = launch().courseView()
        list.tabl_courses.getTabAt(1)!!.select()
        idle()
        assertEquals(listOf(listOf("1-сабақ", "Натурал сандар"), listOf("2-сабақ", "Бөлшектер")),
            list.recyclerLessons.rows())
    }

    @Test
    fun failedLoadTurnsSelectionToOtherTab() {
        val activity = launch()
        val list = activity.courseView()
        // With the server down, the variant-2 request fails.
        server.stop()
        list.tabl_courses.getTabAt(1)!!.select()
        idle()
        // The failure moves the selection back to tab 0, and the fragment keeps variant 1.
        assertEquals(0, list.tabl_courses.selectedTabPosition)
        val fragment = activity.supportFragmentManager.findFragmentByTag(ReCourseFragment.TAG)
        assertEquals(1, (fragment as ReCourseFragment).variant)
    }

    @Test
    fun emptyVariantShowsMessageAndEmptyList() {
        // Removing the variant-2 lessons before launch makes that tab's request return an empty
        // list.
        server.data.getAsJsonArray("lessons").removeAll { it.asJsonObject["variant"].asInt == 2 }
        val activity = launch()
        activity.courseView().tabl_courses.getTabAt(1)!!.select()
        idle()
        assertEquals("Курстар жоқ", activity.snackbar())
        assertEquals(0, activity.courseView().recyclerLessons.adapter!!.itemCount)
    }

    @Test
    fun pullToRefreshReloadsList() {
        val list = launch().courseView()
        // Dropping the third lesson after the first load proves that refresh fetches anew.
        server.data.getAsJsonArray("lessons").remove(2)
        // Set by hand because the listener is fired directly, not by a swipe; the check below
        // shows that loading turns it off.
        list.swipe_refresh_layout.isRefreshing = true
        refresh(list.swipe_refresh_layout)
        idle()
        assertEquals(variantOne.take(2), list.recyclerLessons.rows())
        assertFalse(list.swipe_refresh_layout.isRefreshing)
    }

    @Test
    fun myLessonsShowTheUsersCoursesAlsoAfterRefresh() {
        // Set before launch so the user-courses requests carry this user's token.
        LocalStorage.setAccessToken("3f9c2a7e")
        val activity = launch()
        activity.supportFragmentManager.addFragmentWithBackStack(
            R.id.container_fragment, ReCourseFragment.newInstance(-1), "mine")
        idle()
        val mine = activity.courseView("mine")
        val courses = listOf(listOf("2-сабақ", "Сөз таптары"), listOf("2-сабақ", "Бөлшектер"))
        assertEquals("Менің сабақтарым", mine.edtSearchCourse.text.toString())
        // User-courses mode hides the variant tabs.
        assertEquals(View.GONE, mine.tabl_courses.visibility)
        assertEquals(courses, mine.recyclerLessons.rows())
        refresh(mine.swipe_refresh_layout)
        idle()
        // Refresh stays in user-courses mode rather than loading a variant.
        assertEquals(courses, mine.recyclerLessons.rows())
        // Emptying the first user's courses makes the next refresh return none.
        server.data.getAsJsonArray("users")[0].asJsonObject.add("courses", JsonArray())
        refresh(mine.swipe_refresh_layout)
        idle()
        assertEquals("Курстар жоқ", activity.snackbar())
        assertEquals(0, mine.recyclerLessons.adapter!!.itemCount)
    }

    @Test
    fun touchOnRowOpensLessonAndBackReturnsToList() {
        val activity = launch()
        activity.courseView().tabl_courses.getTabAt(1)!!.select()
        idle()
        val row = activity.courseView().recyclerLessons.getChildAt(1)
        // ACTION_DOWN shows the pressed overlay; the ACTION_UP that follows opens the lesson.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.frame_state_clicked).visibility)
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        // The lesson screen shows only the lesson title.
        assertEquals(listOf("Бөлшектер"), Launch.texts(activity.courseView(ReMainFragment.TAG)))
        activity.onBackPressed()
        idle()
        val list = activity.courseView()
        // After back, the list is rebuilt with tab 1 and variant 2 still selected.
        assertEquals(1, list.tabl_courses.selectedTabPosition)
        assertEquals(listOf(listOf("1-сабақ", "Натурал сандар"), listOf("2-сабақ", "Бөлшектер")),
            list.recyclerLessons.rows())
    }

    @Test
    fun newerVersionOffersUpdate() {
        // Raising the stub's android version to 2 makes the start show the update dialog.
        server.data.getAsJsonObject("version").addProperty("android", 2)
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        val view = dialog.window!!.decorView
        assertTrue(dialog.isShowing)
        assertEquals("Қосымша Play market-та жаңартылды.", view.txtOrderText.text.toString())
        // btnCancel starts an ACTION_VIEW intent for the store page, and btnClose dismisses the
        // dialog.
        view.btnCancel.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.galraro.korkemapp", intent.dataString)
        view.btnClose.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun sameVersionOffersNoUpdate() {
        launch()
        // With the stub's version unchanged, no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog())
    }

    private fun refresh(layout: SwipeRefreshLayout) {
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; a renamed field in the library breaks this helper.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
    }
}
