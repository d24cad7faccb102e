/*
 * Implements ReNewsView by turning each call into a named command, running it through the Moxy
 * command queue and forwarding it to every attached view. Each method follows the same order:
 * build the command, call beforeApply, stop if no view is attached, call each view, then call
 * afterApply. Under OneExecutionStateStrategy, a command is kept while no view is present and
 * removed after one delivery, so a view that attaches later receives only the calls it missed.
 */
package com.galraro.advise.main.presentation.redesign.menu.news

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.korkemapp.entity.Category
import com.galraro.korkemapp.entity.News

class `ReNewsView$$State` : MvpViewState<ReNewsView>(), ReNewsView {

    /**
     * Each command class stores the call's arguments so that apply can replay the call on a view
     * that attaches later; the string is the command's tag.
     */
    inner class ShowCatDataCommand(val dataList: List<Category>) :
        ViewCommand<ReNewsView>("showCatData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReNewsView) {
            view.showCatData(dataList)
        }
    }

    override fun showCatData(dataList: List<Category>) {
        val command = ShowCatDataCommand(dataList)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued and is replayed when a view
        // attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.showCatData(dataList)
        }

        // Delivery is done, so the one-execution strategy drops the command.
        mViewCommands.afterApply(command)
    }

    inner class OnCatClickedCommand(val id: Int) :
        ViewCommand<ReNewsView>("onCatClicked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReNewsView) {
            view.onCatClicked(id)
        }
    }

    override fun onCatClicked(id: Int) {
        val command = OnCatClickedCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.onCatClicked(id)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowLessonDataCommand(val dataList: List<News>) :
        ViewCommand<ReNewsView>("showLessonData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReNewsView) {
            view.showLessonData(dataList)
        }
    }

    override fun showLessonData(dataList: List<News>) {
        val command = ShowLessonDataCommand(dataList)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showLessonData(dataList)
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenLessonDetailFragCommand(val id: News) :
        ViewCommand<ReNewsView>("openLessonDetailFrag", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReNewsView) {
            view.openLessonDetailFrag(id)
        }
    }

    override fun openLessonDetailFrag(id: News) {
        val command = OpenLessonDetailFragCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openLessonDetailFrag(id)
        }

        mViewCommands.afterApply(command)
    }

}
