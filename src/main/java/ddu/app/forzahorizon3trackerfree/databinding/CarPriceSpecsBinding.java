/*
 * Exposes the car_price_specs layout, a CardView root holding two TextViews, as typed final
 * fields. Both inflate overloads end in bind, which can also take a root that is already inflated.
 * bind throws a NullPointerException that names the first required view it cannot find.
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

public final class CarPriceSpecsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardPriceLayout;

  @NonNull
  public final TextView textCR;

  @NonNull
  public final TextView textPrice;

  private CarPriceSpecsBinding(@NonNull CardView rootView, @NonNull CardView cardPriceLayout,
      @NonNull TextView textCR, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.cardPriceLayout = cardPriceLayout;
    this.textCR = textCR;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarPriceSpecsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarPriceSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached separately below, so the parent here only supplies layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.car_price_specs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarPriceSpecsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as cardPriceLayout, so that field and getRoot() return the same CardView.
      CardView cardPriceLayout = (CardView) rootView;

      // id is updated before each lookup so the throw below names the missing view, e.g. textPrice
      // when only that lookup returns null.
      id = R.id.textCR;
      TextView textCR = ViewBindings.findChildViewById(rootView, id);
      if (textCR == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      return new CarPriceSpecsBinding((CardView) rootView, cardPriceLayout, textCR, textPrice);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
