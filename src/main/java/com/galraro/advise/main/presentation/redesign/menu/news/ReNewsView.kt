/*
 * Declares the calls a presenter can make on the news screen's view: showing category and news
 * lists, handling a category id and opening a news item.
 */
package com.galraro.advise.main.presentation.redesign.menu.news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.korkemapp.entity.Category
import com.galraro.korkemapp.entity.News

@StateStrategyType(OneExecutionStateStrategy::class)
interface ReNewsView : MvpView {

    fun showCatData(dataList: List<Category>)

    fun onCatClicked(id: Int)

    fun showLessonData(dataList: List<News>)

    fun openLessonDetailFrag(id: News)

}
