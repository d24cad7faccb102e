/*
 * Wraps the ApiService calls so that each Single does its network work on the io scheduler and
 * delivers its result on the Android main thread. The Singles stay cold: nothing is sent until a
 * presenter subscribes.
 */
package com.galraro.korkemapp.main.interactor

import com.galraro.korkemapp.global.service.ApiService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserInteractor(private val api: ApiService) {

    fun getCategory(token: String, page: Int, variant: Int) =
        api.getLessons(token, page, variant).onMain()

    fun getMyCourses(token: String, page: Int) = api.getMyCourses(token, page).onMain()

    fun version() = api.version().onMain()

    fun auth(login: String, password: String, deviceId: String) =
        api.auth(login, password, deviceId).onMain()

    fun getInfo() = api.getInfo().onMain()

    private fun <T> Single<T>.onMain(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
