/*
 * Gives the Moxy framework a new ReCourseView$$State each time a view state is needed for
 * ReCoursePresenter, so each request gets its own instance.
 */
package com.galraro.advise.main.presentation.redesign.menu.course

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.galraro.korkemapp.main.presentation.menu.course.`ReCourseView$$State`

class `ReCoursePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReCourseView$$State`()
    }
}
