/*
 * Binds the session_list_row view tree to typed fields for its status and spot buttons, its nested
 * LinearLayouts and its text views, so a list row can be filled directly. The two inflate
 * overloads create the row and delegate to bind, which looks each child up by id in a fixed order.
 * bind throws, naming the first missing id; otherwise the private constructor stores every
 * reference. The root appears twice, as rootView and as classesLayout.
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
 * Built only through inflate or bind; the constructor is private.
 */
public final class SessionListRowBinding implements ViewBinding {
  /**
   * Same object as classesLayout; bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStatus;

  /**
   * Filled by casting the root itself, not by an id lookup, so it is always the row's outermost
   * view.
   */
  @NonNull
  public final LinearLayout classesLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView instructor;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView sessionTimeTableLabel;

  @NonNull
  public final Button spotNumber;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Assigns references only; every argument was checked by bind beforehand.
   */
  private SessionListRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnStatus,
      @NonNull LinearLayout classesLayout, @NonNull TextView duration,
      @NonNull LinearLayout firstLayout, @NonNull TextView instructor,
      @NonNull LinearLayout secondLayout, @NonNull TextView sessionTimeTableLabel,
      @NonNull Button spotNumber, @NonNull TextView status, @NonNull TextView textStatus,
      @NonNull LinearLayout thirdLayout, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.classesLayout = classesLayout;
    this.duration = duration;
    this.firstLayout = firstLayout;
    this.instructor = instructor;
    this.secondLayout = secondLayout;
    this.sessionTimeTableLabel = sessionTimeTableLabel;
    this.spotNumber = spotNumber;
    this.status = status;
    this.textStatus = textStatus;
    this.thirdLayout = thirdLayout;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that was inflated or bound.
    return rootView;
  }

  @NonNull
  public static SessionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the row gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row root, and a non-null parent serves only
    // for its layout params.
    View root = inflater.inflate(R.layout.session_list_row, parent, false);
    // Attaching is done separately; with attachToParent true a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // id is set before each search, so on a break it names the missing view; for example, if
    // duration is absent, the message names R.id.duration, and views after it are never searched.
    missingId: {
      id = R.id.btnStatus;
      Button btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      // The cast happens after the btnStatus check. A root that is not a LinearLayout and also
      // lacks btnStatus gets the missing-view exception, but with btnStatus present it gets
      // ClassCastException here.
      LinearLayout classesLayout = (LinearLayout) rootView;

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.instructor;
      TextView instructor = rootView.findViewById(id);
      if (instructor == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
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

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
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

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView.
      return new SessionListRowBinding((LinearLayout) rootView, btnStatus, classesLayout, duration,
          firstLayout, instructor, secondLayout, sessionTimeTableLabel, spotNumber, status,
          textStatus, thirdLayout, time, title);
    }
    // Resolves the missing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the view's resource name, raised before any field could hold
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
