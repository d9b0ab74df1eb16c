/*
 * Binds the dialog_layout layout, a RelativeLayout root with one EditText whose ID and field are
 * both named id. Because there is only one required view, bind checks it directly instead of using
 * a labelled block, and throws a NullPointerException naming the ID if the view is absent.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText id;

  private DialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText id) {
    this.rootView = rootView;
    this.id = id;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // The local variable is called id_ because id already holds the int resource ID; the field of
    // the same name is set only through the constructor.
    int id = R.id.id;
    EditText id_ = rootView.findViewById(id);
    if (id_ == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs a RelativeLayout root; any other root type throws ClassCastException.
    return new DialogLayoutBinding((RelativeLayout) rootView, id_);
  }
}
