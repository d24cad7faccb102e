/*
 * Runs the re-authentication screen. auth sends the credentials through UserInteractor, saves the
 * returned user's name, phone and token to LocalStorage, and then opens the profile. getInfo loads
 * InfoNet data into the payment field. Both methods pass their subscriptions to connect and show
 * any error text through showMessInvalid on the view state.
 */
package com.galraro.korkemapp.main.presentation.menu.auth

import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.galraro.advise.main.utils.LocalStorage
import com.galraro.korkemapp.global.presentation.BasePresenter
import com.galraro.korkemapp.global.service.ApiModelHelper
import com.galraro.korkemapp.main.interactor.UserInteractor

@InjectViewState
class ReAuthPresenter(private val userInteractor: UserInteractor) : BasePresenter<ReAuthView>() {

    val TAG = "ReAuthPresenter"
    val okTag = "OkHttp"

    fun auth(login: String, password: String, device_id: String) {
        // The password is left out of this log line; only the login and device id are written.
        Log.i(okTag, "login: $login; device_id: $device_id")

        connect(userInteractor.auth(login, password, device_id).subscribe(
            { user ->
                Log.i(TAG, user.toString())
                // The fields are saved through toString, so a null name, phone or token is stored
                // as the text "null". The profile opens only after all three writes.
                if (user != null) {
                    LocalStorage.setName(user.name.toString())
                    LocalStorage.setPhone(user.phone.toString())
                    LocalStorage.setAccessToken(user.token.toString())
                    Log.i(TAG, user.name.toString())
                    viewState.openProfileFrag()
                }
            },
            { throwable ->
                throwable.printStackTrace()
                // If no message can be derived from the error, the user is shown nothing.
                ApiModelHelper.getErrorMessage(throwable)?.let {
                    viewState.showMessInvalid(it)
                }
            }))
    }

    fun getInfo() {
        connect(userInteractor.getInfo().subscribe(
            { response ->
                if (response.code() == 200) {
                    response.body()?.let { viewState.editTextPayment(it) }
                }
            },
            { throwable ->
                throwable.printStackTrace()
                ApiModelHelper.getErrorMessage(throwable)?.let {
                    viewState.showMessInvalid(it)
                }
            }))
    }

}
