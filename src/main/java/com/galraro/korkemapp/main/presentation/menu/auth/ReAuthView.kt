/*
 * Declares the commands the re-auth presenter can send to its screen. The interface-wide
 * OneExecutionStateStrategy makes each command reach a view once rather than be replayed on every
 * re-attachment.
 */
package com.galraro.korkemapp.main.presentation.menu.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.korkemapp.entity.Category
import com.galraro.korkemapp.entity.InfoNet

@StateStrategyType(OneExecutionStateStrategy::class)
interface ReAuthView : MvpView {
    fun showCatData(dataList: List<Category>)
    fun onCatClicked(id: Int)
    fun openProfileFrag()
    fun showMessInvalid(mess: String)
    fun editTextPayment(infoNet: InfoNet)
}
