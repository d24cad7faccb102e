/*
 * Supplies Moxy with a new ReAuthView$$State, which holds and forwards view commands issued by
 * ReAuthPresenter.
 */
package com.galraro.korkemapp.main.presentation.menu.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ReAuthPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReAuthView$$State`()
    }
}
