/*
 * Shows a list of Lesson entries as item_course rows, each with a localized index label, an image
 * loaded by URL, and a title. setData replaces the list, and the constructor callback receives the
 * tapped lesson. Each row also drives a pressed-state overlay from raw touch events. Because the
 * touch listener consumes every event, it calls performClick itself on ACTION_UP so the click
 * callback still runs.
 */
package com.galraro.korkemapp.main.presentation.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.advise.global.di.ServiceProperties
import com.galraro.korkemapp.R
import com.galraro.korkemapp.entity.Lesson
import com.galraro.korkemapp.global.extension.setImageUrl
import com.galraro.korkemapp.global.extension.visible

class LessonAdapter (val onItemClickListener: (Lesson?) -> Unit) :
    RecyclerView.Adapter<LessonAdapter.MyViewHolder>() {

    private var context: Context? = null
    /**
     * Empty until setData, so getItemCount returns 0.
     */
    private var dataList: List<Lesson> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_course, parent, false
            )
        )
    }

    override fun onBindViewHolder(h: MyViewHolder, position: Int) {
        h.bind(dataList[position])

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Swaps in the new list and rebinds every visible row.
     */
    fun setData(dataList: List<Lesson>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    inner class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(lesson: Lesson?) {
            // A local copy of the outer context lets the null check smart-cast it, which the
            // getString call below needs.
            val context = this@LessonAdapter.context
            if (context != null) {
                with(itemView) {
                    lesson?.let {
                        // Logs each bound title under the tag ADAPTERL.
                        Log.i("ADAPTERL", lesson.title)
                        // The label_subjects_lesson string is used as a format pattern and filled
                        // with lesson.index.
                        findViewById<TextView>(R.id.txtLessonAuthor).text = String.format(context.getString(R.string.label_subjects_lesson), lesson.index)
                        // The image path from the lesson is appended to the image host before the
                        // setImageUrl extension loads it.
                        findViewById<ImageView>(R.id.imgItem).setImageUrl("${ServiceProperties.SERVER_URL_IMAGE}${lesson.image}")
                        findViewById<TextView>(R.id.txtLessonName).text = lesson.title
                    }
                    setOnClickListener {
                        onItemClickListener.invoke(lesson)
                    }
                    // Shows the pressed-state overlay while the item is touched
                    setOnTouchListener { v: View, event: MotionEvent ->
                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN -> {
                                findViewById<FrameLayout>(R.id.frame_state_clicked)
                                    .visible(true)
                            }
                            // The view's own click detection never runs because the listener
                            // returns true. Calling performClick here is what triggers the click
                            // listener above, on every ACTION_UP.
                            MotionEvent.ACTION_UP -> {
                                findViewById<FrameLayout>(R.id.frame_state_clicked)
                                    .visible(false)
                                performClick()
                            }
                            else -> {
                                // Any other action, including ACTION_MOVE and ACTION_CANCEL, hides
                                // the overlay. A scroll that steals the gesture therefore leaves
                                // no pressed state behind.
                                findViewById<FrameLayout>(R.id.frame_state_clicked)
                                    .visible(false)
                            }
                        }
                        // Returning true consumes the event, so later events of the same gesture
                        // keep arriving here.
                        return@setOnTouchListener true
                    }
                }

            }

        }

    }
}
