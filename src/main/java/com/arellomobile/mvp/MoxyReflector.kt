/*
 * Maps presenter and fragment classes to Moxy view-state providers and presenter binders for
 * lookup by class. Each map value is a factory lambda, so every lookup builds a fresh provider or
 * binder instead of reusing one. A class missing from a map yields null.
 */
package com.arellomobile.mvp

import com.galraro.advise.main.presentation.redesign.menu.course.ReCoursePresenter
import com.galraro.advise.main.presentation.redesign.menu.course.`ReCoursePresenter$$ViewStateProvider`
import com.galraro.korkemapp.main.presentation.menu.auth.ReAuthFragment
import com.galraro.korkemapp.main.presentation.menu.auth.ReAuthFragmentPresentersBinder
import com.galraro.korkemapp.main.presentation.menu.auth.ReAuthPresenter
import com.galraro.korkemapp.main.presentation.menu.auth.`ReAuthPresenter$$ViewStateProvider`
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseFragment
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseFragmentPresentersBinder

/**
 * The registry that Moxy's annotation processor would generate: view states of the presenters
 * and presenter binders of the fragments.
 */
class MoxyReflector {

    companion object {

        private val viewStateProviders = mapOf<Class<*>, () -> ViewStateProvider>(
            ReCoursePresenter::class.java to { `ReCoursePresenter$$ViewStateProvider`() },
            ReAuthPresenter::class.java to { `ReAuthPresenter$$ViewStateProvider`() }
        )

        private val presenterBinders = mapOf<Class<*>, () -> List<Any>>(
            ReCourseFragment::class.java to { listOf(ReCourseFragmentPresentersBinder()) },
            ReAuthFragment::class.java to { listOf(ReAuthFragmentPresentersBinder()) }
        )

        /**
         * JvmStatic lets Java callers reach this without the Companion; the result is the
         * viewState of a newly made provider.
         */
        @JvmStatic
        fun getViewState(presenterClass: Class<*>): Any? =
            viewStateProviders[presenterClass]?.invoke()?.viewState

        @JvmStatic
        fun getPresenterBinders(delegatedClass: Class<*>): List<Any>? =
            presenterBinders[delegatedClass]?.invoke()

        /**
         * No strategies are registered, so this returns null for every class.
         */
        @JvmStatic
        fun getStrategy(strategyClass: Class<*>): Any? = null
    }
}
