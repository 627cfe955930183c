package com.pririvex.library.presentation.presenter

/**
 * Lifecycle calls every presenter answers; destroy disposes running requests and drops the view.
 */
interface Presenter {
    /**
     * None of the presenters shown here does anything in resume or pause.
     */
    fun resume()
    fun pause()
    fun destroy()
}
