/*
 * Shows one lesson passed in through its arguments. newInstance stores the Lesson as Serializable
 * in the arguments Bundle, which survives recreation, so setUp can read it again each time the
 * view is made.
 */
package com.galraro.korkemapp.main.presentation.menu.main

import android.os.Bundle
import com.galraro.advise.global.di.ServiceProperties
import com.galraro.korkemapp.R
import com.galraro.korkemapp.entity.Lesson
import com.galraro.korkemapp.global.base.BaseFragment
import com.galraro.korkemapp.global.extension.setImageUrl
import kotlinx.android.synthetic.main.fragment_main.view.*

/**
 * The screen of one lesson: its title and image.
 */
class ReMainFragment : BaseFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_main

    companion object {
        val TAG = "ReMainFragment"
        private const val LESSON = "LESSON"

        fun newInstance(lesson: Lesson): ReMainFragment {
            return ReMainFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(LESSON, lesson)
                }
            }
        }
    }

    override fun setUp(savedInstanceState: Bundle?) = with(requireView()) {
        // A fragment made without newInstance has no arguments, and requireArguments throws.
        val lesson = requireArguments().getSerializable(LESSON) as Lesson
        txtLessonName.text = lesson.title
        // The URL is the image host followed by the relative path; a null image adds the text
        // null.
        imgItem.setImageUrl("${ServiceProperties.SERVER_URL_IMAGE}${lesson.image}")
    }
}
