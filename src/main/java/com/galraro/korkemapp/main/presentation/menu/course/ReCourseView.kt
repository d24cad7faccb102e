/*
 * Commands the presenter sends to the course screen. OneExecutionStateStrategy runs each command
 * once and does not replay it when a view reattaches.
 */
package com.galraro.korkemapp.main.presentation.menu.course

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.korkemapp.entity.Lesson
import com.galraro.korkemapp.entity.Update

@StateStrategyType(OneExecutionStateStrategy::class)
interface ReCourseView  : MvpView {
    fun showLessonData(dataList: List<Lesson>)
    fun openLessonDetailFrag(lesson: Lesson)
    fun getUpdate(update: Update)
    fun selectTab(position: Int, variant: Int)
}
