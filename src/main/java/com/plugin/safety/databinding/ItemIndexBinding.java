/*
 * Binds the item_index layout, a RelativeLayout root with two ImageViews and two TextViews. The
 * two inflate overloads inflate the layout and delegate to bind, which can also be called on a
 * view inflated elsewhere. bind looks up background, img, index_command and index_name in that
 * order. It throws a NullPointerException with the name of the first missing ID; otherwise it
 * builds the binding with all four views.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;

public final class ItemIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView indexCommand;

  @NonNull
  public final TextView indexName;

  private ItemIndexBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull ImageView img, @NonNull TextView indexCommand, @NonNull TextView indexName) {
    this.rootView = rootView;
    this.background = background;
    this.img = img;
    this.indexCommand = indexCommand;
    this.indexName = indexName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the item root; adding it to parent is done
    // below, only when asked.
    View root = inflater.inflate(R.layout.item_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view; for a layout missing img, the
    // error names img after background was found.
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.index_command;
      TextView indexCommand = rootView.findViewById(id);
      if (indexCommand == null) {
        break missingId;
      }

      id = R.id.index_name;
      TextView indexName = rootView.findViewById(id);
      if (indexName == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type makes the cast throw
      // ClassCastException.
      return new ItemIndexBinding((RelativeLayout) rootView, background, img, indexCommand,
          indexName);
    }
    // The message uses the resource name rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
