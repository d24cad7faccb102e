/*
 * Moxy creates the presenter through ReAuthFragmentPresentersBinder, which calls providePresenter,
 * so each instance comes from Koin's factory. Each view creation runs setUp, which wires the
 * sign-in button and asks the presenter for info. The presenter answers through the ReAuthView
 * methods below.
 */
package com.galraro.korkemapp.main.presentation.menu.auth

import android.os.Bundle
import android.provider.Settings
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.korkemapp.R
import com.galraro.korkemapp.entity.Category
import com.galraro.korkemapp.entity.InfoNet
import com.galraro.korkemapp.global.base.BaseFragment
import com.galraro.korkemapp.global.extension.addFragmentWithBackStack
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseFragment
import kotlinx.android.synthetic.main.fragment_auth.view.*
import org.koin.android.ext.android.get

/**
 * Sign-in screen: login and password go to the server, and the payment info is shown.
 */
class ReAuthFragment : BaseFragment(), ReAuthView {

    @InjectPresenter
    lateinit var presenter: ReAuthPresenter

    override val layoutRes: Int
        get() = R.layout.fragment_auth

    companion object {
        val TAG = "ReAuthFragment"
    }

    @ProvidePresenter
    fun providePresenter(): ReAuthPresenter = get()

    /**
     * Settings.Secure can return null for ANDROID_ID; in that case an empty id is sent.
     */
    override fun setUp(savedInstanceState: Bundle?) = with(requireView()) {
        btnSignIn.setOnClickListener {
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            presenter.auth(edtLogin.text.toString(), edtPassword.text.toString(), deviceId ?: "")
        }
        presenter.getInfo()
    }

    override fun showCatData(dataList: List<Category>) {}

    override fun onCatClicked(id: Int) {}

    /**
     * Replaces sign-in with the course screen in its user-courses mode (-1), as the sign-in tests
     * check; back returns here.
     */
    override fun openProfileFrag() {
        activity?.supportFragmentManager?.addFragmentWithBackStack(
            R.id.container_fragment,
            ReCourseFragment.newInstance(-1),
            ReCourseFragment.TAG
        )
    }

    /**
     * The Snackbar is anchored on this fragment's view, so the view must exist when this is
     * called.
     */
    override fun showMessInvalid(mess: String) {
        showMessage(mess, requireView())
    }

    override fun editTextPayment(infoNet: InfoNet) {
        requireView().txtPayment.text = infoNet.text
    }
}
