/*
 * Loads main-page content, categories, onboarding banners and slides from MainPageRepository on
 * the IO scheduler and delivers them to a MainPageDataView on the Android main thread. Every
 * loader disposes the previous subscription and then stores its own in the single observer field,
 * so starting any load cancels whatever request is still pending. The onboarding and slide loaders
 * render an empty list on failure instead of showing an error. destroy cancels the request and
 * drops the view.
 */
package com.pririvex.library.presentation.presenter

import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ApiError
import com.pririvex.library.data.model.MainPage
import com.pririvex.library.data.model.MainPageType
import com.pririvex.library.data.model.SubPage
import com.pririvex.library.domain.mapper.ScreensEntityDataMapper
import com.pririvex.library.domain.repository.MainPageRepository
import com.pririvex.library.presentation.view.loaddata.MainPageDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MainPagePresenter(private var dataView: MainPageDataView?) : Presenter {

    /**
     * Disposing this also stops its callbacks, so a cancelled request never reaches the view.
     */
    private var observer: Disposable? = null

    /**
     * The default id of -1 loads the main screen; any other id loads news for that id.
     */
    fun getMain(id: Long = -1) {
        dataView?.showLoading()

        observer?.dispose()
        observer = (if (id == (-1).toLong()) MainPageRepository.getMain() else MainPageRepository.getNews(id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Drops LAST_ORDER items that have no lastOrder: from a non-LAST_ORDER item, a
                    // LAST_ORDER item with null lastOrder and a LAST_ORDER item with a value, only
                    // the first and third are kept.
                    val data = ScreensEntityDataMapper.transformScreen(it.list).run {
                        val temp: ArrayList<MainPage> = arrayListOf()
                        forEach { data ->
                            if (data.type != MainPageType.LAST_ORDER) temp.add(data)
                            else if (data.lastOrder != null) temp.add(data)
                        }
                        temp
                    }
                    dataView?.hideLoading()
                    dataView?.renderMainPage(data)
                },
                {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
            )
    }

    fun getCategory(id: String, event: String, isMain: Boolean, isNews: Boolean, categoryName: String?) {
        dataView?.showLoading()

        observer?.dispose()
        observer = (if (isNews) MainPageRepository.getNewsCategory(id) else MainPageRepository.getCategory(id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    dataView?.hideLoading()
                    // A non-blank categoryName overwrites the name on the received object; a null
                    // or blank one keeps the name from the response.
                    dataView?.renderCategory(it.apply { if (!categoryName.isNullOrBlank()) name = categoryName }, event, isMain, isNews)
                },
                {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }
            )
    }

    /**
     * Fetches only when showOnBoarding is on and DataManager.onBoarding is 1; otherwise, and on
     * failure, the view still gets renderOnBoarding with an empty list.
     */
    fun getOnBoarding() {
        val data = arrayListOf<SubPage>()

        if (AppSettings.showOnBoarding && DataManager.onBoarding == 1) {
            dataView?.showLoading()

            observer?.dispose()
            observer = MainPageRepository.getOnBoarding(DataManager.onBoarding)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // The flag is cleared only on success, so a failed load leaves it
                                // at 1 and onboarding is requested again next time.
                                DataManager.onBoarding = 0
                                // viewType falls back to 0 when no project is set.
                                data.add(
                                        SubPage(
                                                viewType = AppSettings.project?.onboardingView ?: 0,
                                                name = "",
                                                banners = ScreensEntityDataMapper.transformBanners(it.list)
                                        )
                                )
                                dataView?.hideLoading()
                                dataView?.renderOnBoarding(data)
                            },
                            {
                                dataView?.hideLoading()
                                dataView?.renderOnBoarding(data)
                            }
                    )
        } else dataView?.renderOnBoarding(data)
    }

    fun getSlides() {
        val data = arrayListOf<SubPage>()

        if (AppSettings.showSlides) {
            dataView?.showLoading()

            observer?.dispose()
            // Uses the same repository call as onboarding, but with 0 rather than the stored flag;
            // results also go to renderOnBoarding.
            observer = MainPageRepository.getOnBoarding(0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                dataView?.hideLoading()
                                // An empty response adds no SubPage, so the view gets an empty
                                // list.
                                if (!it.list.isEmpty())
                                    data.add(
                                            SubPage(
                                                    viewType = AppSettings.project?.slidesView ?: 0,
                                                    name = "",
                                                    banners = ScreensEntityDataMapper.transformBanners(it.list)
                                            )
                                    )
                                dataView?.renderOnBoarding(data)
                            },
                            {
                                dataView?.hideLoading()
                                dataView?.renderOnBoarding(data)
                            }
                    )
        } else dataView?.renderOnBoarding(data)
    }

    /**
     * Shows no loading state and skips getMain's LAST_ORDER filtering, yet still replaces the
     * shared observer and so cancels any other pending load.
     */
    fun getCategoriesBanners() {
        observer?.dispose()
        observer = MainPageRepository.getCategoriesBanners()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data -> dataView?.renderMainPage(ScreensEntityDataMapper.transformScreen(data.list)) },
                // errors are ignored here
                {}
            )
    }

    override fun resume() {}

    override fun pause() {}

    /**
     * Nulling the view turns every later view call into a no-op through the safe calls.
     */
    override fun destroy() {
        observer?.dispose()
        dataView = null
    }
}
