/*
 * Gives typed access to the views of fragment_home. Either inflate overload inflates the layout
 * and hands its root to bind. bind looks up the twelve required ids one after another and builds
 * the binding only when every one is found, so no field is ever null. If any lookup fails, bind
 * throws a NullPointerException naming the first missing id, and the layout's root must be a
 * RelativeLayout for the final cast to succeed.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solvilin.client.R;

/**
 * Holds the views of fragment_home. Its include of nointernet_and_nodata_layout carries no id, so
 * NointernetAndNodataLayoutBinding binds those views from this root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountHolderName;

  @NonNull
  public final TextView change;

  @NonNull
  public final LinearLayout checkInLayout;

  @NonNull
  public final LinearLayout contactLessCheckInLayout;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewHome;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Bound from the id named view and typed only as View.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way in and each argument has already passed its null check.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountHolderName,
      @NonNull TextView change,
      @NonNull LinearLayout checkInLayout,
      @NonNull LinearLayout contactLessCheckInLayout,
      @NonNull SwipeRefreshLayout itemsSwipeToRefresh,
      @NonNull LinearLayout locationLayout,
      @NonNull TextView locationName,
      @NonNull ImageView notificationImage,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewHome,
      @NonNull LinearLayout toolbarLayout,
      @NonNull View view) {
    this.rootView = rootView;
    this.accountHolderName = accountHolderName;
    this.change = change;
    this.checkInLayout = checkInLayout;
    this.contactLessCheckInLayout = contactLessCheckInLayout;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.notificationImage = notificationImage;
    this.progressBar = progressBar;
    this.recyclerViewHome = recyclerViewHome;
    this.toolbarLayout = toolbarLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached. A true attachToParent then adds it by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // A break from this labeled block skips the return below and falls through to the throw, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.accountHolderName;
      // findViewById searches the whole subtree, so a view inside an include without an id is
      // found too.
      TextView accountHolderName = rootView.findViewById(id);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = rootView.findViewById(id);
      if (change == null) {
        break missingId;
      }

      id = R.id.checkInLayout;
      LinearLayout checkInLayout = rootView.findViewById(id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.contactLessCheckInLayout;
      LinearLayout contactLessCheckInLayout = rootView.findViewById(id);
      if (contactLessCheckInLayout == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = rootView.findViewById(id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.notificationImage;
      ImageView notificationImage = rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewHome;
      RecyclerView recyclerViewHome = rootView.findViewById(id);
      if (recyclerViewHome == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentHomeBinding((RelativeLayout) rootView, accountHolderName, change, checkInLayout, contactLessCheckInLayout, itemsSwipeToRefresh, locationLayout, locationName, notificationImage, progressBar, recyclerViewHome, toolbarLayout, view);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, for
    // example ending in id/progressBar when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
