/*
 * Checks how MainActivity's home screen picks and orders content banners, milestones and packages.
 * Each test launches the home, reads the recycler rows as pairs of a HomeViewType ordinal and a
 * bound view, and compares row types and first texts with the data the backend and the content
 * service answer with. Further tests cover a site that targeting leaves out, a direct call to
 * getAllBanners that must use the preview token, a stopped content service, and removing the home
 * fragment while banner requests are still open, where any error reaching RxJava's global handler
 * fails the test.
 */
package com.solvilin.client.view

import com.solvilin.client.R
import com.solvilin.client.StandIns
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.MainActivity
import com.solvilin.client.view.fragment.HomeFragment
import com.solvilin.client.view.fragment.HomeViewType
import com.google.gson.Gson
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric, so MainActivity and its fragments are built and laid out on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class CmsBannersTest : StandIns() {

    /** The home rows as (type, first text), in order. */
    private fun rowsShown(activity: MainActivity) =
        rows(activity).map { HomeViewType.values()[it.first] to texts(it.second).firstOrNull() }

    /**
     * With the default sign-in, targeting leaves exactly one headline, one body banner and one
     * content banner, each identified by the first text of its row.
     */
    @Test
    fun bannersAndMilestonesAreTargetedBySiteAndPackage() {
        val activity = launchHome()
        // The rows are read once, right after launch, so every filter below sees the same
        // snapshot.
        val shown = rowsShown(activity)
        // Headline for everyone; the Live Online headline and its Pilates category do not match.
        assertEquals(listOf("Spring Challenge"), shown.filter { it.first == HomeViewType.TYPE_HOME_BANNER }.map { it.second })
        // The body banner matches this site and the active package's name.
        assertEquals(listOf("Yoga Retreat Weekend"), shown.filter { it.first == HomeViewType.TYPE_BODY_BANNER }.map { it.second })
        assertEquals(listOf("Studio News"), shown.filter { it.first == HomeViewType.TYPE_CONTENT_BANNER }.map { it.second })
        // indexOf finds the first row of each type, so these checks fix the relative order: home
        // banner, sessions, content banner, body banner.
        val order = shown.map { it.first }
        assertTrue(order.indexOf(HomeViewType.TYPE_HOME_BANNER) < order.indexOf(HomeViewType.TYPE_SESSIONS))
        assertTrue(order.indexOf(HomeViewType.TYPE_SESSIONS) < order.indexOf(HomeViewType.TYPE_CONTENT_BANNER))
        assertTrue(order.indexOf(HomeViewType.TYPE_CONTENT_BANNER) < order.indexOf(HomeViewType.TYPE_BODY_BANNER))
        // Milestones are only required to be present, not placed.
        assertTrue(HomeViewType.TYPE_MILESTONE in order)
        // The host gets the more-banners and, with CMS navigation, the CMS packages.
        waitFor { activity.moreBannerList.isNotEmpty() }
        // moreBannerList fills asynchronously, so it is read only after the wait above.
        assertEquals(listOf("Bring a Friend"), activity.moreBannerList.map { it.title })
        // The !! makes the test fail at once if the host never received the CMS packages.
        assertEquals(listOf("Unlimited Yoga", "Pilates 10", "Live Pass"), activity.cmsActivePackages!!.map { it.packageName })
        // Every content request recorded so far used the regular news token, not the preview
        // token.
        assertTrue(cms.tokens.all { it == context.getString(R.string.newsToken) })
    }

    @Test
    fun excludedSiteLeavesOutTheContentBannerAndSiteBanners() {
        // The same client on site s2 still gets the headline, but neither site-targeted row
        // appears.
        signIn("c1", "s2")
        val shown = rowsShown(launchHome())
        assertEquals(listOf("Spring Challenge"), shown.filter { it.first == HomeViewType.TYPE_HOME_BANNER }.map { it.second })
        assertTrue(shown.none { it.first == HomeViewType.TYPE_CONTENT_BANNER || it.first == HomeViewType.TYPE_BODY_BANNER })
    }

    @Test
    fun sandboxAsksThePreviewApi() {
        val activity = launchHome()
        // The home fragment is found by its tag; the cast fails if that tag holds another fragment
        // type.
        val home = activity.supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as HomeFragment
        // Counting content requests before the call lets the wait below detect exactly one new
        // request.
        val tokens = cms.tokens.size
        // HomeInfo is built by converting a map to JSON and back, so it carries no bookings,
        // failed payments or agreements and an empty packages string.
        val homeInfo = Gson().fromJson(Gson().toJson(mapOf("barcode" to "", "nextBooking" to emptyList<Any>(), "packages" to "",
            "failedPayments" to emptyList<Any>(), "pendingAgreement" to emptyList<Any>())), HomeInfo::class.java)
        // Site details are read back from the stored JSON; if the key were absent, Gson's fromJson
        // of null would give null.
        val site = Gson().fromJson(prefs.getString("siteDetailsResponse", null), SiteDetailsInfo::class.java)
        // getAllBanners is private, so it is reached by reflection using its exact parameter
        // types; renaming it or changing its parameters makes getDeclaredMethod throw.
        HomeFragment::class.java.getDeclaredMethod("getAllBanners", SiteDetailsInfo::class.java, HomeInfo::class.java, FragmentActivity::class.java)
            .apply { isAccessible = true }.invoke(home, site, homeInfo, activity)
        waitFor { cms.tokens.size > tokens }
        // Only the most recent token is checked, and it must be the preview token.
        assertEquals(context.getString(R.string.newsPreviewToken), cms.tokens.last())
    }

    @Test
    fun cmsDownStillBuildsTheRows() {
        // The content service is stopped before launch and its address is stored under
        // cmsEndpoint, so banner requests fail while the backend still answers.
        cms.stop()
        PreferenceHelper.set(prefs, "cmsEndpoint", cms.endpoint)
        val activity = launchHome()
        val order = rowsShown(activity).map { it.first }
        // Sessions come from the backend and still show, while the headline, milestones and
        // more-banners, all fed by the content service, are absent.
        assertTrue(HomeViewType.TYPE_SESSIONS in order)
        assertTrue(order.none { it == HomeViewType.TYPE_HOME_BANNER || it == HomeViewType.TYPE_MILESTONE })
        assertTrue(activity.moreBannerList.isEmpty())
    }

    @Test
    fun homeRemovedWhileBannersLoadTakesNoAnswer() {
        // Errors that RxJava cannot deliver go to the global handler; collecting them lets the
        // final assertion catch any answer that arrives at a removed fragment.
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Waits until at least one content request has gone out, so the fragment is removed
            // while answers may still be pending.
            waitFor { cms.tokens.isNotEmpty() }
            val home = activity.supportFragmentManager.findFragmentByTag(HomeFragment.TAG)!!
            // commitNow removes the fragment synchronously, before any pending answer is
            // processed.
            activity.supportFragmentManager.beginTransaction().remove(home).commitNow()
            // Several settle passes give pending answers time to arrive after the removal.
            repeat(4) { settle() }
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // Resetting in finally restores RxJava's default handler even when an assertion fails,
            // so later tests are unaffected.
            RxJavaPlugins.reset()
        }
    }
}
