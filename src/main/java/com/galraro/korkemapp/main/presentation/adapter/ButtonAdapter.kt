/*
 * Shows a list of Button entries in a RecyclerView, one item_button row per entry, each row
 * holding a name and a drawable image. The caller passes a click callback at construction and
 * supplies the list through setData. onCreateViewHolder stores the parent's context, and bind
 * fills a row only once that context is set. A separate helper reformats date strings between two
 * patterns in the "kk" locale.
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
import com.galraro.korkemapp.entity.Button

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * onItemClickListener receives the entry bound to the tapped row.
 */
class ButtonAdapter (val onItemClickListener: (Button?) -> Unit) :
    RecyclerView.Adapter<ButtonAdapter.MyViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder. It stays null until the first holder is created,
     * and bind does nothing while it is null.
     */
    private var context: Context? = null
    /**
     * Starts empty, so getItemCount is 0 until setData runs.
     */
    private var dataList: List<Button> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_button, parent, false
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
     * Keeps the caller's list reference. notifyDataSetChanged rebinds every visible row because no
     * per-item change is computed.
     */
    fun setData(dataList: List<Button>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    inner class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(button: Button?) {
            if (context != null) {
                with(itemView) {
                    button?.let {
                        findViewById<TextView>(R.id.txtTypeCourse).text = button.name
                        // image is used as a drawable resource id. When it is null, the ImageView
                        // is cleared, so a recycled row drops the old image.
                        findViewById<ImageView>(R.id.imgItem).setImageResource(button.image ?: 0)

                    }
                    // The listener is attached even when button is null, so a tap then passes null
                    // to the callback.
                    setOnClickListener {
                        onItemClickListener.invoke(button)
                    }
                }
            }

        }

    }

    /**
     * Parses dateStr with parserFormat and prints the result with formatterFormat, both in the
     * "kk" locale. For example, "2021-09-05" with "yyyy-MM-dd" and "d MMMM yyyy" gives the day,
     * the month name in that locale, and the year. Text that does not match parserFormat throws
     * ParseException.
     */
    @Throws(ParseException::class)
    fun convertOneFormatToAnother(
        dateStr: String?,
        parserFormat: String,
        formatterFormat: String
    ): String {
        // The empty default is what a null dateStr returns.
        var outputDate = ""
        dateStr?.let {
            val inputDateFormat =
                SimpleDateFormat(parserFormat, Locale.forLanguageTag("kk"))
            val outputDateFormat: SimpleDateFormat =
                SimpleDateFormat(formatterFormat, Locale.forLanguageTag("kk"))
            outputDate = outputDateFormat.format(inputDateFormat.parse(it))
        }
        // Normalizes the spelling of the Kazakh month name for September
        return outputDate.replace("қыркүйек", "қыргүйек", true)
    }
}
