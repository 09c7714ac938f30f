/*
 * Exposes the card_view_item_ad_medium layout, a CardView root holding an ImageView and a
 * TemplateView, as typed final fields. Both inflate overloads end in bind, which can also take a
 * root that is already inflated. bind throws a NullPointerException that names the first required
 * child it cannot find.
 */
package ddu.app.forzahorizon3trackerfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ddu.app.forzahorizon3trackerfree.R;
import ddu.app.forzahorizon3trackerfree.common.ad.TemplateView;

public final class CardViewItemAdMediumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final TemplateView idAdTemplateView;

  private CardViewItemAdMediumBinding(@NonNull CardView rootView, @NonNull ImageView adClose,
      @NonNull TemplateView idAdTemplateView) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.idAdTemplateView = idAdTemplateView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewItemAdMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewItemAdMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the explicit addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_view_item_ad_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewItemAdMediumBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the missing child; adClose is checked
    // first, so if both are absent the message names adClose.
    missingId: {
      id = R.id.adClose;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.id_ad_template_view;
      TemplateView idAdTemplateView = ViewBindings.findChildViewById(rootView, id);
      if (idAdTemplateView == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found.
      return new CardViewItemAdMediumBinding((CardView) rootView, adClose, idAdTemplateView);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
