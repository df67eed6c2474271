package com.solvilin.client.view.fragment

/** The rows of the home list, in the order createUI adds them. */
enum class HomeViewType {
    TYPE_FAILED_PAYMENT,
    TYPE_PACKAGE_ON_HOLD,
    TYPE_PENDING_AGREEMENT,
    TYPE_HOME_BANNER,
    TYPE_PACKAGES,
    TYPE_SESSIONS,
    TYPE_CONTENT_BANNER,
    TYPE_BODY_BANNER,
    TYPE_STATS,
    TYPE_MILESTONE,
    TYPE_QUICK_ACCESS,
}

/** A CMS banner's bannerType field. */
enum class BannerType(val value: String) {
    BannerHeadline("headline"),
    Banner31("3x1"),
    Banner21("2x1"),
    Banner41("4x1"),
}
