/*
 * Shows the home screen: it asks HomeViewModel for the home data and, once that arrives, rebuilds
 * two parallel lists (row types and row payloads) that HomeAdapter renders in the RecyclerView.
 * When the news feed flag is on, setData first fetches Contentful entries and filters banners
 * against the current site and the user's active packages; the rows are then built in that
 * request's onNext or onError. The state lists are shared by setData, the banner filters and
 * createUI, so setData must clear them before each load. The header also decides check-in, either
 * opening the QR scan screen or showing a dialog. Pending deep links saved in preferences are
 * dispatched after each load.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContentBannerInfo
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.FragmentHomeBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.calculateStartTimeDiff
import com.solvilin.client.extensions.convertDateLocalTimeHome
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.QRCodeScanActivity
import com.solvilin.client.view.adapters.HomeAdapter
import com.solvilin.client.view.adapters.SessionBookStatus
import com.solvilin.client.view.callbacks.CheckInHomeListener
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.MoreBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.HomeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Implements CheckInHomeListener so that HomeAdapter, which receives this fragment as its last
 * constructor argument, can forward check-in requests to postCheckIn.
 */
class HomeFragment : Fragment(), CheckInHomeListener {

    /**
     * Created in onCreateView; the observers, click listeners and setData all use it after that
     * point.
     */
    private lateinit var rootViewBinding: FragmentHomeBinding
    private var title: String? = null
    private var switchFragmentListener: SwitchFragmentListener? = null
    private var moreBannerListListener: MoreBannerListListener? = null
    private var contentBannerListListener: ContentBannerListListener? = null
    private lateinit var homeAdapter: HomeAdapter
    private lateinit var viewModel: HomeViewModel
    /**
     * siteId and siteName are re-read from preferences on every setData. siteName is matched
     * against banner location slugs, against each package's siteName, and against content banner
     * exclusions.
     */
    private var siteId = ""
    private var siteName = ""
    /**
     * Names of the Active packages at the current site. The banner filters compare a banner's
     * packageNameArray with this list first.
     */
    private var packageNameList = arrayListOf<String>()
    /**
     * Always starts with "All". Because of that, a banner whose slugArray holds "All" passes the
     * category test once its location has matched.
     */
    private var packageCategoryList = arrayListOf<String>("All")
    /**
     * Categories of CMS active packages whose status is "Active", after a leading "All"; rebuilt
     * in setData.
     */
    private var cmsPackageCategoryList = arrayListOf<String>("All")
    /**
     * Raw copies of homeInfo.cmsActivePackages and homeInfo.activePackages; each is cleared and
     * refilled on every setData.
     */
    private var cmsActivePackagesList = arrayListOf<ActivePackages>()
    private var activePackagesList = arrayListOf<ActivePackages>()
    /**
     * Row type ordinals for the adapter. Index i here belongs with index i in homeRowPayloads.
     */
    private var homeViewList = arrayListOf<Int>()
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * One single-key map per row, keyed by the same ordinal as the matching homeViewList entry,
     * holding that row's data or "".
     */
    private var homeRowPayloads = arrayListOf<java.util.HashMap<Int, Any>>()
    /**
     * milestonesList, the two banner lists, moreBannersArray and contentBannerData are filled only
     * by createFeed from CMS entries, and are reset at the start of setData.
     */
    private var milestonesList = arrayListOf<MilestonesInfo>()
    private var homeBannersArray = arrayListOf<HomeBannerInfo>()
    private var bodyBannersArray = arrayListOf<HomeBannerInfo>()
    private var moreBannersArray = arrayListOf<MoreBannerInfo>()
    private var contentBannerData: ContentBannerInfo? = null
    /** The CMS requests of the current view; cleared when the view is destroyed. */
    private val bannerRequests = CompositeDisposable()

