/*
 * Binds the upcoming_session_block view tree to typed fields for its child layouts, text views,
 * buttons, image and divider views, so callers can fill and show or hide them directly. inflate
 * builds the tree and delegates to bind, which looks up each child by id in a fixed order. bind
 * throws on the first missing id; when all are found, the private constructor stores them. Every
 * public field here comes from an id lookup, so the root is reachable only through getRoot.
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
 * Created only by inflate or bind, because the constructor is private.
 */
public final class UpcomingSessionBlockBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the received view to LinearLayout only when building the
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final Button btnExplore;

  @NonNull
  public final TextView checkIn;

  /**
   * Declared as RelativeLayout, so if the layout gives this id to a different view class, bind
   * fails with ClassCastException instead of a missing-view message.
   */
  @NonNull
  public final RelativeLayout checkinStatusLayout;

  @NonNull
  public final TextView classStartTime;

  @NonNull
  public final LinearLayout noFutureBookingLayout;

  @NonNull
  public final TextView nofutureBookingTitle;

  @NonNull
  public final TextView seeFullSchedule;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView sessionTimeDuration;

  @NonNull
  public final TextView sessionTimeTableLabel;

  @NonNull
  public final TextView sessionType;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final Button spotNumber;

  @NonNull
  public final LinearLayout upComingBookingLayout;

  @NonNull
  public final RelativeLayout upComingBookingSubLayout;

  /**
   * Declared as plain View, so any view class with this id satisfies bind, but callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine22;

  @NonNull
  public final RelativeLayout zoomLayout;

  @NonNull
  public final TextView zoomTitle;

  /**
   * Stores the references; bind has verified each is non-null before calling.
   */
  private UpcomingSessionBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alertImage, @NonNull TextView blockTitle, @NonNull Button btnExplore,
      @NonNull TextView checkIn, @NonNull RelativeLayout checkinStatusLayout,
      @NonNull TextView classStartTime, @NonNull LinearLayout noFutureBookingLayout,
      @NonNull TextView nofutureBookingTitle, @NonNull TextView seeFullSchedule,
      @NonNull TextView sessionName, @NonNull TextView sessionStatus, @NonNull TextView sessionTime,
      @NonNull TextView sessionTimeDuration, @NonNull TextView sessionTimeTableLabel,
      @NonNull TextView sessionType, @NonNull TextView siteName, @NonNull Button spotNumber,
      @NonNull LinearLayout upComingBookingLayout,
      @NonNull RelativeLayout upComingBookingSubLayout, @NonNull View viewLine2,
      @NonNull View viewLine22, @NonNull RelativeLayout zoomLayout, @NonNull TextView zoomTitle) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.blockTitle = blockTitle;
    this.btnExplore = btnExplore;
    this.checkIn = checkIn;
    this.checkinStatusLayout = checkinStatusLayout;
    this.classStartTime = classStartTime;
    this.noFutureBookingLayout = noFutureBookingLayout;
    this.nofutureBookingTitle = nofutureBookingTitle;
    this.seeFullSchedule = seeFullSchedule;
    this.sessionName = sessionName;
    this.sessionStatus = sessionStatus;
    this.sessionTime = sessionTime;
    this.sessionTimeDuration = sessionTimeDuration;
    this.sessionTimeTableLabel = sessionTimeTableLabel;
    this.sessionType = sessionType;
    this.siteName = siteName;
    this.spotNumber = spotNumber;
    this.upComingBookingLayout = upComingBookingLayout;
    this.upComingBookingSubLayout = upComingBookingSubLayout;
    this.viewLine2 = viewLine2;
    this.viewLine22 = viewLine22;
    this.zoomLayout = zoomLayout;
    this.zoomTitle = zoomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root this holder was built from.
    return rootView;
  }

  @NonNull
  public static UpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root, and a given parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.upcoming_session_block, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingSessionBlockBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was not
    // found. For example, if alertImage and blockTitle exist but btnExplore does not, the message
    // names btnExplore, and later views are never searched.
    missingId: {
      id = R.id.alertImage;
      // findViewById is generic, so assigning to ImageView inserts a cast; a view with this id of
      // another type throws ClassCastException rather than taking the missing-id path.
      ImageView alertImage = rootView.findViewById(id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.blockTitle;
      TextView blockTitle = rootView.findViewById(id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.btnExplore;
      Button btnExplore = rootView.findViewById(id);
      if (btnExplore == null) {
        break missingId;
      }

      id = R.id.checkIn;
      TextView checkIn = rootView.findViewById(id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.checkinStatusLayout;
      RelativeLayout checkinStatusLayout = rootView.findViewById(id);
      if (checkinStatusLayout == null) {
        break missingId;
      }

      id = R.id.classStartTime;
      TextView classStartTime = rootView.findViewById(id);
      if (classStartTime == null) {
        break missingId;
      }

      id = R.id.noFutureBookingLayout;
      LinearLayout noFutureBookingLayout = rootView.findViewById(id);
      if (noFutureBookingLayout == null) {
        break missingId;
      }

      id = R.id.nofutureBookingTitle;
      TextView nofutureBookingTitle = rootView.findViewById(id);
      if (nofutureBookingTitle == null) {
        break missingId;
      }

      id = R.id.seeFullSchedule;
      TextView seeFullSchedule = rootView.findViewById(id);
      if (seeFullSchedule == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = rootView.findViewById(id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.sessionStatus;
      TextView sessionStatus = rootView.findViewById(id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = rootView.findViewById(id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.sessionTimeDuration;
      TextView sessionTimeDuration = rootView.findViewById(id);
      if (sessionTimeDuration == null) {
        break missingId;
      }

      id = R.id.sessionTimeTableLabel;
      TextView sessionTimeTableLabel = rootView.findViewById(id);
      if (sessionTimeTableLabel == null) {
        break missingId;
      }

      id = R.id.sessionType;
      TextView sessionType = rootView.findViewById(id);
      if (sessionType == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.spotNumber;
      Button spotNumber = rootView.findViewById(id);
      if (spotNumber == null) {
        break missingId;
      }

      // Both this layout and noFutureBookingLayout must exist in the same tree, or bind fails on
      // whichever is absent.
      id = R.id.upComingBookingLayout;
      LinearLayout upComingBookingLayout = rootView.findViewById(id);
      if (upComingBookingLayout == null) {
        break missingId;
      }

      id = R.id.upComingBookingSubLayout;
      RelativeLayout upComingBookingSubLayout = rootView.findViewById(id);
      if (upComingBookingSubLayout == null) {
        break missingId;
      }

      // viewLine2 and viewLine22 are separate ids, each required and checked on its own.
      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine22;
      View viewLine22 = rootView.findViewById(id);
      if (viewLine22 == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      RelativeLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Last lookup. Because bind stops at the first gap, a tree missing several views reports one
      // per failure, the earliest in this order.
      id = R.id.zoomTitle;
      TextView zoomTitle = rootView.findViewById(id);
      if (zoomTitle == null) {
        break missingId;
      }

      // The root cast comes only here, after every lookup; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new UpcomingSessionBlockBinding((LinearLayout) rootView, alertImage, blockTitle,
          btnExplore, checkIn, checkinStatusLayout, classStartTime, noFutureBookingLayout,
          nofutureBookingTitle, seeFullSchedule, sessionName, sessionStatus, sessionTime,
          sessionTimeDuration, sessionTimeTableLabel, sessionType, siteName, spotNumber,
          upComingBookingLayout, upComingBookingSubLayout, viewLine2, viewLine22, zoomLayout,
          zoomTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of bind and both inflate overloads without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
