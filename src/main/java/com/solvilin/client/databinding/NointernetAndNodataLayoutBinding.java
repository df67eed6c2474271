/*
 * Gives typed access to the views of nointernet_and_nodata_layout. inflate inflates the layout and
 * passes its root to bind, which looks up the six required ids in order and returns a binding only
 * when all are present. The first missing id makes bind throw a NullPointerException with its
 * resource name. The root must be a RelativeLayout for the final cast.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilin.client.R;

/**
 * Holds the views of nointernet_and_nodata_layout. The error layout is a child of the root, so
 * binding a layout that includes this one finds the same views.
 */
public final class NointernetAndNodataLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final LinearLayout noInternetAndNoDataErrorLayout;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final LinearLayout purchasePackageLayout;

  /**
   * Private: instances come only from bind, after each view has been found.
   */
  private NointernetAndNodataLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryagain,
      @NonNull LinearLayout noInternetAndNoDataErrorLayout,
      @NonNull TextView noInternetDescription,
      @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle,
      @NonNull LinearLayout purchasePackageLayout) {
    this.rootView = rootView;
    this.btnTryagain = btnTryagain;
    this.noInternetAndNoDataErrorLayout = noInternetAndNoDataErrorLayout;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.purchasePackageLayout = purchasePackageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params without attaching. A true attachToParent then
    // adds the root itself and so requires a non-null parent.
    View root = inflater.inflate(R.layout.nointernet_and_nodata_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Breaking out leaves id at the failed lookup for the message after the block.
    missingId: {
      id = R.id.btnTryagain;
      // Each id should appear once under the root, because findViewById returns the first match in
      // the subtree.
      Button btnTryagain = rootView.findViewById(id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.noInternetAndNoDataErrorLayout;
      LinearLayout noInternetAndNoDataErrorLayout = rootView.findViewById(id);
      if (noInternetAndNoDataErrorLayout == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = rootView.findViewById(id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = rootView.findViewById(id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = rootView.findViewById(id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.purchasePackageLayout;
      LinearLayout purchasePackageLayout = rootView.findViewById(id);
      if (purchasePackageLayout == null) {
        break missingId;
      }

      // All six were found. The cast throws ClassCastException when the root is some other layout
      // type.
      return new NointernetAndNodataLayoutBinding((RelativeLayout) rootView, btnTryagain, noInternetAndNoDataErrorLayout, noInternetDescription, noInternetLogo, noInternetTitle, purchasePackageLayout);
    }
    // The failed id as package:type/name, for example ending in id/btnTryagain when the retry
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
