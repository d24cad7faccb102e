/*
 * Moxy PresenterBinder for ReCourseFragment, which lists the fragment's one presenter field. Moxy
 * builds that presenter by calling the fragment's providePresenter, so the Koin scoped instance is
 * used, and then assigns it to the fragment's presenter property.
 */
package com.galraro.korkemapp.main.presentation.menu.course

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.galraro.advise.main.presentation.redesign.menu.course.ReCoursePresenter

class ReCourseFragmentPresentersBinder : PresenterBinder<ReCourseFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ReCourseFragment>> {
        val presenterFields = ArrayList<PresenterField<ReCourseFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<ReCourseFragment>(
        "presenter",
        null,
        ReCoursePresenter::class.java
    ) {
        /**
         * The cast succeeds because this field was declared with ReCoursePresenter as its type.
         */
        override fun bind(delegate: ReCourseFragment, presenter: MvpPresenter<*>) {
            delegate.presenter =
                presenter as ReCoursePresenter
        }

        override fun providePresenter(delegate: ReCourseFragment): MvpPresenter<*> {
            return delegate.providePresenter()
        }
    }
}
