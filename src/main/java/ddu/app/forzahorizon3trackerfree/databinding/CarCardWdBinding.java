/*
 * Holds the drivetrain chip's wheel icon and label together with its card root, so callers can
 * fill them without lookups of their own. bind finds the views; the inflate overloads only create
 * the layout and hand it on.
 */
package ddu.app.forzahorizon3trackerfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ddu.app.forzahorizon3trackerfree.R;

/**
 * Binding for car_card_wd, the drivetrain chip of the cards (included as wd_include).
 */
public final class CarCardWdBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the given root to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ImgWheel;

  @NonNull
  public final TextView textWheel;

  private CarCardWdBinding(@NonNull CardView rootView, @NonNull ImageView ImgWheel,
      @NonNull TextView textWheel) {
    this.rootView = rootView;
    this.ImgWheel = ImgWheel;
    this.textWheel = textWheel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCardWdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCardWdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated chip, not the parent; addView then attaches
    // it when asked.
    View root = inflater.inflate(R.layout.car_card_wd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCardWdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out of this block leaves the missing
    // view's id for the message.
    missingId: {
      id = R.id.ImgWheel;
      ImageView ImgWheel = ViewBindings.findChildViewById(rootView, id);
      if (ImgWheel == null) {
        break missingId;
      }

      id = R.id.textWheel;
      TextView textWheel = ViewBindings.findChildViewById(rootView, id);
      if (textWheel == null) {
        break missingId;
      }

      // Bound from the included view, whose id is the include's wd_include.
      return new CarCardWdBinding((CardView) rootView, ImgWheel, textWheel);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
