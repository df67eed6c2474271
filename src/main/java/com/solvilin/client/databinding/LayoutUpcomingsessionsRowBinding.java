/*
 * Wraps the layout_upcomingsessions_row view tree in a holder whose public fields point straight
 * at its child views, so callers can fill the row without repeated id lookups. Both inflate
 * overloads end in bind, which resolves every child by id once and throws on the first one absent.
 * When every child is found, bind hands all references to the private constructor. The holder
 * keeps no other state and belongs to the one view tree it was built from.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilin.client.R;

/**
 * Instances come only from bind or inflate, since the constructor is private.
 */
public final class LayoutUpcomingsessionsRowBinding implements ViewBinding {
  /**
   * Same object as sessionRowLayout, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView sessionDate;

  @NonNull
  public final TextView sessionName;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it is the same view
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout sessionRowLayout;

  @NonNull
  public final TextView sessionSiteName;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView sessionTimeTableLabel;

  @NonNull
  public final Button spotNumber;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final View viewLine;

  /**
   * Only stores references; bind has already checked each one for null before calling.
   */
  private LayoutUpcomingsessionsRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnBook,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView sessionDate, @NonNull TextView sessionName,
      @NonNull LinearLayout sessionRowLayout, @NonNull TextView sessionSiteName,
      @NonNull TextView sessionStatus, @NonNull TextView sessionTimeTableLabel,
      @NonNull Button spotNumber, @NonNull TextView startTime, @NonNull TextView textStatus,
      @NonNull LinearLayout thirdLayout, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.sessionDate = sessionDate;
    this.sessionName = sessionName;
    this.sessionRowLayout = sessionRowLayout;
    this.sessionSiteName = sessionSiteName;
    this.sessionStatus = sessionStatus;
    this.sessionTimeTableLabel = sessionTimeTableLabel;
    this.spotNumber = spotNumber;
    this.startTime = startTime;
    this.textStatus = textStatus;
    this.thirdLayout = thirdLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that inflate produced or that was handed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutUpcomingsessionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpcomingsessionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the row's own root; a non-null parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_upcomingsessions_row, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpcomingsessionsRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Each step sets id before searching, so when a break leaves the block id still names the view
    // not found. For example, if btnBook exists but firstLayout does not, id is R.id.firstLayout
    // at the break and the exception names that resource.
    missingId: {
      id = R.id.btnBook;
      Button btnBook = rootView.findViewById(id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.sessionDate;
      TextView sessionDate = rootView.findViewById(id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = rootView.findViewById(id);
      if (sessionName == null) {
        break missingId;
      }

      // Runs only after the five lookups above succeed, and throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout sessionRowLayout = (LinearLayout) rootView;

      id = R.id.sessionSiteName;
      TextView sessionSiteName = rootView.findViewById(id);
      if (sessionSiteName == null) {
        break missingId;
      }

      id = R.id.sessionStatus;
      TextView sessionStatus = rootView.findViewById(id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.sessionTimeTableLabel;
      TextView sessionTimeTableLabel = rootView.findViewById(id);
      if (sessionTimeTableLabel == null) {
        break missingId;
      }

      id = R.id.spotNumber;
      Button spotNumber = rootView.findViewById(id);
      if (spotNumber == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every id lookup above returned non-null.
      return new LayoutUpcomingsessionsRowBinding((LinearLayout) rootView, btnBook, firstLayout,
          secondLayout, sessionDate, sessionName, sessionRowLayout, sessionSiteName, sessionStatus,
          sessionTimeTableLabel, spotNumber, startTime, textStatus, thirdLayout, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it passes through bind and both inflate overloads without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
