/*
 * Shows a list of News entries in a RecyclerView using the item_newa_redesign layout. Each row
 * shows a title, the show value as text, and a picture downloaded through Picasso from the image
 * host in ServiceProperties. Data flows in through setData, and taps flow back out through the
 * constructor callback with the bound entry. onCreateViewHolder records the context, which bind
 * requires before it touches any view. A date helper converts strings between two patterns in the
 * "kk" locale.
 */
package com.galraro.korkemapp.main.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso
import com.galraro.advise.global.di.ServiceProperties
import com.galraro.korkemapp.R
import com.galraro.korkemapp.entity.News

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * onItemClickListener is called with the News bound to the tapped row.
 */
class InfoAdapter (val onItemClickListener: (News?) -> Unit) :
    RecyclerView.Adapter<InfoAdapter.MyViewHolder>() {

    /**
     * Null until onCreateViewHolder runs. bind skips the whole row, including the click listener,
     * while it is null.
     */
    private var context: Context? = null
    /**
     * An empty start means no rows are shown before setData.
     */
    private var dataList: List<News> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_newa_redesign, parent, false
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
     * Replaces the whole list and redraws every row. The list is held by reference, not copied.
     */
    fun setData(dataList: List<News>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    inner class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(news: News?) {
            if (context != null) {
                with(itemView) {
                    news?.let {
                        findViewById<TextView>(R.id.txtLessonName).text = news.title
                        // show is rendered with toString, so its raw value is shown without
                        // formatting.
                        findViewById<TextView>(R.id.txtInfoDate).text = news.show.toString()
                        // The first entry of images is appended to the image host. Picasso resizes
                        // the download to the news_avatar width and height dimension resources
                        // before setting it.
                        Picasso.get().load("${ServiceProperties.SERVER_URL_IMAGE}${news.images?.get(0).toString()}").resizeDimen(R.dimen.news_avatar_width, R.dimen.news_avatar_height).into(findViewById<ShapeableImageView>(R.id.imgItem))

                    }
                    // Taps on a row with a null entry still reach the callback, with null.
                    setOnClickListener {
                        onItemClickListener.invoke(news)
                    }
                }
            }

        }

    }

    /**
     * Parses dateStr with parserFormat and formats it with formatterFormat in the "kk" locale. For
     * example, "05.09.2021" with "dd.MM.yyyy" and "d MMMM" gives the day followed by the month
     * name. A null dateStr yields an empty string, and unmatched text throws ParseException.
     */
    @Throws(ParseException::class)
    fun convertOneFormatToAnother(
        dateStr: String?,
        parserFormat: String,
        formatterFormat: String
    ): String {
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
