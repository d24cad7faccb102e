/*
 * Stands between presenters and ReCourseView. Each method wraps its arguments in a command,
 * records it in mViewCommands, then calls every attached view in mViews. All four commands use
 * OneExecutionStateStrategy: a call made with views attached is delivered once and dropped, and a
 * call made while detached waits until a view attaches. Any method added to ReCourseView needs a
 * matching method and command here.
 */
package com.galraro.korkemapp.main.presentation.menu.course

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.korkemapp.entity.Lesson
import com.galraro.korkemapp.entity.Update

/**
 * Forwards each view call to the attached views, and queues the call while no view is attached.
 */
class  `ReCourseView$$State` : MvpViewState<ReCourseView>(), ReCourseView {

    override fun showLessonData(dataList: List<Lesson>) {
        val command: ViewCommand<ReCourseView> = ShowLessonDataCommand(dataList)
        // Queued before the view check so that a call made with no view attached is kept and
        // delivered on attach.
        mViewCommands.beforeApply(command)

        // Returns with the command still queued, so afterApply is skipped.
        if (hasNotView()) return

        // mViews can hold more than one view, and each one gets the same call.
        for (view in mViews) {
            view.showLessonData(dataList)
        }

        // Under the one-execution strategy this removes the command, so it is not replayed on
        // reattach.
        mViewCommands.afterApply(command)
    }

    /**
     * Same queue, check and release steps as showLessonData, so an open request made while
     * detached runs once on reattach.
     */
    override fun openLessonDetailFrag(lesson: Lesson) {
        val command: ViewCommand<ReCourseView> = OpenLessonDetailFragCommand(lesson)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openLessonDetailFrag(lesson)
        }

        mViewCommands.afterApply(command)
    }

    override fun getUpdate(update: Update) {
        val command: ViewCommand<ReCourseView> = GetUpdateCommand(update)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.getUpdate(update)
        }

        mViewCommands.afterApply(command)
    }

    override fun selectTab(position: Int, variant: Int) {
        val command: ViewCommand<ReCourseView> = SelectTabCommand(position, variant)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.selectTab(position, variant)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command captures its arguments, so a queued call is later replayed with the same
     * values.
     */
    inner class SelectTabCommand(
        val position: Int,
        val variant: Int
    ) : ViewCommand<ReCourseView>("selectTab", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ReCourseView) {
            mvpView.selectTab(position, variant)
        }
    }

    inner class GetUpdateCommand(val update: Update) : ViewCommand<ReCourseView>("getUpdate",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReCourseView) {
            mvpView.getUpdate(update)
        }
    }

    inner class OpenLessonDetailFragCommand(val lesson: Lesson) : ViewCommand<ReCourseView>("openLessonDetailFrag",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReCourseView) {
            mvpView.openLessonDetailFrag(lesson)
        }
    }

    inner class ShowLessonDataCommand(val dataList: List<Lesson>) : ViewCommand<ReCourseView>("showLessonData",
        OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReCourseView) {
            mvpView.showLessonData(dataList)
        }
    }
}
