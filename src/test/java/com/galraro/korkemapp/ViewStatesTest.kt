/*
 * Checks that three view-state classes each keep a command given while no view is attached and
 * pass it to a view once one attaches. Each case gives one command to a fresh state, then
 * attaches, detaches and re-attaches a proxy view that records the names of the methods called on
 * it. The proxy must have got exactly one call over that whole sequence.
 */
package com.galraro.korkemapp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.galraro.advise.main.presentation.redesign.menu.news.ReNewsView
import com.galraro.advise.main.presentation.redesign.menu.news.`ReNewsView$$State`
import com.galraro.korkemapp.entity.Lesson
import com.galraro.korkemapp.main.presentation.menu.auth.ReAuthView
import com.galraro.korkemapp.main.presentation.menu.auth.`ReAuthView$$State`
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseView
import com.galraro.korkemapp.main.presentation.menu.course.`ReCourseView$$State`
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class ViewStatesTest {

    /** A view of the given type that records the names of the calls it gets. */
    private inline fun <reified V : MvpView> recording(calls: MutableList<String>): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                else -> calls.add(method.name).let { null }
            }
        } as V

    /**
     * The calls list must be the one that view records into, since the assertion reads only that
     * list.
     */
    private fun <V : MvpView> check(state: MvpViewState<V>, view: V, calls: List<String>, command: () -> Unit) {
        command()
        state.attachView(view)
        state.detachView(view)
        state.attachView(view)
        // Holds only for exactly one recorded call: an empty list makes first() throw, and any
        // further call, such as a replay on re-attach, makes the lists differ.
        assertEquals(listOf(calls.first()), calls)
    }

    @Test
    fun commandsGivenWithoutViewReachTheViewOnceItAttaches() {
        val courseCalls = mutableListOf<String>()
        val course = `ReCourseView$$State`()
        check(course, recording<ReCourseView>(courseCalls), courseCalls) {
            course.showLessonData(listOf(Lesson("Сөз таптары", 2, null)))
        }
        val authCalls = mutableListOf<String>()
        val auth = `ReAuthView$$State`()
        check(auth, recording<ReAuthView>(authCalls), authCalls) { auth.showMessInvalid("қате") }
        val newsCalls = mutableListOf<String>()
        val news = `ReNewsView$$State`()
        check(news, recording<ReNewsView>(newsCalls), newsCalls) { news.onCatClicked(3) }
    }
}
