/*
 * Loads course lessons for a tabbed screen and pushes them to the view. Selecting a tab records
 * its position and variant, then requests page 1 of that variant, which clears the collected list;
 * other pages append to it. Page -1 fetches the user's own courses instead, replacing the list
 * once the response arrives. Every Rx subscription is handed to connect from BasePresenter. A
 * separate call fetches version info and reports it to the view.
 */
package com.galraro.advise.main.presentation.redesign.menu.course

import android.util.Log

import com.arellomobile.mvp.InjectViewState
import com.google.gson.JsonObject
import com.galraro.advise.main.utils.LocalStorage
import com.galraro.korkemapp.entity.Lesson
import com.galraro.korkemapp.entity.Update
import com.galraro.korkemapp.entity.Version
import com.galraro.korkemapp.global.presentation.BasePresenter
import com.galraro.korkemapp.global.service.ApiModelHelper
import com.galraro.korkemapp.main.interactor.UserInteractor
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseView

import io.reactivex.functions.Consumer

import retrofit2.Response

@InjectViewState
class ReCoursePresenter(private val userInteractor: UserInteractor) :
    BasePresenter<ReCourseView>() {
    val TAG: String = "ReCoursePresenter"

    /**
     * Last selected tab, starting at position 0 and variant 1; the error handler flips these pairs
     * when a load fails.
     */
    private var selPosition = 0
    private var selVariant = 1

    /**
     * Shared by both fetch paths; each time, this same instance is passed to showLessonData, not a
     * copy.
     */
    var lessons: MutableList<Lesson>? = ArrayList()

    fun onLessonClick(lesson: Lesson) {
        viewState.openLessonDetailFrag(lesson)
    }

    fun getLessonData(fromSwipe: Boolean, pageInt: Int, variantInt: Int) {
        // Page 1 starts a fresh listing and later pages append. For page -1 nothing is cleared
        // here, because getMyCourses clears the list when its response arrives.
        if (pageInt == 1) {
            lessons?.clear()
        }
        // Page -1 stands for the user's own courses
        if (pageInt == -1) {
            getMyCourses()
        } else {
            val sub = userInteractor.getCategory(LocalStorage.accessToken, pageInt, variantInt)
                .subscribe(Consumer<Response<JsonObject>> { response ->
                    val body = response.body()
                    if (body != null) {
                        // Parses the response body into Lesson objects, which are then copied into
                        // lessons one by one.
                        val categories = ApiModelHelper.getArray(body, Lesson::class.java)
                        if (!categories.isNullOrEmpty()) {
                            for (category in categories) {
                                lessons?.add(category)
                            }
                        }
                        // Only the parsed list is emptied; its items remain in lessons.
                        categories.clear()
                        if (lessons != null) {
                            Log.i(TAG, "lessons.isNullOrEmpty()")
                            lessons?.let { viewState.showLessonData(it) }
                        }
                    }
                }, Consumer<Throwable> { throwable ->
                    // On failure, switch the selection to the other tab
                    if (!fromSwipe) {
                        // Position 1 becomes 0 and any other value becomes 1; variant 2 becomes 1
                        // and any other becomes 2, so (0, 1) turns into (1, 2).
                        selPosition = if (selPosition == 1) 0 else 1
                        selVariant = if (selVariant == 2) 1 else 2
                        // The view is asked to switch tabs, but only for non-swipe loads.
                        viewState.selectTab(
                            selPosition,
                            selVariant
                        )
                    }
                })
            connect(sub)
        }
    }

    /**
     * The position is only stored for the error flip; the variant picks which data is loaded.
     */
    fun onCoursesTabsSelected(position: Int, type: Int) {
        selPosition = position
        selVariant = type
        getLessonData(false, 1, type)
    }

    /**
     * Always asks for page 1 of the user's courses; any status other than 200 and any error are
     * ignored.
     */
    private fun getMyCourses() {
        val sub =
            userInteractor.getMyCourses(LocalStorage.accessToken, 1)
                .subscribe({ response ->
                    if (response.code() == 200) {
                        val body = response.body()
                        if (body != null) {
                            val categories = ApiModelHelper.getArray(body, Lesson::class.java)
                            // Clearing here rather than in getLessonData makes the result replace
                            // the list instead of adding to it.
                            lessons?.clear()
                            if (!categories.isNullOrEmpty()) {
                                for (c in categories) {
                                    Log.i(TAG, "" + c.title)
                                    lessons?.add(c)
                                }
                            }
                            categories.clear()
                            if (lessons != null) {
                                Log.i(TAG, "lessons.isNullOrEmpty()")
                                lessons?.let { viewState.showLessonData(it) }
                            }
                        }
                    }
                }, { })
        connect(sub)
    }

    fun getUpdatePresenter() {
        val subscription = userInteractor.version()
            .subscribe(
                { versionResponse ->
                    if (versionResponse.code() == 200) {
                        val body: Version? = versionResponse.body()
                        if (body != null) {
                            // Builds an Update from the Android and iOS fields, with a fixed 1 as
                            // the middle argument.
                            viewState.getUpdate(Update(body.android, 1, body.ios))
                        }
                    }
                },
                { }
            )
        connect(subscription)
    }

}
