/*
 * Holds typed references to the views of the activity_gj layout: a RelativeLayout root containing
 * a bar, four image buttons, a distance text view, start and end buttons and a map view. Callers
 * can inflate the layout through either inflate method, and both end in bind. Callers can also
 * pass an already inflated view straight to bind. bind resolves every view by ID before it builds
 * the instance, so a constructed binding never holds a null reference.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.plugin.safety.R;

public final class ActivityGjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final ImageButton clock;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final Button endBtn;

  @NonNull
  public final MapView mapsView;

  @NonNull
  public final ImageButton see;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final Button startBtn;

  private ActivityGjBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bar,
      @NonNull ImageButton clock, @NonNull ImageButton close, @NonNull TextView distanceTv,
      @NonNull Button endBtn, @NonNull MapView mapsView, @NonNull ImageButton see,
      @NonNull ImageButton share, @NonNull Button startBtn) {
    this.rootView = rootView;
    this.bar = bar;
    this.clock = clock;
    this.close = close;
    this.distanceTv = distanceTv;
    this.endBtn = endBtn;
    this.mapsView = mapsView;
    this.see = see;
    this.share = share;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGjBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater still builds layout params from parent but
    // returns the inflated root itself rather than parent, which is what bind needs; adding the
    // view is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_gj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGjBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. When a lookup returns null, the break leaves id at
    // that view, and the error message names it. Lookups run in a fixed order, so only the first
    // missing view is reported.
    int id;
    missingId: {
      id = R.id.bar;
      LinearLayout bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.clock;
      ImageButton clock = rootView.findViewById(id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = rootView.findViewById(id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.endBtn;
      Button endBtn = rootView.findViewById(id);
      if (endBtn == null) {
        break missingId;
      }

      id = R.id.mapsView;
      MapView mapsView = rootView.findViewById(id);
      if (mapsView == null) {
        break missingId;
      }

      id = R.id.see;
      ImageButton see = rootView.findViewById(id);
      if (see == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.startBtn;
      Button startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityGjBinding((RelativeLayout) rootView, bar, clock, close, distanceTv, endBtn,
          mapsView, see, share, startBtn);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
