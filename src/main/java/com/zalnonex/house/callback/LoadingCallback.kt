package com.zalnonex.house.callback

/** A page that shows a loading indicator while a room request it started is under way. */
interface LoadingCallback {
    fun onShowLoading()
    fun onHideLoading()
}
