/*
 * View helpers for back-stack navigation, show and hide, and Picasso image loading.
 */
package com.galraro.korkemapp.global.extension

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.squareup.picasso.Picasso

/**
 * Shows the fragment in place of the container's current one; back returns to that one.
 */
fun FragmentManager.addFragmentWithBackStack(containerId: Int, fragment: Fragment, tag: String) {
    // The tag names both the fragment and the back-stack entry.
    beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit()
}

fun View.visible(visible: Boolean) {
    // GONE, unlike INVISIBLE, also frees the view's layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun ImageView.setImageUrl(url: String) {
    Picasso.get().load(url).into(this)
}
