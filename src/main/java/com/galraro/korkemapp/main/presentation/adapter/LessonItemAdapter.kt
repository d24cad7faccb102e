/*
 * Shows a list of CourseLessons as item_lesson rows, each with a title and a play icon that
 * depends on whether the lesson is allowed. setData supplies the list and redraws every row. Taps
 * hand the bound lesson to the constructor callback. Rows are filled only after onCreateViewHolder
 * has stored the context.
 */
package com.galraro.korkemapp.main.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.korkemapp.R
import com.galraro.korkemapp.entity.CourseLessons

class LessonItemAdapter (val onItemClickListener: (CourseLessons?) -> Unit) :
    RecyclerView.Adapter<LessonItemAdapter.MyViewHolder>() {

    /**
     * Null until the first holder is created, and bind skips all work while it is null.
     */
    private var context: Context? = null
    private var dataList: List<CourseLessons> = emptyList<CourseLessons>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_lesson, parent, false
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
     * Holds the given list by reference and triggers a full rebind through notifyDataSetChanged.
     */
    fun setData(dataList: List<CourseLessons>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    inner class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(courseLesson: CourseLessons?) {
            if (context != null) {
                with(itemView) {
                    courseLesson?.let {
                        findViewById<TextView>(R.id.txtInfoName).text = courseLesson.title
                        // Only lessons that are not allowed get icon_33. Allowed lessons clear
                        // imgPlay, so a recycled row drops the icon.
                        findViewById<ImageView>(R.id.imgPlay).setImageResource(if (!courseLesson.allowed) R.drawable.icon_33 else 0)
                    }
                    // The callback also runs for a null courseLesson, and receives null.
                    setOnClickListener {
                        onItemClickListener.invoke(courseLesson)
                    }
                }
            }

        }
    }
}
