/*
 * Binds the activity_hwgj layout, which has a NestedScrollView root, where the other bindings here
 * use a RelativeLayout or LinearLayout. It exposes a close button and seven CardViews. Three of
 * the cards also have an image or text view plus a label text view. The inflate overloads inflate
 * the layout and pass its root to bind, which resolves all fourteen child views in declaration
 * order and throws on the first missing one. getRoot returns the scroll view.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class ActivityHwgjBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot can return the scroll view without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView alutitude;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final CardView cloud;

  @NonNull
  public final CardView fall;

  @NonNull
  public final ImageView fallImage;

  @NonNull
  public final TextView fallText;

  @NonNull
  public final CardView gj;

  @NonNull
  public final CardView scanFlower;

  @NonNull
  public final CardView styable;

  @NonNull
  public final ImageView styableImage;

  @NonNull
  public final TextView styableText;

  @NonNull
  public final CardView wxc;

  /**
   * The layout must have a TextView or subclass under wxc_image, because the assignment in bind
   * casts the found view to TextView.
   */
  @NonNull
  public final TextView wxcImage;

  @NonNull
  public final TextView wxcText;

  private ActivityHwgjBinding(@NonNull NestedScrollView rootView, @NonNull CardView alutitude,
      @NonNull ImageButton close, @NonNull CardView cloud, @NonNull CardView fall,
      @NonNull ImageView fallImage, @NonNull TextView fallText, @NonNull CardView gj,
      @NonNull CardView scanFlower, @NonNull CardView styable, @NonNull ImageView styableImage,
      @NonNull TextView styableText, @NonNull CardView wxc, @NonNull TextView wxcImage,
      @NonNull TextView wxcText) {
    this.rootView = rootView;
    this.alutitude = alutitude;
    this.close = close;
    this.cloud = cloud;
    this.fall = fall;
    this.fallImage = fallImage;
    this.fallText = fallText;
    this.gj = gj;
    this.scanFlower = scanFlower;
    this.styable = styable;
    this.styableImage = styableImage;
    this.styableText = styableText;
    this.wxc = wxc;
    this.wxcImage = wxcImage;
    this.wxcText = wxcText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHwgjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHwgjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the scroll view itself, which bind casts;
    // attaching happens below, only on request.
    View root = inflater.inflate(R.layout.activity_hwgj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHwgjBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in field order, and each null result breaks out with id holding that
    // view's ID. For example, a layout missing only styable_text throws after ten successful
    // lookups and names styable_text.
    missingId: {
      id = R.id.alutitude;
      CardView alutitude = rootView.findViewById(id);
      if (alutitude == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cloud;
      CardView cloud = rootView.findViewById(id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.fall;
      CardView fall = rootView.findViewById(id);
      if (fall == null) {
        break missingId;
      }

      // Resource IDs use underscores (fall_image) while the fields use camel case (fallImage);
      // keep both in step when renaming.
      id = R.id.fall_image;
      ImageView fallImage = rootView.findViewById(id);
      if (fallImage == null) {
        break missingId;
      }

      id = R.id.fall_text;
      TextView fallText = rootView.findViewById(id);
      if (fallText == null) {
        break missingId;
      }

      id = R.id.gj;
      CardView gj = rootView.findViewById(id);
      if (gj == null) {
        break missingId;
      }

      id = R.id.scan_flower;
      CardView scanFlower = rootView.findViewById(id);
      if (scanFlower == null) {
        break missingId;
      }

      id = R.id.styable;
      CardView styable = rootView.findViewById(id);
      if (styable == null) {
        break missingId;
      }

      id = R.id.styable_image;
      ImageView styableImage = rootView.findViewById(id);
      if (styableImage == null) {
        break missingId;
      }

      id = R.id.styable_text;
      TextView styableText = rootView.findViewById(id);
      if (styableText == null) {
        break missingId;
      }

      id = R.id.wxc;
      CardView wxc = rootView.findViewById(id);
      if (wxc == null) {
        break missingId;
      }

      id = R.id.wxc_image;
      TextView wxcImage = rootView.findViewById(id);
      if (wxcImage == null) {
        break missingId;
      }

      id = R.id.wxc_text;
      TextView wxcText = rootView.findViewById(id);
      if (wxcText == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new ActivityHwgjBinding((NestedScrollView) rootView, alutitude, close, cloud, fall,
          fallImage, fallText, gj, scanFlower, styable, styableImage, styableText, wxc, wxcImage,
          wxcText);
    }
    // Reached only through a break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
