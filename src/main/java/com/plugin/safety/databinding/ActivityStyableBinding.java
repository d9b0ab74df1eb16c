/*
 * Binds the activity_styable layout: a RelativeLayout root holding a bar, close and setting image
 * buttons, a text view and a CardView. The inflate overloads inflate the layout and route the root
 * to bind. bind looks up the five views in order. It either returns a binding that holds all of
 * them or throws a NullPointerException naming the first ID it did not find.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class ActivityStyableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView movetime;

  @NonNull
  public final ImageButton setting;

  /**
   * Here switchs is a CardView, while the help layout binding uses the same name for a Switch.
   * This works because each binding resolves IDs only inside its own root.
   */
  @NonNull
  public final CardView switchs;

  private ActivityStyableBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bar,
      @NonNull ImageButton close, @NonNull TextView movetime, @NonNull ImageButton setting,
      @NonNull CardView switchs) {
    this.rootView = rootView;
    this.bar = bar;
    this.close = close;
    this.movetime = movetime;
    this.setting = setting;
    this.switchs = switchs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStyableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStyableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_styable, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStyableBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it at the missing view. For example, a
    // layout lacking movetime fails after bar and close were found, and the error reports
    // movetime.
    missingId: {
      id = R.id.bar;
      LinearLayout bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.movetime;
      TextView movetime = rootView.findViewById(id);
      if (movetime == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageButton setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.switchs;
      CardView switchs = rootView.findViewById(id);
      if (switchs == null) {
        break missingId;
      }

      return new ActivityStyableBinding((RelativeLayout) rootView, bar, close, movetime, setting,
          switchs);
    }
    // getResourceName turns the int ID into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
