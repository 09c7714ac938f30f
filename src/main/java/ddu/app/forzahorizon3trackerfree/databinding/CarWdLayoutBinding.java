/*
 * Exposes the car_wd_layout layout, a CardView root holding an ImageView and a TextView, as typed
 * final fields. Both inflate overloads end in bind, which can also take a root that is already
 * inflated. bind throws a NullPointerException that names the first required child it cannot find.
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

public final class CarWdLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ImgWheelSpecs;

  @NonNull
  public final CardView cardWheelLayoutSpecs;

  @NonNull
  public final TextView textWheelSpecs;

  private CarWdLayoutBinding(@NonNull CardView rootView, @NonNull ImageView ImgWheelSpecs,
      @NonNull CardView cardWheelLayoutSpecs, @NonNull TextView textWheelSpecs) {
    this.rootView = rootView;
    this.ImgWheelSpecs = ImgWheelSpecs;
    this.cardWheelLayoutSpecs = cardWheelLayoutSpecs;
    this.textWheelSpecs = textWheelSpecs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarWdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarWdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.car_wd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarWdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order with id set before each, so a break leaves id on the first
    // missing child; if ImgWheelSpecs is absent, textWheelSpecs is never looked up.
    missingId: {
      id = R.id.ImgWheelSpecs;
      ImageView ImgWheelSpecs = ViewBindings.findChildViewById(rootView, id);
      if (ImgWheelSpecs == null) {
        break missingId;
      }

      // cardWheelLayoutSpecs is the root itself, so it and getRoot() are the same CardView.
      CardView cardWheelLayoutSpecs = (CardView) rootView;

      id = R.id.textWheelSpecs;
      TextView textWheelSpecs = ViewBindings.findChildViewById(rootView, id);
      if (textWheelSpecs == null) {
        break missingId;
      }

      return new CarWdLayoutBinding((CardView) rootView, ImgWheelSpecs, cardWheelLayoutSpecs,
          textWheelSpecs);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
