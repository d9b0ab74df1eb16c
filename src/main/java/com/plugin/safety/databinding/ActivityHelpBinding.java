/*
 * Binds the activity_help layout, whose RelativeLayout root holds a close button and a Switch.
 * inflate creates the layout and delegates to bind. bind finds both views by ID, close first, and
 * either returns the binding or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final Switch switchs;

  private ActivityHelpBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton close,
      @NonNull Switch switchs) {
    this.rootView = rootView;
    this.close = close;
    this.switchs = switchs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Reached only when close was found, so a failure here always reports the switchs ID.
      id = R.id.switchs;
      Switch switchs = rootView.findViewById(id);
      if (switchs == null) {
        break missingId;
      }

      return new ActivityHelpBinding((RelativeLayout) rootView, close, switchs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a layout that does not match the fields fails at
    // bind time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
