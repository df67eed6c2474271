package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/** Creates the app's AndroidViewModels with the application. */
class MyViewModelFactory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application)
