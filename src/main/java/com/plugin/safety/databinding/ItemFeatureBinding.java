/*
 * Binds the item_feature layout: a LinearLayout root holding two date text views, an image view
 * and three more text views. inflate builds the layout and hands its root to bind, which looks up
 * six child views in order and throws on the first missing one. itemForecast is taken from the
 * root itself rather than by lookup, so itemForecast and getRoot return the same LinearLayout.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class ItemFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateDetail;

  /**
   * Always the same object as rootView; bind sets it from the root instead of finding it by ID.
   */
  @NonNull
  public final LinearLayout itemForecast;

  @NonNull
  public final ImageView ivWeatherState;

  @NonNull
  public final TextView tempHeight;

  @NonNull
  public final TextView tempLow;

  @NonNull
  public final TextView tvInfo;

  private ItemFeatureBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView dateDetail, @NonNull LinearLayout itemForecast,
      @NonNull ImageView ivWeatherState, @NonNull TextView tempHeight, @NonNull TextView tempLow,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.date = date;
    this.dateDetail = dateDetail;
    this.itemForecast = itemForecast;
    this.ivWeatherState = ivWeatherState;
    this.tempHeight = tempHeight;
    this.tempLow = tempLow;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root, not parent.
    View root = inflater.inflate(R.layout.item_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_detail;
      TextView dateDetail = rootView.findViewById(id);
      if (dateDetail == null) {
        break missingId;
      }

      // The forecast item is the root layout itself.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // The cast just above runs before the remaining lookups, so a root that is not a
      // LinearLayout throws ClassCastException at that point. Because itemForecast needs no
      // lookup, it can never be the reported missing view; the next check after date_detail is
      // iv_weather_state.
      id = R.id.iv_weather_state;
      ImageView ivWeatherState = rootView.findViewById(id);
      if (ivWeatherState == null) {
        break missingId;
      }

      id = R.id.temp_height;
      TextView tempHeight = rootView.findViewById(id);
      if (tempHeight == null) {
        break missingId;
      }

      id = R.id.temp_low;
      TextView tempLow = rootView.findViewById(id);
      if (tempLow == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root and itemForecast arguments are both the same cast of rootView.
      return new ItemFeatureBinding((LinearLayout) rootView, date, dateDetail, linearLayout,
          ivWeatherState, tempHeight, tempLow, tvInfo);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
