/*
 * Each provide call builds a fresh Retrofit and the requested service from it. A changed
 * apiBaseUrl preference therefore reaches the next service created, while services already made
 * keep the old URL.
 */
package com.solvilin.client.data.providers

import android.content.Context
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the back end's Retrofit services on the base URL of the "apiBaseUrl" setting. */
object RepositoryProvider {

    /**
     * A stored preference wins over the string resource, which is used when the key is absent.
     * Retrofit rejects a base URL that does not end in "/", and Gson converts bodies both ways.
     */
    private fun retrofit(context: Context): Retrofit = Retrofit.Builder()
        .baseUrl(PreferenceHelper.defaultPrefs(context).getString("apiBaseUrl", null) ?: context.getString(R.string.apiBaseUrl))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun provideGetRepository(context: Context): GetRepository = retrofit(context).create(GetRepository::class.java)

    fun providePostRepository(context: Context): PostRepository = retrofit(context).create(PostRepository::class.java)
}
