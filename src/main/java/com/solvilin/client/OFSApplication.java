package com.solvilin.client;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application. It keeps the application context where the view models and
 * helpers, which have no context of their own, read it.
 */
public class OFSApplication extends Application {

  public static Context context;

  public static Context getContext() {
    return context;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = getApplicationContext();
  }
}
