/*
 * Binds the item_falllogseat layout: a LinearLayout root with two EditText fields and a TextView.
 * Either inflate overload inflates the layout and passes the root to bind. bind checks et_name,
 * et_phone and textView in that order and throws a NullPointerException naming the first one
 * missing. Otherwise it returns the binding.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class ItemFalllogseatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView textView;

  private ItemFalllogseatBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull EditText etPhone, @NonNull TextView textView) {
    this.rootView = rootView;
    this.etName = etName;
    this.etPhone = etPhone;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFalllogseatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, so the root has no layout params derived from a parent; use the
    // three-argument overload when a container is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFalllogseatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the item root rather than parent.
    View root = inflater.inflate(R.layout.item_falllogseat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFalllogseatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw.
      return new ItemFalllogseatBinding((LinearLayout) rootView, etName, etPhone, textView);
    }
    // Reached only after a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
