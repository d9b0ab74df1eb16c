/*
 * Binds the activity_fall layout, whose root is a RelativeLayout, to three typed fields: two
 * ImageButtons and a CardView. The inflate overloads inflate the layout and hand its root to bind.
 * bind finds close, setting and switchs in that order and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class ActivityFallBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageButton close;

  public final ImageButton setting;

  /**
   * Typed as the androidx CardView, so another class under the switchs id makes bind throw
   * ClassCastException.
   */
  public final CardView switchs;

  private ActivityFallBinding(RelativeLayout rootView, ImageButton close,
      ImageButton setting, CardView switchs) {
    this.rootView = rootView;
    this.close = close;
    this.setting = setting;
    this.switchs = switchs;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityFallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because otherwise parent.addView
   * is called.
   */
  public static ActivityFallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFallBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = (ImageButton) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageButton setting = (ImageButton) rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.switchs;
      CardView switchs = (CardView) rootView.findViewById(id);
      if (switchs == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException when bind gets a tree with a
      // different root type.
      return new ActivityFallBinding((RelativeLayout) rootView, close, setting, switchs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
