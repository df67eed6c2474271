/*
 * Holds typed references to the views of the session detail screen so screen code can reach them
 * without looking each one up again. Instances come only from bind, which both inflate methods
 * call after inflating R.layout.activity_session_detail. bind searches the given root for each
 * required id in a fixed order and passes the results to the private constructor. If an id is
 * absent, the search stops at that id and a NullPointerException naming it is thrown, so a
 * returned binding has every looked-up view set. The root must be a RelativeLayout, which getRoot
 * returns, and one embedded section is wrapped in its own nested binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.com.stackimageview.customviews.StackImageView;

import com.solvilin.client.R;

/**
 * Every view field is public and final, set once in the constructor. A binding therefore keeps
 * pointing at the views it found at bind time, even if the hierarchy under the root changes
 * afterwards. Implementing ViewBinding lets generic code reach the root through getRoot without
 * knowing the concrete layout.
 */
public final class ActivitySessionDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, narrowed
   * to RelativeLayout by the cast at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addToCalendarBtn;

  @NonNull
  public final ImageView arrowPosition;

  @NonNull
  public final ImageView bookBuddyImage;

  @NonNull
  public final RelativeLayout bookBuddyLayout;

  @NonNull
  public final ImageButton bookStatusImage;

  @NonNull
  public final TextView bookStatusMessage;

  @NonNull
  public final LinearLayout bookingChildLayout;

  @NonNull
  public final RelativeLayout bookingHeaderLayout;

  @NonNull
  public final LinearLayout bookingPropertyLayout;

  @NonNull
  public final TextView bookingPropertyTitle;

  @NonNull
  public final LinearLayout btmLayout;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final Button btnBookMultiple;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final RelativeLayout checkInLayout;

  @NonNull
  public final RelativeLayout classLevelLayout;

  @NonNull
  public final TextView classLevelTitle;

  @NonNull
  public final TextView classLevelValue;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout coverImageLayout;

  @NonNull
  public final LinearLayout customHeaderLayout;

  @NonNull
  public final TextView descriptionDetail;

  @NonNull
  public final RelativeLayout descriptionLayout;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final RelativeLayout itemSuppliedLayout;

  @NonNull
  public final TextView itemSuppliedTitle;

  @NonNull
  public final TextView itemSuppliedValue;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationHeading;

  @NonNull
  public final ImageView locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Stores a nested binding rather than the raw View, so callers reach that section's children
   * through this field's own members.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout noProfileImageLayout;

  /**
   * The id constant for this field comes from a different package's R class than most of the
   * others. The lookup compares only the integer value, so this field binds whichever view in the
   * tree carries that value.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final TextView remainingSpot;

  @NonNull
  public final TextView resourceNumberCount;

  @NonNull
  public final LinearLayout resourceNumberLayout;

  @NonNull
  public final LinearLayout sessionInfoLayout;

  @NonNull
  public final LinearLayout sessionStatusLayout;

  @NonNull
  public final TextView sessionTimeTableLabel;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final RelativeLayout spotCountLayout;

  @NonNull
  public final TextView spotCountTitle;

  @NonNull
  public final TextView spotCountValue;

  /**
   * A custom view type from an imported library. Its id also comes from another package's R class
   * and is matched by integer value alone.
   */
  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final RelativeLayout toBringLayout;

  @NonNull
  public final TextView toBringTitle;

  @NonNull
  public final TextView toBringValue;

  /**
   * This is the androidx Toolbar, not the platform one, so the lookup's implicit cast expects that
   * class. Its id comes from another package's R class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBookBuddy;

  @NonNull
  public final TextView tvBookingPropertyEdit;

  @NonNull
  public final TextView tvClassStartTimeTitle;

  @NonNull
  public final TextView tvClassStartTimeValue;

  /**
   * Its id comes from another package's R class, unlike the neighbouring text fields.
   */
  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  @NonNull
  public final TextView tvSessionDate;

  @NonNull
  public final TextView tvSessionName;

  @NonNull
  public final TextView tvSpotCountEdit;

  @NonNull
  public final TextView tvStartTime;

  /**
   * These three fields are typed only as View, so their lookups accept any view type carrying
   * these ids and never fail a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed a
   * null check there. Many parameters share a type, such as the dozens of TextView and
   * RelativeLayout ones. Swapping two of them in the call inside bind would still compile but
   * would bind the wrong view, so the argument order there must match this list exactly.
   */
  private ActivitySessionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addToCalendarBtn, @NonNull ImageView arrowPosition,
      @NonNull ImageView bookBuddyImage, @NonNull RelativeLayout bookBuddyLayout,
      @NonNull ImageButton bookStatusImage, @NonNull TextView bookStatusMessage,
      @NonNull LinearLayout bookingChildLayout, @NonNull RelativeLayout bookingHeaderLayout,
      @NonNull LinearLayout bookingPropertyLayout, @NonNull TextView bookingPropertyTitle,
      @NonNull LinearLayout btmLayout, @NonNull Button btnBook, @NonNull Button btnBookMultiple,
      @NonNull Button btnCheckIn, @NonNull LinearLayout btnLayout,
      @NonNull RelativeLayout checkInLayout, @NonNull RelativeLayout classLevelLayout,
      @NonNull TextView classLevelTitle, @NonNull TextView classLevelValue,
      @NonNull ImageView coverImage, @NonNull RelativeLayout coverImageLayout,
      @NonNull LinearLayout customHeaderLayout, @NonNull TextView descriptionDetail,
      @NonNull RelativeLayout descriptionLayout, @NonNull TextView descriptionTitle,
      @NonNull ImageButton filterButton, @NonNull RelativeLayout itemSuppliedLayout,
      @NonNull TextView itemSuppliedTitle, @NonNull TextView itemSuppliedValue,
      @NonNull TextView locationAddress, @NonNull TextView locationHeading,
      @NonNull ImageView locationImage, @NonNull RelativeLayout locationLayout,
      @NonNull TextView locationName, @NonNull LinearLayout mainLayout,
      @NonNull RelativeLayout multipleUsersLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout noProfileImageLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView readMore, @NonNull TextView remainingSpot,
      @NonNull TextView resourceNumberCount, @NonNull LinearLayout resourceNumberLayout,
      @NonNull LinearLayout sessionInfoLayout, @NonNull LinearLayout sessionStatusLayout,
      @NonNull TextView sessionTimeTableLabel, @NonNull RelativeLayout spaceLayout,
      @NonNull RelativeLayout spotCountLayout, @NonNull TextView spotCountTitle,
      @NonNull TextView spotCountValue, @NonNull StackImageView stackImageView,
      @NonNull RelativeLayout toBringLayout, @NonNull TextView toBringTitle,
      @NonNull TextView toBringValue, @NonNull Toolbar toolbar, @NonNull TextView tvBookBuddy,
      @NonNull TextView tvBookingPropertyEdit, @NonNull TextView tvClassStartTimeTitle,
      @NonNull TextView tvClassStartTimeValue, @NonNull TextView tvInstructorName,
      @NonNull TextView tvInstructorViewMore, @NonNull TextView tvSessionDate,
      @NonNull TextView tvSessionName, @NonNull TextView tvSpotCountEdit,
      @NonNull TextView tvStartTime, @NonNull View view, @NonNull View view1,
      @NonNull View view2) {
    // Plain reference stores. No view is touched or validated here, so correctness rests on bind
    // having checked each argument first.
    this.rootView = rootView;
    this.addToCalendarBtn = addToCalendarBtn;
    this.arrowPosition = arrowPosition;
    this.bookBuddyImage = bookBuddyImage;
    this.bookBuddyLayout = bookBuddyLayout;
    this.bookStatusImage = bookStatusImage;
    this.bookStatusMessage = bookStatusMessage;
    this.bookingChildLayout = bookingChildLayout;
    this.bookingHeaderLayout = bookingHeaderLayout;
    this.bookingPropertyLayout = bookingPropertyLayout;
    this.bookingPropertyTitle = bookingPropertyTitle;
    this.btmLayout = btmLayout;
    this.btnBook = btnBook;
    this.btnBookMultiple = btnBookMultiple;
    this.btnCheckIn = btnCheckIn;
    this.btnLayout = btnLayout;
    this.checkInLayout = checkInLayout;
    this.classLevelLayout = classLevelLayout;
    this.classLevelTitle = classLevelTitle;
    this.classLevelValue = classLevelValue;
    this.coverImage = coverImage;
    this.coverImageLayout = coverImageLayout;
    this.customHeaderLayout = customHeaderLayout;
    this.descriptionDetail = descriptionDetail;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTitle = descriptionTitle;
    this.filterButton = filterButton;
    this.itemSuppliedLayout = itemSuppliedLayout;
    this.itemSuppliedTitle = itemSuppliedTitle;
    this.itemSuppliedValue = itemSuppliedValue;
    this.locationAddress = locationAddress;
    this.locationHeading = locationHeading;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.mainLayout = mainLayout;
    this.multipleUsersLayout = multipleUsersLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.noProfileImageLayout = noProfileImageLayout;
    this.progressBar = progressBar;
    this.readMore = readMore;
    this.remainingSpot = remainingSpot;
    this.resourceNumberCount = resourceNumberCount;
    this.resourceNumberLayout = resourceNumberLayout;
    this.sessionInfoLayout = sessionInfoLayout;
    this.sessionStatusLayout = sessionStatusLayout;
    this.sessionTimeTableLabel = sessionTimeTableLabel;
    this.spaceLayout = spaceLayout;
    this.spotCountLayout = spotCountLayout;
    this.spotCountTitle = spotCountTitle;
    this.spotCountValue = spotCountValue;
    this.stackImageView = stackImageView;
    this.toBringLayout = toBringLayout;
    this.toBringTitle = toBringTitle;
    this.toBringValue = toBringValue;
    this.toolbar = toolbar;
    this.tvBookBuddy = tvBookBuddy;
    this.tvBookingPropertyEdit = tvBookingPropertyEdit;
    this.tvClassStartTimeTitle = tvClassStartTimeTitle;
    this.tvClassStartTimeValue = tvClassStartTimeValue;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.tvSessionDate = tvSessionDate;
    this.tvSessionName = tvSessionName;
    this.tvSpotCountEdit = tvSpotCountEdit;
    this.tvStartTime = tvStartTime;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout. Callers can therefore use
   * RelativeLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The inflated root is not attached
   * anywhere, and no parent is used to build its layout params.
   */
  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the addView call
   * below dereferences it. When attachToParent is false, parent may be null and is only used
   * during inflation.
   */
  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflation itself never attaches the root. A non-null parent only
    // supplies the layout params for the root's layout attributes, and attaching is left to the
    // explicit step below.
    View root = inflater.inflate(R.layout.activity_session_detail, parent, false);
    // Attachment happens before bind runs. If a required view is then missing, the root is already
    // added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached. Any missing view or
    // wrong root type surfaces from bind as an exception.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a RelativeLayout containing all the listed ids.
   * findViewById searches the root and its descendants, so ids nested at any depth are found. Each
   * lookup walks the tree, which is why the results are captured once here instead of being looked
   * up again later. Views are looked up in declaration order, and the first missing one decides
   * the error message.
   */
  @NonNull
  public static ActivitySessionDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error below.
    int id;
    // Labeled block: any break jumps past the return straight to the error code after the block.
    // Only a run in which every lookup succeeds reaches the constructor call.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. Example:
      // if addToCalendarBtn is found but arrowPosition is not, id equals R.id.arrowPosition when
      // control leaves the block, and the message names arrowPosition.
      id = R.id.addToCalendarBtn;
      // findViewById is generic, so this assignment casts to ImageButton. A view with this id but
      // of another class throws ClassCastException here rather than producing null. The same holds
      // for every typed lookup below.
      ImageButton addToCalendarBtn = rootView.findViewById(id);
      if (addToCalendarBtn == null) {
        break missingId;
      }

      id = R.id.arrowPosition;
      ImageView arrowPosition = rootView.findViewById(id);
      if (arrowPosition == null) {
        break missingId;
      }

      id = R.id.bookBuddyImage;
      ImageView bookBuddyImage = rootView.findViewById(id);
      if (bookBuddyImage == null) {
        break missingId;
      }

      id = R.id.bookBuddyLayout;
      RelativeLayout bookBuddyLayout = rootView.findViewById(id);
      if (bookBuddyLayout == null) {
        break missingId;
      }

      id = R.id.bookStatusImage;
      ImageButton bookStatusImage = rootView.findViewById(id);
      if (bookStatusImage == null) {
        break missingId;
      }

      id = R.id.bookStatusMessage;
      TextView bookStatusMessage = rootView.findViewById(id);
      if (bookStatusMessage == null) {
        break missingId;
      }

      id = R.id.bookingChildLayout;
      LinearLayout bookingChildLayout = rootView.findViewById(id);
      if (bookingChildLayout == null) {
        break missingId;
      }

      id = R.id.bookingHeaderLayout;
      RelativeLayout bookingHeaderLayout = rootView.findViewById(id);
      if (bookingHeaderLayout == null) {
        break missingId;
      }

      id = R.id.bookingPropertyLayout;
      LinearLayout bookingPropertyLayout = rootView.findViewById(id);
      if (bookingPropertyLayout == null) {
        break missingId;
      }

      id = R.id.bookingPropertyTitle;
      TextView bookingPropertyTitle = rootView.findViewById(id);
      if (bookingPropertyTitle == null) {
        break missingId;
      }

      id = R.id.btmLayout;
      LinearLayout btmLayout = rootView.findViewById(id);
      if (btmLayout == null) {
        break missingId;
      }

      id = R.id.btnBook;
      Button btnBook = rootView.findViewById(id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btnBookMultiple;
      Button btnBookMultiple = rootView.findViewById(id);
      if (btnBookMultiple == null) {
        break missingId;
      }

      id = R.id.btnCheckIn;
      Button btnCheckIn = rootView.findViewById(id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.checkInLayout;
      RelativeLayout checkInLayout = rootView.findViewById(id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.classLevelLayout;
      RelativeLayout classLevelLayout = rootView.findViewById(id);
      if (classLevelLayout == null) {
        break missingId;
      }

      id = R.id.classLevelTitle;
      TextView classLevelTitle = rootView.findViewById(id);
      if (classLevelTitle == null) {
        break missingId;
      }

      id = R.id.classLevelValue;
      TextView classLevelValue = rootView.findViewById(id);
      if (classLevelValue == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverImageLayout;
      RelativeLayout coverImageLayout = rootView.findViewById(id);
      if (coverImageLayout == null) {
        break missingId;
      }

      id = R.id.customHeaderLayout;
      LinearLayout customHeaderLayout = rootView.findViewById(id);
      if (customHeaderLayout == null) {
        break missingId;
      }

      id = R.id.descriptionDetail;
      TextView descriptionDetail = rootView.findViewById(id);
      if (descriptionDetail == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      RelativeLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = rootView.findViewById(id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.itemSuppliedLayout;
      RelativeLayout itemSuppliedLayout = rootView.findViewById(id);
      if (itemSuppliedLayout == null) {
        break missingId;
      }

      id = R.id.itemSuppliedTitle;
      TextView itemSuppliedTitle = rootView.findViewById(id);
      if (itemSuppliedTitle == null) {
        break missingId;
      }

      id = R.id.itemSuppliedValue;
      TextView itemSuppliedValue = rootView.findViewById(id);
      if (itemSuppliedValue == null) {
        break missingId;
      }

      id = R.id.locationAddress;
      TextView locationAddress = rootView.findViewById(id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.locationHeading;
      TextView locationHeading = rootView.findViewById(id);
      if (locationHeading == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageView locationImage = rootView.findViewById(id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.multipleUsersLayout;
      RelativeLayout multipleUsersLayout = rootView.findViewById(id);
      if (multipleUsersLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding built from it is kept. The raw
      // view is never stored.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = rootView.findViewById(id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The nested binding is built only after the null check above, so its bind never receives
      // null. Its result, not the raw view, is what reaches the constructor.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.noProfileImageLayout;
      LinearLayout noProfileImageLayout = rootView.findViewById(id);
      if (noProfileImageLayout == null) {
        break missingId;
      }

      // This id is taken from another package's R class. The search matches only the integer, so
      // any view in the tree with that value is bound here.
      id = com.instabug.all.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.readMore;
      TextView readMore = rootView.findViewById(id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.remainingSpot;
      TextView remainingSpot = rootView.findViewById(id);
      if (remainingSpot == null) {
        break missingId;
      }

      id = R.id.resourceNumberCount;
      TextView resourceNumberCount = rootView.findViewById(id);
      if (resourceNumberCount == null) {
        break missingId;
      }

      id = R.id.resourceNumberLayout;
      LinearLayout resourceNumberLayout = rootView.findViewById(id);
      if (resourceNumberLayout == null) {
        break missingId;
      }

      id = R.id.sessionInfoLayout;
      LinearLayout sessionInfoLayout = rootView.findViewById(id);
      if (sessionInfoLayout == null) {
        break missingId;
      }

      id = R.id.sessionStatusLayout;
      LinearLayout sessionStatusLayout = rootView.findViewById(id);
      if (sessionStatusLayout == null) {
        break missingId;
      }

      id = R.id.sessionTimeTableLabel;
      TextView sessionTimeTableLabel = rootView.findViewById(id);
      if (sessionTimeTableLabel == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = rootView.findViewById(id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.spotCountLayout;
      RelativeLayout spotCountLayout = rootView.findViewById(id);
      if (spotCountLayout == null) {
        break missingId;
      }

      id = R.id.spotCountTitle;
      TextView spotCountTitle = rootView.findViewById(id);
      if (spotCountTitle == null) {
        break missingId;
      }

      id = R.id.spotCountValue;
      TextView spotCountValue = rootView.findViewById(id);
      if (spotCountValue == null) {
        break missingId;
      }

      // Same cross-package id pattern. The matched view must also be an instance of the imported
      // StackImageView class, or the implicit cast fails.
      id = com.solvilin.odysseymvmt.R.id.stackImageView;
      StackImageView stackImageView = rootView.findViewById(id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.toBringLayout;
      RelativeLayout toBringLayout = rootView.findViewById(id);
      if (toBringLayout == null) {
        break missingId;
      }

      id = R.id.toBringTitle;
      TextView toBringTitle = rootView.findViewById(id);
      if (toBringTitle == null) {
        break missingId;
      }

      id = R.id.toBringValue;
      TextView toBringValue = rootView.findViewById(id);
      if (toBringValue == null) {
        break missingId;
      }

      // The found view must be the androidx Toolbar class for the implicit cast to succeed. The id
      // comes from another package's R class.
      id = com.infinitecycle.sdk.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bookBuddy;
      TextView tvBookBuddy = rootView.findViewById(id);
      if (tvBookBuddy == null) {
        break missingId;
      }

      id = R.id.tv_bookingPropertyEdit;
      TextView tvBookingPropertyEdit = rootView.findViewById(id);
      if (tvBookingPropertyEdit == null) {
        break missingId;
      }

      id = R.id.tvClassStartTimeTitle;
      TextView tvClassStartTimeTitle = rootView.findViewById(id);
      if (tvClassStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvClassStartTimeValue;
      TextView tvClassStartTimeValue = rootView.findViewById(id);
      if (tvClassStartTimeValue == null) {
        break missingId;
      }

      // Cross-package id again, matched by integer value alone.
      id = com.solvilin.odysseymvmt.R.id.tvInstructorName;
      TextView tvInstructorName = rootView.findViewById(id);
      if (tvInstructorName == null) {
        break missingId;
      }

      id = R.id.tvInstructorViewMore;
      TextView tvInstructorViewMore = rootView.findViewById(id);
      if (tvInstructorViewMore == null) {
        break missingId;
      }

      id = R.id.tvSessionDate;
      TextView tvSessionDate = rootView.findViewById(id);
      if (tvSessionDate == null) {
        break missingId;
      }

      id = R.id.tvSessionName;
      TextView tvSessionName = rootView.findViewById(id);
      if (tvSessionName == null) {
        break missingId;
      }

      id = R.id.tv_spotCountEdit;
      TextView tvSpotCountEdit = rootView.findViewById(id);
      if (tvSpotCountEdit == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Typed as View, so any view class with this id passes. Only absence can make this step and
      // the two after it break out.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise a ClassCastException is
      // thrown here even though every child was found. The arguments follow the constructor's
      // parameter order, with the nested binding passed in place of the raw view.
      return new ActivitySessionDetailBinding((RelativeLayout) rootView, addToCalendarBtn,
          arrowPosition, bookBuddyImage, bookBuddyLayout, bookStatusImage, bookStatusMessage,
          bookingChildLayout, bookingHeaderLayout, bookingPropertyLayout, bookingPropertyTitle,
          btmLayout, btnBook, btnBookMultiple, btnCheckIn, btnLayout, checkInLayout,
          classLevelLayout, classLevelTitle, classLevelValue, coverImage, coverImageLayout,
          customHeaderLayout, descriptionDetail, descriptionLayout, descriptionTitle, filterButton,
          itemSuppliedLayout, itemSuppliedTitle, itemSuppliedValue, locationAddress,
          locationHeading, locationImage, locationLayout, locationName, mainLayout,
          multipleUsersLayout, nestedScrollView, binding_noInternetNoDataLayout, noProfileImageLayout,
          progressBar, readMore, remainingSpot, resourceNumberCount, resourceNumberLayout,
          sessionInfoLayout, sessionStatusLayout, sessionTimeTableLabel, spaceLayout,
          spotCountLayout, spotCountTitle, spotCountValue, stackImageView, toBringLayout,
          toBringTitle, toBringValue, toolbar, tvBookBuddy, tvBookingPropertyEdit,
          tvClassStartTimeTitle, tvClassStartTimeValue, tvInstructorName, tvInstructorViewMore,
          tvSessionDate, tvSessionName, tvSpotCountEdit, tvStartTime, view, view1, view2);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns the integer into the resource's full name in package:type/entry form. If the integer
    // has no resource name, Resources.NotFoundException is thrown instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: Missing required view with ID: followed by the name from above, such as the
    // package prefix then :id/arrowPosition. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
