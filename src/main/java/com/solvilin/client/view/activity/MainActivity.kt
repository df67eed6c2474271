/*
 * Hosts the home fragment and receives two CMS lists through its callback interfaces, keeping each
 * in a public field for later readers. Activity results are passed on to the home fragment.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.MoreBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.fragment.HomeFragment

/** The launcher: shows the home screen and keeps the CMS lists it hands up. */
class MainActivity : FragmentActivity(), SwitchFragmentListener, MoreBannerListListener, ContentBannerListListener {

    /**
     * Starts empty and is replaced, not copied, by each onSetMoreBannerList call.
     */
    var moreBannerList = arrayListOf<MoreBannerInfo>()
    /**
     * Null until onSetDigitalNewsFeedList sets it, and that call may set null again.
     */
    var cmsActivePackages: ArrayList<ActivePackages>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the FragmentManager restores the home fragment itself, so the
        // fragment is added only on a first start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(getString(R.string.app_name)), HomeFragment.TAG)
                .commit()
        }
    }

    override fun onSetMoreBannerList(moreBannerList: ArrayList<MoreBannerInfo>) {
        this.moreBannerList = moreBannerList
    }

    override fun onSetDigitalNewsFeedList(cmsActivePackages: ArrayList<ActivePackages>?) {
        this.cmsActivePackages = cmsActivePackages
    }

    /** The site list was started by this activity, so its result is handed to the home screen. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Looks the fragment up by the tag used when it was added; nothing happens if it is
        // absent.
        supportFragmentManager.findFragmentByTag(HomeFragment.TAG)?.onActivityResult(requestCode, resultCode, data)
    }
}
