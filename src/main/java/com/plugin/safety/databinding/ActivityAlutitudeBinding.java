/*
 * Holds typed references to the views of the activity_alutitude layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and bind can also be called on a view tree the
 * caller already has. bind looks up each required view by id under the root. It then either
 * returns a binding holding the root and all thirteen child views, or throws if any of them is
 * absent, so a returned binding never has a null field.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;
import com.plugin.safety.view.DirectionView;
import com.plugin.safety.view.LevelView;

public final class ActivityAlutitudeBinding implements ViewBinding {
  /**
   * Is the same view that was passed to bind, cast to LinearLayout, and getRoot returns it.
   */
  private final LinearLayout rootView;

  public final TextView alutitude;

  public final ImageButton close;

  public final TextView feelTemp;

  public final TextView latitude;

  public final LevelView level;

  public final TextView magnent;

  public final TextView pressure;

  public final TextView temp;

  public final TextView visiable;

  public final TextView wet;

  public final TextView windlevel;

  public final TextView windspeed;

  public final DirectionView znz;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup has found a
   * view.
   */
  private ActivityAlutitudeBinding(LinearLayout rootView, TextView alutitude,
      ImageButton close, TextView feelTemp, TextView latitude,
      LevelView level, TextView magnent, TextView pressure,
      TextView temp, TextView visiable, TextView wet,
      TextView windlevel, TextView windspeed, DirectionView znz) {
    this.rootView = rootView;
    this.alutitude = alutitude;
    this.close = close;
    this.feelTemp = feelTemp;
    this.latitude = latitude;
    this.level = level;
    this.magnent = magnent;
    this.pressure = pressure;
    this.temp = temp;
    this.visiable = visiable;
    this.wet = wet;
    this.windlevel = windlevel;
    this.windspeed = windspeed;
    this.znz = znz;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root gets no layout params from
   * a parent.
   */
  public static ActivityAlutitudeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it
   * directly.
   */
  public static ActivityAlutitudeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is requested, so the inflater returns the
    // layout's own root and not parent. Attaching is done by hand below so that bind always
    // receives that root.
    View root = inflater.inflate(R.layout.activity_alutitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in a fixed order, and each lookup first stores its id. If a view is missing,
   * the break leaves id naming that view, so only the first missing one is reported. Each cast
   * throws ClassCastException if the view it finds has another type.
   */
  public static ActivityAlutitudeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.alutitude;
      TextView alutitude = (TextView) rootView.findViewById(id);
      if (alutitude == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = (ImageButton) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.feel_temp;
      TextView feelTemp = (TextView) rootView.findViewById(id);
      if (feelTemp == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = (TextView) rootView.findViewById(id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.level;
      LevelView level = (LevelView) rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.magnent;
      TextView magnent = (TextView) rootView.findViewById(id);
      if (magnent == null) {
        break missingId;
      }

      id = R.id.pressure;
      TextView pressure = (TextView) rootView.findViewById(id);
      if (pressure == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = (TextView) rootView.findViewById(id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.visiable;
      TextView visiable = (TextView) rootView.findViewById(id);
      if (visiable == null) {
        break missingId;
      }

      id = R.id.wet;
      TextView wet = (TextView) rootView.findViewById(id);
      if (wet == null) {
        break missingId;
      }

      id = R.id.windlevel;
      TextView windlevel = (TextView) rootView.findViewById(id);
      if (windlevel == null) {
        break missingId;
      }

      id = R.id.windspeed;
      TextView windspeed = (TextView) rootView.findViewById(id);
      if (windspeed == null) {
        break missingId;
      }

      id = R.id.znz;
      DirectionView znz = (DirectionView) rootView.findViewById(id);
      if (znz == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child id above was found.
      return new ActivityAlutitudeBinding((LinearLayout) rootView, alutitude, close, feelTemp,
          latitude, level, magnent, pressure, temp, visiable, wet, windlevel, windspeed, znz);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
