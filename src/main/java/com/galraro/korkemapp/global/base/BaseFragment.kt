/*
 * Subclasses supply a layout id and setUp. setUp runs on every view creation, including when a
 * fragment returns from the back stack, so it must cope with repeated calls.
 */
package com.galraro.korkemapp.global.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arellomobile.mvp.MvpAppCompatFragment
import com.galraro.korkemapp.R
import com.galraro.korkemapp.global.extension.visible
import com.google.android.material.snackbar.Snackbar

/**
 * Inflates layoutRes and calls setUp once the view exists.
 */
abstract class BaseFragment : MvpAppCompatFragment() {

    abstract val layoutRes: Int

    abstract fun setUp(savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(savedInstanceState)
    }

    /**
     * Looks the progress bar up in the activity, not in this fragment's view; with no activity or
     * no such view it does nothing.
     */
    fun showProgressBar(show: Boolean) {
        activity?.findViewById<View>(R.id.progressBar)?.visible(show)
    }

    fun showMessage(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
