package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import java.io.Serializable

/**
 * CMS entries, read from their Contentful fields. locationSlug lists the sites a banner targets
 * ("All" for every site), packageName and packageSlug the package names and categories.
 */
open class HomeBannerInfo(entry: CDAEntry) {
    val title: String = entry.getField<String>("title") ?: ""
    val bannerType: String = entry.getField<String>("bannerType") ?: ""
    val image: String = entry.getField<CDAAsset>("image")?.url() ?: ""
    val locationSlugArray: ArrayList<String>? = entry.getField("locationSlug")
    val packageNameArray: ArrayList<String>? = entry.getField("packageName")
    val slugArray: ArrayList<String>? = entry.getField("packageSlug")
}

class MoreBannerInfo(entry: CDAEntry) : HomeBannerInfo(entry)

class ContentBannerInfo(entry: CDAEntry) {
    val title: String = entry.getField<String>("title") ?: ""
    val image: String = entry.getField<CDAAsset>("image")?.url() ?: ""
    val excludedLocations: ArrayList<String>? = entry.getField("excludedLocations")
}

class MilestonesInfo(entry: CDAEntry) : Serializable {
    val title: String = entry.getField<String>("title") ?: ""
    val text: String = entry.getField<String>("text") ?: ""
}
