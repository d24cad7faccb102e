/*
 * Checks ButtonAdapter, InfoAdapter and LessonItemAdapter without a RecyclerView by calling
 * onCreateViewHolder and onBindViewHolder directly. Each test binds rows and reads their texts and
 * images. It fires a click to see which item reaches the callback, and rebinds one row to prove
 * stale images are cleared. The last test runs both adapters' date converter.
 */
package com.galraro.korkemapp

import android.graphics.drawable.BitmapDrawable
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galraro.korkemapp.entity.Button
import com.galraro.korkemapp.entity.CourseLessons
import com.galraro.korkemapp.entity.News
import com.galraro.korkemapp.main.presentation.adapter.ButtonAdapter
import com.galraro.korkemapp.main.presentation.adapter.InfoAdapter
import com.galraro.korkemapp.main.presentation.adapter.LessonItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import stubs.Launch
import java.text.ParseException

class AdaptersTest : AppTestBase() {

    /**
     * The app theme is wrapped around the context so that layouts using theme attributes inflate.
     */
    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /** Binds each item to a new row, as the list does. */
    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.bindAll() =
        (0 until itemCount).map { position ->
            onCreateViewHolder(parent, 0).also { onBindViewHolder(it, position) }.itemView
        }

    /** Binds the items one after another to the same row, as a scrolled list recycles it. */
    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.bindInOneRow() =
        onCreateViewHolder(parent, 0).also { row -> (0 until itemCount).forEach { onBindViewHolder(row, it) } }.itemView

    @Test
    fun buttonRowsShowNameAndImageAndHandClicksOn() {
        val clicked = mutableListOf<Button?>()
        val items = listOf(Button("Тест", R.drawable.icon_33), Button("Видео", null))
        val rows = ButtonAdapter { clicked.add(it) }.apply { setData(items) }.bindAll()
        assertEquals(listOf("Тест", "Видео"), rows.map { it.findViewById<TextView>(R.id.txtTypeCourse).text })
        assertNotNull(rows[0].findViewById<ImageView>(R.id.imgItem).drawable)
        rows[1].performClick()
        assertEquals(listOf(items[1]), clicked)
        // Binding ends on the item with no image, so a null drawable shows the earlier image was
        // cleared.
        val recycled = ButtonAdapter {}.apply { setData(items) }.bindInOneRow()
        assertNull(recycled.findViewById<ImageView>(R.id.imgItem).drawable)
    }

    @Test
    fun infoRowsShowNewsWithResizedImageFromImageHost() {
        // Starts the app against the server stub, so the image host points at it and the image
        // request can be seen.
        Launch.launch(server)
        val clicked = mutableListOf<News?>()
        val news = News("Жаңа курс", 12, listOf("lesson.png"))
        val row = InfoAdapter { clicked.add(it) }.apply { setData(listOf(news)) }.bindAll()[0]
        assertEquals("Жаңа курс", row.findViewById<TextView>(R.id.txtLessonName).text)
        assertEquals("12", row.findViewById<TextView>(R.id.txtInfoDate).text)
        val image = row.findViewById<ImageView>(R.id.imgItem)
        // Picasso loads off the test thread, so this waits until the bitmap arrives.
        Launch.waitFor { image.drawable is BitmapDrawable }
        val size = parent.resources.getDimensionPixelSize(R.dimen.news_avatar_width)
        // A width equal to the news_avatar_width dimension shows the image is resized before
        // display.
        assertEquals(size, (image.drawable as BitmapDrawable).bitmap.width)
        // The path is the image name after the host: lesson.png is requested as /lesson.png.
        assertEquals("/lesson.png", server.requests.last())
        row.performClick()
        assertEquals(listOf(news), clicked)
    }

    @Test
    fun lessonItemRowsMarkLessonsNotAllowedAndHandClicksOn() {
        val clicked = mutableListOf<CourseLessons?>()
        val items = listOf(CourseLessons("Кіріспе", true), CourseLessons("Жаттығу", false))
        val rows = LessonItemAdapter { clicked.add(it) }.apply { setData(items) }.bindAll()
        assertEquals(listOf("Кіріспе", "Жаттығу"), rows.map { it.findViewById<TextView>(R.id.txtInfoName).text })
        // The not-allowed lesson at index 1 gets a drawable in imgPlay.
        assertNotNull(rows[1].findViewById<ImageView>(R.id.imgPlay).drawable)
        rows[0].performClick()
        assertEquals(listOf(items[0]), clicked)
        // Reversed, the allowed lesson is bound last, so its empty imgPlay proves the earlier
        // row's mark is removed on rebind.
        val recycled = LessonItemAdapter {}.apply { setData(items.reversed()) }.bindInOneRow()
        assertNull(recycled.findViewById<ImageView>(R.id.imgPlay).drawable)
    }

    @Test
    fun datesConvertInKazakh() {
        // Both adapters carry the same converter and are checked alike through function
        // references.
        listOf(ButtonAdapter {}::convertOneFormatToAnother, InfoAdapter {}::convertOneFormatToAnother).forEach {
            // Null input gives an empty string rather than an error.
            assertEquals("", it(null, "yyyy-MM-dd", "d MMMM yyyy"))
            // The month name comes out in Kazakh, so the converter formats with a Kazakh locale.
            assertEquals("8 наурыз 2024", it("2024-03-08", "yyyy-MM-dd", "d MMMM yyyy"))
            try {
                it("08.03.2024", "yyyy-MM-dd", "d MMMM yyyy")
                // This line is reached only when parsing succeeds; the catch takes only
                // ParseException, so this AssertionError fails the test.
                throw AssertionError("no ParseException")
            } catch (expected: ParseException) {
            }
        }
    }
}
