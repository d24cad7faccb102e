/*
 * Gives each presenter one CompositeDisposable. Subscriptions passed to connect are disposed
 * before the presenter is destroyed, so their results stop arriving.
 */
package com.galraro.korkemapp.global.presentation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    private val disposables = CompositeDisposable()

    fun connect(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
