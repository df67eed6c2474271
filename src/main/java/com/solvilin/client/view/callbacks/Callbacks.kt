package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.MoreBannerInfo

/** Check-in from a home row, for the booking of bookingId. */
interface CheckInHomeListener {
    fun postCheckIn(bookingId: String)
}

/** The host that switches the app's tabs. */
interface SwitchFragmentListener

/** The host that shows the CMS's more-banners. */
interface MoreBannerListListener {
    fun onSetMoreBannerList(moreBannerList: ArrayList<MoreBannerInfo>)
}

/** The host that builds the CMS navigation from the client's CMS packages. */
interface ContentBannerListListener {
    fun onSetDigitalNewsFeedList(cmsActivePackages: ArrayList<ActivePackages>?)
}
