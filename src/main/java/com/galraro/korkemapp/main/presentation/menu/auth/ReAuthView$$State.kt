/*
 * Buffers each ReAuthView call and forwards it to every attached view, so presenter calls made
 * while no view is attached are not lost. Each method wraps its arguments in a command, registers
 * it with mViewCommands, delivers it to all views in mViews, and then marks it as applied. Every
 * command uses OneExecutionStateStrategy, so a queued command reaches a view once and is then
 * discarded.
 */
package com.galraro.korkemapp.main.presentation.menu.auth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.korkemapp.entity.Category
import com.galraro.korkemapp.entity.InfoNet

class `ReAuthView$$State` : MvpViewState<ReAuthView>(), ReAuthView {
    /**
     * Keeps the InfoNet argument so the call can be replayed on a view that attaches after the
     * call was made.
     */
    inner class EditTextPaymentCommand(val infoNet: InfoNet) : ViewCommand<ReAuthView>("editTextPayment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReAuthView) {
            view.editTextPayment(infoNet)
        }
    }

    override fun editTextPayment(infoNet: InfoNet) {
        val viewCommand = EditTextPaymentCommand(infoNet)
        // This must come before the view check. Registering first keeps the command queued when no
        // view is attached, and it is applied once a view attaches.
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.editTextPayment(infoNet)
        }

        // Under the one-execution strategy this removes the command from the queue, so a view that
        // attaches later does not receive it again.
        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowMessInvalidCommand(val mess: String) : ViewCommand<ReAuthView>("showMessInvalid", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReAuthView) {
            view.showMessInvalid(mess)
        }
    }

    override fun showMessInvalid(mess: String) {
        val viewCommand = ShowMessInvalidCommand(mess)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessInvalid(mess)
        }

        mViewCommands.afterApply(viewCommand)
    }

    inner class OpenProfileFragCommand() : ViewCommand<ReAuthView>("openProfileFrag", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReAuthView) {
            view.openProfileFrag()
        }
    }

    override fun openProfileFrag() {
        val viewCommand = OpenProfileFragCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openProfileFrag()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * onCatClicked and showCatData follow the same order as the other commands: register, deliver,
     * release.
     */
    inner class OnCatClickedCommand(val id: Int) : ViewCommand<ReAuthView>("onCatClicked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReAuthView) {
            view.onCatClicked(id)
        }
    }

    override fun onCatClicked(id: Int) {
        val viewCommand = OnCatClickedCommand(id)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.onCatClicked(id)
        }

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowCatDataCommand(val dataList: List<Category>) : ViewCommand<ReAuthView>("showCatData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReAuthView) {
            view.showCatData(dataList)
        }
    }

    override fun showCatData(list: List<Category>) {
        val viewCommand = ShowCatDataCommand(list)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showCatData(list)
        }

        mViewCommands.afterApply(viewCommand)
    }
}
