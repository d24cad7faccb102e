/*
 * Shows a list of lessons in one of two modes, chosen by the int stored in the arguments: -1 shows
 * the user's own lessons with the tab bar hidden, and any other value shows course tabs. Moxy
 * binds the presenter, which comes from a Koin scope opened in providePresenter and closed in
 * onDestroy. setUp loads the first data and wires tab and pull-to-refresh events to the presenter.
 * The presenter answers through the ReCourseView methods, which fill the list, move the selected
 * tab and may offer an app update.
 */
package com.galraro.korkemapp.main.presentation.menu.course

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.galraro.advise.main.presentation.redesign.menu.course.ReCoursePresenter
import com.galraro.advise.main.utils.LocalStorage
import com.galraro.korkemapp.R
import com.galraro.korkemapp.entity.Lesson
import com.galraro.korkemapp.entity.Update
import com.galraro.korkemapp.global.base.BaseFragment
import com.galraro.korkemapp.global.extension.addFragmentWithBackStack
import com.galraro.korkemapp.global.extension.visible
import com.galraro.korkemapp.main.presentation.adapter.ButtonAdapter
import com.galraro.korkemapp.main.presentation.adapter.LessonAdapter
import com.galraro.korkemapp.main.presentation.menu.main.ReMainFragment
import kotlinx.android.synthetic.main.dialog_exit.view.*
import kotlinx.android.synthetic.main.fragment_course.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class ReCourseFragment : BaseFragment(), ReCourseView {

    @InjectPresenter
    lateinit var presenter: ReCoursePresenter

    override val layoutRes: Int
        get() = R.layout.fragment_course

    /**
     * A null lesson is ignored. A clicked lesson opens ReMainFragment in the same container with a
     * back-stack entry, just as openLessonDetailFrag does.
     */
    private val lessonAdapter = LessonAdapter {
        it?.let { lesson ->
            (activity?.supportFragmentManager)?.addFragmentWithBackStack(
                R.id.container_fragment,
                ReMainFragment.newInstance(lesson),
                ReMainFragment.TAG
            )
        }
    }

    private val buttonAdapter = ButtonAdapter {}

    private val tabListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // Tab positions start at 0 and variants start at 1, so tab 0 gives variant 1 and
                // tab 2 gives variant 3. setUp maps back with variant - 1.
                variant = it.position + 1

                presenter.onCoursesTabsSelected(it.position,variant)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }


    companion object {
        val TAG = "ProfileFragment"
        val VARAINT_OF_SHOW = "VARAINT_OF_SHOW"

        /**
         * Pass -1 for own-lessons mode and any other value for tab mode. If the arguments are
         * null, setUp loads nothing.
         */
        fun newInstance(variant: Int): ReCourseFragment {
            return ReCourseFragment().apply {
                arguments = Bundle().apply {
                    putInt(VARAINT_OF_SHOW, variant)
                }
            }
        }
    }
    @ProvidePresenter
    fun providePresenter(): ReCoursePresenter {
        // Reuses the scope with this id if it is still open. onDestroy closes it, so the next
        // fragment gets a new scope and a new presenter.
        val scope: Scope =
            this.getKoin().getOrCreateScope("CourseScopeRe", named("CourseScopeRe"))
        return scope.get()
    }

    /**
     * Needs the view to exist already, because every view lookup here goes through requireView().
     */
    override fun setUp(savedInstanceState: Bundle?) = with(requireView()) {
        showProgressBar(false)
        // Subscribes again on every setUp, and the result of the subscription is ignored.
        FirebaseMessaging.getInstance().subscribeToTopic("on_new_news").addOnCompleteListener { }
        recyclerLessons.apply {
            this.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = lessonAdapter
        }

        arguments?.let {
            // -1 shows the user's own lessons, without the course tabs
            if (it.getInt(VARAINT_OF_SHOW) == -1) {
                edtSearchCourse.text = "Менің сабақтарым"
                tabl_courses.visible(false)
                // The first argument is false for this initial load and true for loads started by
                // swipe refresh.
                presenter.getLessonData(false, -1, variant)
            } else {
                // The listener is attached only in tab mode. With -1 the tab bar is hidden and
                // never reports selections. A view made anew selects the tab of the variant kept.
                tabl_courses.getTabAt(variant - 1)?.select()
                tabl_courses.addOnTabSelectedListener(tabListener)
                presenter.getLessonData(false, 1, variant)
            }
        }

        swipe_refresh_layout.setOnRefreshListener {
            presenter.getLessonData(true, 1, variant)
        }

        // This is set after the listener above, so it is the one that runs. A pull passes -1 in
        // own-lessons mode and 1 otherwise, and keeps the current variant.
        swipe_refresh_layout.setOnRefreshListener {
            presenter.getLessonData(true, if (arguments?.getInt(VARAINT_OF_SHOW) == -1) -1 else 1, variant)
        }

        // The answer comes back through getUpdate, which may show the update dialog.
        presenter.getUpdatePresenter()
    }

    /**
     * Holds the 1-based variant of the current tab. It starts at 1, the first tab, and changes
     * through tab selection or selectTab.
     */
    var variant: Int = 1

    /**
     * In both branches the refresh spinner is stopped, so a pull that returns no lessons still
     * ends the spinner.
     */
    override fun showLessonData(dataList: List<Lesson>) {
        if (dataList.isEmpty()) {
            showMessage("Курстар жоқ", requireView())
            lessonAdapter.setData(mutableListOf())
        } else {
            // distinct() drops repeated lessons by Lesson equality and keeps the first one in its
            // original order.
            lessonAdapter.setData(dataList.toList().distinct())
        }
        requireView().swipe_refresh_layout.isRefreshing = false
    }

    override fun openLessonDetailFrag(lesson: Lesson) {
        activity?.apply {
            supportFragmentManager?.addFragmentWithBackStack(
                R.id.container_fragment,
                ReMainFragment.newInstance(lesson),
                ReMainFragment.TAG
            )
        }
    }

    /**
     * Reuses the exit-dialog layout with new labels. update.android must not be null, or the !!
     * throws before anything is shown.
     */
    override fun getUpdate(update: Update) {
        val alert: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_exit, null, false)

        alert.setView(dialogView)
        val dialog = alert.create()
        dialog.setCancelable(true)

        dialogView.txtOrderText.text = "Қосымша Play market-та жаңартылды."
        dialogView.txtOrderCancelText.text = "Жанарту"
        dialogView.btnCancel.text = "Жанарту"

        // Opens the app's store page. This listener does not dismiss the dialog.
        dialogView.btnCancel.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                this.data = Uri.parse("market://details?id=com.galraro.korkemapp")
            }
            startActivity(intent)
        }

        dialogView.btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Offer the update only when the server reports a newer version than the stored one
        if (LocalStorage.getUpdate() < update.android!!) {
            dialog.show()
        }
    }

    /**
     * The listener is removed while the tab is selected from code. Otherwise onTabSelected would
     * call the presenter again and set variant to position + 1, replacing the variant passed in
     * here.
     */
    override fun selectTab(position: Int, variant: Int) {
        with(requireView()) {
            tabl_courses.removeOnTabSelectedListener(tabListener)

            tabl_courses.getTabAt(position)?.select()

            this@ReCourseFragment.variant = variant

            tabl_courses.addOnTabSelectedListener(tabListener)
        }
    }

    /**
     * Closing the scope releases the presenter that came from it.
     */
    override fun onDestroy() {
        this.getKoin().getScopeOrNull("CourseScopeRe")?.close()
        super.onDestroy()
    }
}
