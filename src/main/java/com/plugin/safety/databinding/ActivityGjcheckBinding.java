/*
 * Binds the activity_gjcheck layout: a RelativeLayout root holding a bar, a close button and a map
 * view. Both inflate overloads inflate the layout and hand the root to bind. bind looks up the
 * three views in turn and throws on the first one missing, so callers get either a complete
 * binding or an exception.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.plugin.safety.R;

public final class ActivityGjcheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final MapView mapsView;

  private ActivityGjcheckBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bar,
      @NonNull ImageButton close, @NonNull MapView mapsView) {
    this.rootView = rootView;
    this.bar = bar;
    this.close = close;
    this.mapsView = mapsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGjcheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGjcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs;
    // attaching is done separately, only when requested.
    View root = inflater.inflate(R.layout.activity_gjcheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGjcheckBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the missing view, which skips
    // the constructor.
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

      id = R.id.mapsView;
      MapView mapsView = rootView.findViewById(id);
      if (mapsView == null) {
        break missingId;
      }

      return new ActivityGjcheckBinding((RelativeLayout) rootView, bar, close, mapsView);
    }
    // The error text is built from the resource name of the first missing ID; for example, a
    // layout that lacks only the map view fails here naming the mapsView ID after bar and close
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