    /**
     * newInstance is the entry point. It puts the title in the arguments Bundle so that onCreate
     * can read it back, including after the fragment is recreated.
     */
    companion object {
        const val TAG = "HomeFragment"
        private val TITLE = "title"

        fun newInstance(title: String?) =
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TITLE, title)
                }
            }
    }

    /**
     * The host context must implement all three listener interfaces; if it does not, these casts
     * throw ClassCastException while attaching.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        switchFragmentListener = context as SwitchFragmentListener
        moreBannerListListener = context as MoreBannerListListener
        contentBannerListListener = context as ContentBannerListListener
    }

    /**
     * Reads the title saved by newInstance. When there are no arguments, title stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getSerializable(TITLE) as String?
        }
    }

    /**
     * Dismisses a MilestoneDialogFragment shown under the tag "dialog" in the activity's fragment
     * manager. If there is no activity or no fragment with that tag, the lookup yields null and
     * nothing happens.
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "Dialog dismiss in onPause")
        val fragmentManager = activity?.supportFragmentManager
        val dialog = fragmentManager?.findFragmentByTag("dialog") as MilestoneDialogFragment?
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view loads home, and with it the banners, again.
        bannerRequests.clear()
    }

    /**
     * The order matters here. The error overlay binding is bound to the same root, because
     * initComponents sets its Try again listener. setupViewModel must run before setupCall, since
     * setupCall calls the lateinit viewModel.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootViewBinding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        noInternetNoDataLayoutBinding =
            NointernetAndNodataLayoutBinding.bind(rootViewBinding.root)
        initComponents(rootViewBinding, activity as Activity)
        setupViewModel()
        setupCall()
        return rootViewBinding.root
    }

    /**
     * The ViewModel is scoped to this fragment, so it outlives a view recreation. If there is no
     * activity, nothing is created or observed.
     */
    private fun setupViewModel() {
        this.activity?.let {
            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(it.application)
            ).get(HomeViewModel::class.java)
            // The observers live as long as the fragment's view.
            viewModel.homeDetailLiveData.observe(viewLifecycleOwner, renderHomeInfo)
            viewModel.checkInLiveData.observe(viewLifecycleOwner, renderCheckInInfo)
            viewModel.isViewLoading.observe(viewLifecycleOwner, isViewLoadingObserver)
            viewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)
        }

    }

    /**
     * Null values are ignored. A non-null HomeInfo shows the toolbar and location bar, hides the
     * error overlay and rebuilds everything through setData. setData may hide the location bar
     * again for a single-site user.
     */
    private val renderHomeInfo = Observer<HomeInfo?> {

        it?.let {
            rootViewBinding.toolbarLayout.visibility = View.VISIBLE
            rootViewBinding.locationLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                View.GONE
            LogEx.d("HomeFragment", "Home Info $it")
            setData(it)
        }
    }
    /**
     * Check-in results are only logged; the screen is not reloaded here.
     */
    private val renderCheckInInfo = Observer<CheckInInfo?> {

        it?.let {
            LogEx.d("HomeFragment", "CheckIn Info $it")
        }
    }
    /**
     * errorType is used as an index into NetworkErrorType.values(), so it must be a valid ordinal
     * of that enum, or the lookup throws. The message variants only toast. The layout variants
     * reconfigure the shared overlay. ServerError opens the logout dialog.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("HomeFragment", "error $it")
        val hostActivity = activity as Activity
        when (NetworkErrorType.values()[it.errorType]) {
            //No Internet Message
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(hostActivity, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            //No Internet Layout
            NetworkErrorType.NoInternetLayout -> {
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.btnTryagain.setBackgroundResource(R.drawable.buttonenablewithsolid)
                setSecondaryColorContainedButton(hostActivity, noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE

            }
            // No Data Message
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(hostActivity, it.msg, Toast.LENGTH_SHORT).show()
            }
            // No Data Layout
            NetworkErrorType.NoDataLayout -> {
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                // The layout params here are in pixels. This branch enlarges and stretches the
                // logo, and the NoInternetLayout branch does not reset that size.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            // No Response
            NetworkErrorType.NoResponse -> {
                Toast.makeText(hostActivity, it.msg, Toast.LENGTH_SHORT).show()
            }
            // Server Error and Logout
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(hostActivity)
            }
            // logic error
            NetworkErrorType.LogicError -> {
                Toast.makeText(hostActivity, it.msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }
    /**
     * While loading, the whole window ignores touches. Each true must be followed by a false, or
     * the screen stays untouchable.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("HomeFragment", "isViewLoading $it")
        when {
            it -> {
                rootViewBinding.progressBar.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            else -> {
                rootViewBinding.progressBar.visibility = View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }


    /**
     * Only starts the request. The result comes back asynchronously through homeDetailLiveData
     * (renderHomeInfo), and errors through onMessageError.
     */
    private fun setupCall() {
        viewModel.getHome()
    }

    /**
     * This runs for every home response. It resets all shared lists first, so repeated loads do
     * not duplicate rows or banners. The two category lists get their leading "All" back at the
     * same time.
     */
    private fun setData(homeInfo: HomeInfo) {
        packageNameList.clear()
        packageCategoryList.clear()
        packageCategoryList.add("All")
        cmsActivePackagesList.clear()
        cmsPackageCategoryList.clear()
        cmsPackageCategoryList.add("All")
        activePackagesList.clear()
        homeRowPayloads.clear()
        homeViewList.clear()
        milestonesList.clear()
        bodyBannersArray.clear()
        homeBannersArray.clear()
        moreBannersArray.clear()
        contentBannerData = null
        val sharedPref = PreferenceHelper.defaultPrefs(this.activity)
        val firstName = sharedPref.getString("firstName", null)
        siteName = sharedPref.getString("siteName", null) ?: ""
        siteId = sharedPref.getString("recentSiteID", null) ?: ""
        // siteCount defaults to -1 when it was never stored. Gson returns null for a null JSON
        // string, and the cast to SiteDetailsInfo then throws, so siteDetailsResponse must already
        // be in preferences.
        val siteDetailsResponse = sharedPref.getString("siteDetailsResponse", null)
        val siteCount = sharedPref.getInt("siteCount", -1)
        val gsonSiteDetailInfo = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailInfo =
            Gson().fromJson(siteDetailsResponse, gsonSiteDetailInfo) as SiteDetailsInfo
        /*(1)show multisite (2) hide multisite*/
        if (siteCount != 1) {
            rootViewBinding.locationLayout.visibility = View.VISIBLE
            rootViewBinding.view.visibility = View.VISIBLE
            rootViewBinding.itemsSwipeToRefresh.setProgressViewOffset(false, 400, 500);
        } else {
            rootViewBinding.locationLayout.visibility = View.GONE
            rootViewBinding.view.visibility = View.GONE
            rootViewBinding.itemsSwipeToRefresh.setProgressViewOffset(false, 280, 350);
        }
        topHeaderBlock(rootViewBinding, firstName, homeInfo)
        siteChangeBlock(rootViewBinding, siteName)
        homeInfo.cmsActivePackages?.let { itList ->
            cmsActivePackagesList.addAll(
                itList
            )
        }
        // Only entries with packageStatus "Active" add their category. Duplicate categories are
        // kept.
        if (cmsActivePackagesList.size > 0) {
            for (activePackage in cmsActivePackagesList) {
                if (activePackage.packageStatus == "Active") {
                    cmsPackageCategoryList.add(activePackage.packageCategory)
                }
            }
        }
        homeInfo.activePackages?.let { it ->
            activePackagesList.addAll(
                it
            )
        }
        // The package must be Active and belong to the current site. For example, an Active "Yoga"
        // package at the current site gives categories ["All","Yoga"] and adds its name to
        // packageNameList.
        if (activePackagesList.size > 0) {
            for (activePackage in activePackagesList) {
                if (activePackage.packageStatus == "Active" && activePackage.siteName == siteName) {
                    packageCategoryList.add(activePackage.packageCategory)
                    packageNameList.add(activePackage.packageName)
                }
            }
        }
        // Stored as JSON arrays; the category list's first element is always "All", for example
        // ["All","Yoga"].
        PreferenceHelper.set(sharedPref, "packagesCategoryList", Gson().toJson(packageCategoryList))
        PreferenceHelper.set(sharedPref, "packagesNameList", Gson().toJson(packageNameList))

        // With the news feed on, rows are built only after the CMS request finishes (in onNext or
        // onError). Otherwise createUI runs straight away, with every banner list empty.
        if (resources.getBoolean(R.bool.isNewsFeedAvailable)) {
            if (resources.getBoolean(R.bool.isCmsNavigation)) {
                // Passes the raw CMS package list, which may be null, to the host for its digital
                // feed.
                contentBannerListListener?.onSetDigitalNewsFeedList(
                    homeInfo.cmsActivePackages
                )
            }
            activity?.let {
                // The newsSandbox flag picks the preview-API request; without it, the
                // published-content request is used.
                if (it.resources.getBoolean(R.bool.newsSandbox)) {
                    getAllBanners(siteDetailInfo, homeInfo, it)
                } else {
                    getPublishBanners(siteDetailInfo, homeInfo, it)
                }
            }
        } else {
            createUI(siteDetailInfo, homeInfo)
        }

        // Each stored link is overwritten with "" before it is handled. That way a link runs only
        // once, even if handling it leads to another home load.
        val externalDeepLink = sharedPref.getString("externalDeepLink", null)
        if (externalDeepLink != null) {
            if (externalDeepLink.isNotEmpty()) {
                PreferenceHelper.set(sharedPref, "externalDeepLink", "")
                DeepLinkManager.handleExternalDeepLink(activity as Activity, Uri.parse(externalDeepLink))
            }
        }

        val pushDeepLink = sharedPref.getString("pushNotificationDeepLink", null)
        if (pushDeepLink != null) {
            if (pushDeepLink.isNotEmpty()) {
                PreferenceHelper.set(sharedPref, "pushNotificationDeepLink", "")
                DeepLinkManager.handleDynamicLink(activity as Activity, pushDeepLink)
            }
        }


    }

    /**
     * Uses the Contentful preview API with the preview token. The endpoint comes from the
     * "cmsEndpoint" preference, or from the string resource when that preference is missing. One
     * query asks for all four content types at once. Network work runs on the io scheduler and
     * callbacks run on the main thread, because they change views.
     */
    private fun getAllBanners(
        siteDetailInfo: SiteDetailsInfo,
        homeInfo: HomeInfo,
        activity: FragmentActivity
    ) {
        val spaceId: String = activity.resources.getString(R.string.newsSpaceID)
        val accessToken: String = activity.resources.getString(R.string.newsPreviewToken)
        val client = CDAClient.builder()
            .setSpace(spaceId)
            .setToken(accessToken)
            .preview()
            .setEndpoint(PreferenceHelper.defaultPrefs(activity).getString("cmsEndpoint", null) ?: activity.getString(R.string.cmsEndpoint))
            .build()
        // The subscription goes into bannerRequests, so onDestroyView cancels it and no callback
        // reaches a destroyed view.
        bannerRequests.add(client.observe(CDAEntry::class.java)
            .where("sys.contentType.sys.id[in]", "homeBanner,contentBanner,moreBanner,milestones")
            .all()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableSubscriber<CDAArray>() {
                // onComplete arrives after onNext, so the host receives the more-banner list only
                // once it has been filled.
                override fun onComplete() {
                    LogEx.e(TAG, "getAll Completed")
                    moreBannerListListener?.onSetMoreBannerList(moreBannersArray)
                }

                // On failure the rows are still built, just without CMS content, since setData has
                // already emptied the banner lists.
                override fun onError(e: Throwable) {
                    createUI(siteDetailInfo, homeInfo)
                }

                // Each emitted array is first sorted into the banner lists by createFeed; the rows
                // are built only after that.
                override fun onNext(entries: CDAArray) {
                    LogEx.e(TAG, "getAllBanners ${Gson().toJson(entries)}")
                    for (resource in entries.items()) {
                        val entry = resource as CDAEntry
                        createFeed(entry)
                    }
                    createUI(siteDetailInfo, homeInfo)
                }
            }))

    }

    /**
     * Same flow as getAllBanners, but against the published content: it uses newsToken and does
     * not call preview().
     */
    private fun getPublishBanners(
        siteDetailInfo: SiteDetailsInfo,
        homeInfo: HomeInfo,
        activity: FragmentActivity
    ) {
        //Retrieving data using contentful
        val spaceId: String = activity.resources.getString(R.string.newsSpaceID)
        val accessToken: String = activity.resources.getString(R.string.newsToken)
        val client = CDAClient.builder()
            .setSpace(spaceId)
            .setToken(accessToken)
            .setEndpoint(PreferenceHelper.defaultPrefs(activity).getString("cmsEndpoint", null) ?: activity.getString(R.string.cmsEndpoint))
            .build()
        bannerRequests.add(client.observe(CDAEntry::class.java)
            .where("sys.contentType.sys.id[in]", "homeBanner,contentBanner,moreBanner,milestones")
            .all()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableSubscriber<CDAArray>() {
                override fun onComplete() {
                    LogEx.e(TAG, "getPublish Completed ${moreBannersArray.toString()}")
                    moreBannerListListener?.onSetMoreBannerList(moreBannersArray)
                }

                override fun onError(e: Throwable) {
                    createUI(siteDetailInfo, homeInfo)
                }

                override fun onNext(entries: CDAArray) {
                    LogEx.e(TAG, "getPublishBanners ${Gson().toJson(entries)}")
                    for (resource in entries.items()) {
                        val entry = resource as CDAEntry
                        createFeed(entry)
                    }
                    createUI(siteDetailInfo, homeInfo)
                }
            }))


    }

    /**
     * Dispatches on the entry's content type id; ids other than these four are ignored. For
     * "contentBanner" the last entry received wins. Milestones are kept without any filtering.
     */
    private fun createFeed(article: CDAEntry) {
        when (article.contentType().id()) {
            "homeBanner" -> {
                val homeBannerInfo = HomeBannerInfo(article)
                checkHomeBanner(homeBannerInfo, packageCategoryList)
            }
            "contentBanner" -> {
                contentBannerData = ContentBannerInfo(article)
            }
            "moreBanner" -> {
                val moreBannerInfo = MoreBannerInfo(article)
                checkMoreBanner(moreBannerInfo, packageCategoryList)
            }
            "milestones" -> {
                val milestoneInfo = MilestonesInfo(article)
                milestonesList.add(milestoneInfo)
            }
        }
    }

    /**
     * Same rules as checkHomeBanner, but a match goes only to moreBannersArray, and only for the
     * three BannerType values Banner31, Banner21 and Banner41. The location test must pass first:
     * the location slugs must contain "All" or the current siteName. A null or empty slug list
     * drops the banner.
     */
    private fun checkMoreBanner(moreBannerInfo: MoreBannerInfo, packageCategoryList: ArrayList<String>) {
        val slugList = moreBannerInfo.locationSlugArray
        if (slugList != null && slugList.size > 0) {
            if (slugList.filter { it == "All" || it == siteName }.isNotEmpty()) {

                val packageNameArray = moreBannerInfo.packageNameArray

                if (packageNameArray != null && packageNameArray.size > 0) {
                    if (packageNameList.size > 0) {
                        if (packageNameArray.intersect(
                                packageNameList.toSet()
                            ).isNotEmpty()
                        ) {
                            if (moreBannerInfo.bannerType == BannerType.Banner31.value || moreBannerInfo.bannerType == BannerType.Banner21.value || moreBannerInfo.bannerType == BannerType.Banner41.value) {
                                moreBannersArray.add(moreBannerInfo)
                            }
                            // A package-name match ends the check even when the banner type is not
                            // one of the three, so the category test is never tried for that
                            // banner.
                            return
                        }
                    }
                }
                // Fallback when there is no package-name match. For example, with categories
                // ["All","Pilates"], a slugArray ["Pilates"] or ["All"] matches, while ["Spin"]
                // does not.
                val packageSlugList = moreBannerInfo.slugArray
                if (packageSlugList != null && packageSlugList.size > 0 && packageCategoryList.isNotEmpty()) {
                    if (packageSlugList.intersect(packageCategoryList.toSet()).isNotEmpty()) {
                        if (moreBannerInfo.bannerType == BannerType.Banner31.value || moreBannerInfo.bannerType == BannerType.Banner21.value || moreBannerInfo.bannerType == BannerType.Banner41.value) {
                            moreBannersArray.add(moreBannerInfo)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * A banner is kept only when its location slugs hold "All" or siteName, and then either its
     * package names overlap packageNameList or its category slugs overlap packageCategoryList. The
     * package-name test runs first. A match puts a BannerHeadline banner in homeBannersArray and a
     * Banner31/21/41 banner in bodyBannersArray. Banners of any other type are dropped.
     */
    private fun checkHomeBanner(
        homeBannerInfo: HomeBannerInfo,
        packageCategoryList: ArrayList<String>
    ) {
        val slugList = homeBannerInfo.locationSlugArray
        if (slugList != null && slugList.size > 0) {
            if (slugList.filter { it == "All" || it == siteName }.isNotEmpty()) {
                val packageNameArray = homeBannerInfo.packageNameArray
                if (packageNameArray != null && packageNameArray.size > 0) {
                    if (packageNameList.size > 0) {
                        if (packageNameArray.intersect(
                                packageNameList.toSet()
                            ).isNotEmpty()
                        ) {
                            if (homeBannerInfo.bannerType == BannerType.BannerHeadline.value) {
                                homeBannersArray.add(homeBannerInfo)
                            } else if (homeBannerInfo.bannerType == BannerType.Banner31.value || homeBannerInfo.bannerType == BannerType.Banner21.value || homeBannerInfo.bannerType == BannerType.Banner41.value) {
                                bodyBannersArray.add(homeBannerInfo)
                            }
                            // Any package-name match returns here, whether or not the banner type
                            // was added.
                            return
                        }
                    }
                }
                val packageSlugList = homeBannerInfo.slugArray
                if (packageSlugList != null && packageSlugList.size > 0 && packageCategoryList.isNotEmpty()) {
                    if (packageSlugList.intersect(packageCategoryList.toSet())
                            .isNotEmpty()
                    ) {
                        if (homeBannerInfo.bannerType == BannerType.BannerHeadline.value) {
                            homeBannersArray.add(homeBannerInfo)
                            return
                        } else if (homeBannerInfo.bannerType == BannerType.Banner31.value || homeBannerInfo.bannerType == BannerType.Banner21.value || homeBannerInfo.bannerType == BannerType.Banner41.value) {
                            bodyBannersArray.add(homeBannerInfo)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Rows are appended in a fixed order: failed payment, one row per on-hold package, pending
     * agreement, headline banners, packages, sessions, content banner, body banners, stats,
     * milestones, quick access. Each row adds its HomeViewType ordinal to homeViewList and a
     * one-key map to homeRowPayloads, so both lists keep the same length and index. Nothing is
     * cleared here, so setData must clear both lists before this runs.
     */
    private fun createUI(siteDetailInfo: SiteDetailsInfo, homeInfo: HomeInfo) {
        val isNewsFeedAvailable = resources.getBoolean(R.bool.isNewsFeedAvailable)
        // Rows whose payload is "" carry no data; the adapter is given homeInfo as well.
        if (homeInfo.failedPayments.isNotEmpty()) {
            homeViewList.add(HomeViewType.TYPE_FAILED_PAYMENT.ordinal)
            val mHashMap = HashMap<Int, Any>()
            mHashMap[HomeViewType.TYPE_FAILED_PAYMENT.ordinal] = ""
            homeRowPayloads.add(mHashMap)
        }
        // In "activePackage" mode, each package with status "onHold" gets its own row with that
        // package as payload. For example, two on-hold packages give two rows. Outside this mode,
        // the generic packages row below is added instead.
        if(homeInfo.packages == "activePackage"){
            homeInfo.activePackages?.let {
                it.filter { activePackages ->
                    activePackages.packageStatus  == "onHold"
                }.let { listOfOnHoldPackages->
                    if(listOfOnHoldPackages.isNotEmpty()) {
                        for(listItem in listOfOnHoldPackages){
                            homeViewList.add(HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal)
                            val mHashMap = HashMap<Int, Any>()
                            mHashMap[HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal] = listItem
                            homeRowPayloads.add(mHashMap)
                        }
                    }
                }
            }
        }
        if (homeInfo.pendingAgreement.isNotEmpty()) {
            homeViewList.add(HomeViewType.TYPE_PENDING_AGREEMENT.ordinal)
            val mHashMap = HashMap<Int, Any>()
            mHashMap[HomeViewType.TYPE_PENDING_AGREEMENT.ordinal] = ""
            homeRowPayloads.add(mHashMap)
        }
        LogEx.d("Home Banner count=", "${homeBannersArray.size}")
        //Home Banner
        if (isNewsFeedAvailable && homeBannersArray.size > 0) {
            for (homeBannerInfo in homeBannersArray) {
                homeViewList.add(HomeViewType.TYPE_HOME_BANNER.ordinal)
                val mHashMap = HashMap<Int, Any>()
                mHashMap[HomeViewType.TYPE_HOME_BANNER.ordinal] = homeBannerInfo
                homeRowPayloads.add(mHashMap)
            }
        }
        // This is the complement of the "activePackage" check above, so exactly one of the two
        // package sections is built.
        if(homeInfo.packages != "activePackage"){
            homeViewList.add(HomeViewType.TYPE_PACKAGES.ordinal)
            val mHashMap = HashMap<Int, Any>()
            mHashMap[HomeViewType.TYPE_PACKAGES.ordinal] = ""
            homeRowPayloads.add(mHashMap)
        }

        if (!siteDetailInfo.exploreClasses && !siteDetailInfo.explorePrivates && !siteDetailInfo.exploreWorkshop) {
            homeViewList.add(HomeViewType.TYPE_SESSIONS.ordinal)
            val mHashMap = HashMap<Int, Any>()
            mHashMap[HomeViewType.TYPE_SESSIONS.ordinal] = ""

            homeRowPayloads.add(mHashMap)
        } else {
            homeViewList.add(HomeViewType.TYPE_SESSIONS.ordinal)
            val mHashMap = HashMap<Int, Any>()
            mHashMap[HomeViewType.TYPE_SESSIONS.ordinal] = ""

            homeRowPayloads.add(mHashMap)
        }
        //Content Banner
        if (isNewsFeedAvailable) {
            contentBannerData?.let {
                // The content banner needs a non-empty image. It is also skipped when the current
                // siteName appears in excludedLocations; a null excludedLocations list allows
                // every site.
                if (it.image.isNotEmpty()) {
                    if (it.excludedLocations != null) {
                        if (it.excludedLocations!!.filter { excludedLocation -> excludedLocation == siteName }
                            .isNullOrEmpty()) {
                            addContentBanner(it)
                        }
                    } else {
                        addContentBanner(it)
                    }
                }
            }
        }
        LogEx.d("Body Banner count=", "${bodyBannersArray.size}")
        //Body Banner
        if (isNewsFeedAvailable && bodyBannersArray.size > 0) {

            for (homeBannerInfo in bodyBannersArray) {
                homeViewList.add(HomeViewType.TYPE_BODY_BANNER.ordinal)
                val mHashMap = HashMap<Int, Any>()
                mHashMap[HomeViewType.TYPE_BODY_BANNER.ordinal] = homeBannerInfo
                homeRowPayloads.add(mHashMap)
            }
        }
        // A negative stat means no value. The row is added if at least one of the three is zero or
        // more. For example, -1, -1, 0 still adds it, while all -1 does not.
        if (homeInfo.statsLifetime >= 0 || homeInfo.statsLast30 >= 0 || homeInfo.statsWeekly >= 0) {
            homeViewList.add(HomeViewType.TYPE_STATS.ordinal)
            val mHashMap = HashMap<Int, Any>()
            mHashMap[HomeViewType.TYPE_STATS.ordinal] = ""
            homeRowPayloads.add(mHashMap)
        }

        //Milestones Banner
        if (isNewsFeedAvailable) {
            // All milestones share a single row, and the whole list is its payload.
            if (milestonesList.size > 0) {
                homeViewList.add(HomeViewType.TYPE_MILESTONE.ordinal)
                val mHashMap = HashMap<Int, Any>()
                mHashMap[HomeViewType.TYPE_MILESTONE.ordinal] = milestonesList
                homeRowPayloads.add(mHashMap)
            }
        }

        // The quick access row is added only when referFriend is true.
        if(!siteDetailInfo.referFriend){
        }else{
            homeViewList.add(HomeViewType.TYPE_QUICK_ACCESS.ordinal)
            val mHashMap = HashMap<Int, Any>()
            mHashMap[HomeViewType.TYPE_QUICK_ACCESS.ordinal] = ""
            homeRowPayloads.add(mHashMap)
        }
        // A new adapter is created and set on every build, replacing the previous one. With no
        // activity, no adapter is set.
        activity?.let {
            homeAdapter =
                HomeAdapter(
                    it,
                    homeViewList,
                    homeInfo,
                    homeRowPayloads,
                    switchFragmentListener,
                    contentBannerListListener,
                    this
                )
            rootViewBinding.recyclerViewHome.adapter = homeAdapter
        }
    }

    /**
     * Adds one content banner row, keeping homeViewList and homeRowPayloads at the same length.
     */
    private fun addContentBanner(contentBannerInfo: ContentBannerInfo) {
        homeViewList.add(HomeViewType.TYPE_CONTENT_BANNER.ordinal)
        val mHashMap = HashMap<Int, Any>()
        mHashMap[HomeViewType.TYPE_CONTENT_BANNER.ordinal] = contentBannerInfo
        homeRowPayloads.add(mHashMap)
    }

    /**
     * Styles the header and wires both check-in buttons for this homeInfo. It runs on every
     * setData, so the listeners always capture the latest response.
     */
    private fun topHeaderBlock(
        rootViewBinding: FragmentHomeBinding,
        firstName: String?,
        homeInfo: HomeInfo
    ) {
        val hostActivity = activity as Activity
        rootViewBinding.toolbarLayout.visibility = View.VISIBLE
        rootViewBinding.toolbarLayout.setBackgroundColor(
            Color.parseColor(
                ColorHelper.primaryColor
            )
        )
        rootViewBinding.accountHolderName.text = firstName
        // White with alpha 80 out of 255 gives a translucent background with a corner radius of
        // 75.
        rootViewBinding.contactLessCheckInLayout.setRectangleContainedDrawable(
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                80
            ), 75f
        )
        rootViewBinding.checkInLayout.setRectangleContainedDrawable(
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                80
            ), 75f
        )
        // The barcode check-in button is shown only when homeInfo carries a barcode.
        if (homeInfo.barcode.isEmpty()) {
            rootViewBinding.checkInLayout.visibility = View.GONE
        } else {
            rootViewBinding.checkInLayout.visibility = View.VISIBLE
        }
        if (resources.getBoolean(R.bool.isContactLessCheckIn)) {
            rootViewBinding.contactLessCheckInLayout.visibility = View.VISIBLE
        }else {
            rootViewBinding.contactLessCheckInLayout.visibility = View.GONE
        }

        // Contactless check-in. Failed payments block it. Otherwise only the first entry of
        // nextBooking is looked at. An already checked-in booking gets a dialog. A Booked session
        // dated today opens the scanner if it falls inside the check-in window. Every other case
        // goes to showGeneralCheckin with a matching message. nextBooking must be non-null here.
        rootViewBinding.contactLessCheckInLayout.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                if (homeInfo.failedPayments.isNotEmpty()) {
                    showAlertdialog( hostActivity, resources.getString(R.string.labelCustomDialogTitle),
                        resources.getString(R.string.labelCustomDialogFailedPaymentsCheckingIn))
                }
                else{
                    if (homeInfo.nextBooking!!.size > 0) {
                        if (homeInfo.nextBooking!![0].bookingStatus == SessionBookStatus.CheckedIn.value) {
                            showAlertdialog(hostActivity,  resources.getString(R.string.labelCustomDialogTitle),
                                resources.getString(R.string.labelAlreadyCheckedIn))
                        }
                        else if (homeInfo.nextBooking!![0].bookingStatus == SessionBookStatus.Booked.value) {
                            // Compared as strings, so sessionDate must use the same format that
                            // currentDate() returns.
                            if (homeInfo.nextBooking!![0].sessionDate == currentDate()) {
                                val startTime =
                                    homeInfo.nextBooking!![0].sessionDate + " " + homeInfo.nextBooking!![0].startTime
                                val endTime =
                                    homeInfo.nextBooking!![0].sessionDate + " " + homeInfo.nextBooking!![0].endTime
                                val formatStartTime = convertDateLocalTimeHome(
                                    startTime,
                                    DateFormat.CalendarDateFormat.value,
                                    homeInfo.nextBooking!![0].timezone
                                )
                                val formatEndTime = convertDateLocalTimeHome(
                                    endTime,
                                    DateFormat.CalendarDateFormat.value,
                                    homeInfo.nextBooking!![0].timezone
                                )
                                val sessionTime =
                                    calculateStartTimeDiff(
                                        formatStartTime,
                                        homeInfo.nextBooking!![0].timezone
                                    )
                                val sessionEndTime =
                                    calculateStartTimeDiff(
                                        formatEndTime,
                                        homeInfo.nextBooking!![0].timezone
                                    )
                                // Worked cases of the window. A start 45 ahead gives 45, which
                                // opens the scanner. A start 150 ahead is over 120, leaving 0. A
                                // session that started 10 ago and ends 50 ahead gives 50, which
                                // opens the scanner. A session already ended gives 0. A window of
                                // 0 falls back to general check-in.
                                var checkInWindowMinutes = 0
                                if (sessionTime > 0) {
                                    if (sessionTime <= 120) {
                                        checkInWindowMinutes = sessionTime.toInt()
                                    }
                                } else if (sessionTime <= 0) {
                                    if (sessionEndTime.toInt() > 0) {
                                        checkInWindowMinutes = sessionEndTime.toInt()
                                    }
                                }

                                if (checkInWindowMinutes > 0) {
                                    val activityIntent = Intent(hostActivity, QRCodeScanActivity::class.java)
                                    hostActivity.startActivity(activityIntent)
                                    hostActivity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
                                } else {
                                        showGeneralCheckin(hostActivity,
                                            homeInfo,
                                            resources.getString(R.string.labelGeneralCheckInTitle),
                                            resources.getString(R.string.labelNoSessionBooked2Hrs))
                                }
                            } else {
                                showGeneralCheckin(hostActivity,
                                    homeInfo,
                                    resources.getString(R.string.labelGeneralCheckInTitle),
                                    resources.getString(R.string.labelCustomDialogNoSessionBookedCheckingIn))
                            }
                        } else {
                            showGeneralCheckin(hostActivity,
                                homeInfo,
                                resources.getString(R.string.labelGeneralCheckInTitle),
                                resources.getString(R.string.labelCustomDialogMembershipCheckingIn))
                        }
                    } else {
                        showGeneralCheckin(hostActivity,
                            homeInfo,
                            resources.getString(R.string.labelGeneralCheckInTitle),
                            resources.getString(R.string.labelCustomDialogMembershipCheckingIn))
                    }
                }
            }
        })
        rootViewBinding.checkInLayout.setOnClickListener(
            CheckInClickListener(
                hostActivity,
                homeInfo
            )
        )
    }

    /**
     * Opens the scanner when at least one active package's sessionType contains the given title
     * text. Otherwise it shows errorMessage in a dialog. activePackages must be non-null, because
     * of the !! before size.
     */
    private fun showGeneralCheckin(activity: Activity, homeInfo: HomeInfo, generalCheckinTitle: String,errorMessage: String) {
        if (homeInfo.activePackages?.size!! > 0) {
            if (homeInfo.activePackages!!.filter { it.sessionType.contains(generalCheckinTitle) }
                    .isNotEmpty())
            {
                val activityIntent =
                    Intent(activity, QRCodeScanActivity::class.java)
                activity.startActivity(activityIntent)
                activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
            } else {
                showAlertdialog( activity, resources.getString(R.string.labelCustomDialogTitle),errorMessage)
            }
        } else {
            showAlertdialog(  activity, resources.getString(R.string.labelCustomDialogTitle),errorMessage )
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through the cross button. The window
     * background is made transparent after show(), so that the custom layout's own shape is what
     * shows.
     */
    private fun showAlertdialog(   activity: Activity, titleText: String, messageText: String){
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_dialog_layout)
        val title = dialog.findViewById<TextView>(R.id.title)
        title.setText(titleText)
        val crossBtn = dialog.findViewById<ImageView>(R.id.crossBtn)
        val subtitle = dialog.findViewById<TextView>(R.id.message)
        subtitle.setText(messageText)
        crossBtn.setOnClickListener(
            DialogCloseListener(
                dialog
            )
        )
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Shows the current site name and wires the change-site and notification buttons to the host
     * activity.
     */
    private fun siteChangeBlock(rootViewBinding: FragmentHomeBinding, siteName: String) {
        val hostActivity = activity as Activity
        rootViewBinding.locationName.text = siteName
        rootViewBinding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootViewBinding.change.setOnClickListener(SiteChangeListener(hostActivity))
        rootViewBinding.notificationImage.setOnClickListener(
            NotificationClickListener(
                hostActivity
            )
        )
    }

    /**
     * Each new view starts with fresh lists, with "All" back at the head of both category lists.
     * moreBannersArray is not replaced here; setData clears it before each load.
     */
    private fun initComponents(rootView: FragmentHomeBinding, activity: Activity) {
        milestonesList = arrayListOf<MilestonesInfo>()
        packageNameList = arrayListOf<String>()
        packageCategoryList = arrayListOf<String>("All")
        cmsPackageCategoryList = arrayListOf<String>("All")
        cmsActivePackagesList = arrayListOf<ActivePackages>()
        activePackagesList = arrayListOf<ActivePackages>()
        homeViewList = ArrayList()
        homeRowPayloads = ArrayList()
        bodyBannersArray = arrayListOf<HomeBannerInfo>()
        homeBannersArray = arrayListOf<HomeBannerInfo>()
        rootView.recyclerViewHome.layoutManager = LinearLayoutManager(activity)
        rootView.recyclerViewHome.itemAnimator = DefaultItemAnimator()
        // The swipe spinner stops at once. Loading is then shown by the progress bar through
        // isViewLoadingObserver.
        rootView.itemsSwipeToRefresh.setOnRefreshListener {
            setupCall()
            rootView.itemsSwipeToRefresh.isRefreshing = false
        }
        noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                setupCall()
            }
        })
    }

    /**
     * Reloads home when request 2001 returns RESULT_OK. The ViewModel is created first if the view
     * has not set it up yet. Any exception is printed and the reload is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            try {
                if (!this::viewModel.isInitialized) {
                    activity?.let {
                        viewModel = ViewModelProvider(
                            this,
                            MyViewModelFactory(it.application)
                        ).get(HomeViewModel::class.java)
                    }
                }
                viewModel.getHome()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs when the host shows or hides this fragment. On show, a pending "reloadHome" flag sets
     * reloadDigital when both CMS flags are on, and shows any stored check-in message once. It
     * then resets both keys and reloads home.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        var activity = activity as Activity
        if (!hidden) {

            val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            var reloadHome = sharedPref.getBoolean("reloadHome", false)
            val siteCount = sharedPref.getInt("siteCount", -1)
            if (reloadHome) {
                var mIsCmsNavigation = resources.getBoolean(R.bool.isCmsNavigation)
                var isNewsFeedAvailable = resources.getBoolean(R.bool.isNewsFeedAvailable)
                if(mIsCmsNavigation && isNewsFeedAvailable)
                    PreferenceHelper.set(sharedPref,"reloadDigital",true)

                if ( sharedPref.getString("checkInStatusMsg", null).isNullOrEmpty().not()){
                    // Show toast and remove value
                    sharedPref.getString("checkInStatusMsg", null)?.let {
                        // Uses the same siteCount test as setData, so the toast offset matches the
                        // header height: multisite uses 390, single site 280.
                        if(siteCount != 1)
                            MethodHelper.showColorToastCheckIn(activity, it, R.color.green,390)
                        else
                            MethodHelper.showColorToastCheckIn(activity, it, R.color.green,280);
                    }
                    PreferenceHelper.set(sharedPref, "checkInStatusMsg","")
                }
                PreferenceHelper.set(sharedPref, "reloadHome",false)
                if (!this::viewModel.isInitialized) {
                    activity?.let {
                        viewModel = ViewModelProvider(
                            this,
                            MyViewModelFactory(it.application)
                        ).get(HomeViewModel::class.java)
                    }
                }
                viewModel.getHome()
            }
            LogEx.d(TAG, "homefragment shown")
        } else {
            LogEx.d(TAG, "homefragment hide")
        }

    }

    /**
     * Called through CheckInHomeListener. The result arrives through checkInLiveData, which only
     * logs it.
     */
    override fun postCheckIn(bookingId: String) {
        viewModel.postCheckIn(bookingId)
    }
}
