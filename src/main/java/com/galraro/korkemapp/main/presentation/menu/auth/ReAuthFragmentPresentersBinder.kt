/*
 * Moxy calls getPresenterFields to learn the fragment's presenter fields. It asks providePresenter
 * for an instance and then calls bind to store it in the fragment. MoxyReflector maps
 * ReAuthFragment to this binder.
 */
package com.galraro.korkemapp.main.presentation.menu.auth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

/**
 * Moxy binder for the single presenter field of ReAuthFragment.
 */
class ReAuthFragmentPresentersBinder : PresenterBinder<ReAuthFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ReAuthFragment>> {
        // Capacity one matches the single field.
        val presenterFields = ArrayList<PresenterField<ReAuthFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * Binds the field named "presenter". Creation is delegated so the instance comes from Koin.
     */
    inner class presenterBinder : PresenterField<ReAuthFragment>(
        "presenter",
        null,
        ReAuthPresenter::class.java
    ) {
        override fun bind(delegate: ReAuthFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if a presenter of another type arrives.
            delegate.presenter =
                presenter as ReAuthPresenter
        }

        override fun providePresenter(delegate: ReAuthFragment): MvpPresenter<*> {
            return delegate.providePresenter()
        }
    }
}
