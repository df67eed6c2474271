// Stand-in for the StackImageView library (not served): a plain view, so that
// activity_session_detail inflates and ActivitySessionDetailBinding can cast it. No member of it
// is called.
package app.com.stackimageview.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StackImageView extends View {
  public StackImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
