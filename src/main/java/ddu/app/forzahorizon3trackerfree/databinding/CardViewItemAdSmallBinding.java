/*
 * Exposes the card_view_item_ad_small layout, a CardView root holding an ImageView and a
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

public final class CardViewItemAdSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final TemplateView idAdTemplateView;

  private CardViewItemAdSmallBinding(@NonNull CardView rootView, @NonNull ImageView adClose,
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
  public static CardViewItemAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewItemAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; the addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.card_view_item_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewItemAdSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the view that was missing; with
    // adClose present and id_ad_template_view absent, the message names id_ad_template_view.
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

      // The CardView cast runs only once both children have been found.
      return new CardViewItemAdSmallBinding((CardView) rootView, adClose, idAdTemplateView);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
