/*
 * Looks up the class chip's two text views once and keeps them beside the chip's card, so callers
 * can set the class and its number directly. Both inflate overloads end in bind, which is the only
 * place the views are found.
 */
package ddu.app.forzahorizon3trackerfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ddu.app.forzahorizon3trackerfree.R;

/**
 * Binding for car_card_class, the class chip of the cards (included as class_include).
 */
public final class CarCardClassBinding implements ViewBinding {
  /**
   * bind casts the root it is given, so the chip layout's root must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textClass;

  @NonNull
  public final TextView textClassNumber;

  private CarCardClassBinding(@NonNull CardView rootView,
      @NonNull TextView textClass, @NonNull TextView textClassNumber) {
    this.rootView = rootView;
    this.textClass = textClass;
    this.textClassNumber = textClassNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCardClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCardClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the chip itself; attaching through inflate would
    // return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.car_card_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCardClassBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the id of the first missing view to
    // the throw below.
    missingId: {
      id = R.id.textClass;
      TextView textClass = ViewBindings.findChildViewById(rootView, id);
      if (textClass == null) {
        break missingId;
      }

      id = R.id.textClassNumber;
      TextView textClassNumber = ViewBindings.findChildViewById(rootView, id);
      if (textClassNumber == null) {
        break missingId;
      }

      // Bound from the included view, whose id is the include's class_include.
      return new CarCardClassBinding((CardView) rootView, textClass, textClassNumber);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
