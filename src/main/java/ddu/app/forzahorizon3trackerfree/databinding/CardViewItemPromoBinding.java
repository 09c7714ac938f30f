/*
 * Exposes the card_view_item_promo layout as typed final fields: a CardView root with image, card,
 * text and layout children, and two nested bindings for included sub-layouts. Its fields match
 * CardViewItemBinding without the two quantity cards and the quantity text, and with promoImg
 * added. Both inflate overloads end in bind, which looks up eleven plain views and two include
 * roots in a fixed order. bind throws a NullPointerException that names the first one missing.
 */
package ddu.app.forzahorizon3trackerfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ddu.app.forzahorizon3trackerfree.R;

public final class CardViewItemPromoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final CardView cardFavorite;

  @NonNull
  public final CardView cardFavoriteClickable;

  @NonNull
  public final RelativeLayout cardMain;

  @NonNull
  public final CardView cardPicText;

  @NonNull
  public final CardView cardRarity;

  /**
   * Binding over the class_include view, built by CarCardClassBinding.bind.
   */
  @NonNull
  public final CarCardClassBinding classInclude;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView promoImg;

  @NonNull
  public final TextView textManufacture;

  @NonNull
  public final TextView textRarity;

  @NonNull
  public final TextView textUnlock;

  /**
   * Binding over the wd_include view, built by CarCardWdBinding.bind.
   */
  @NonNull
  public final CarCardWdBinding wdInclude;

  /**
   * Private; bind is the only caller and passes it views it has already null-checked.
   */
  private CardViewItemPromoBinding(@NonNull CardView rootView, @NonNull ImageView carLogo,
      @NonNull CardView cardFavorite, @NonNull CardView cardFavoriteClickable,
      @NonNull RelativeLayout cardMain, @NonNull CardView cardPicText, @NonNull CardView cardRarity,
      @NonNull CarCardClassBinding classInclude, @NonNull ImageView iconFavorite,
      @NonNull ImageView promoImg, @NonNull TextView textManufacture, @NonNull TextView textRarity,
      @NonNull TextView textUnlock, @NonNull CarCardWdBinding wdInclude) {
    this.rootView = rootView;
    this.carLogo = carLogo;
    this.cardFavorite = cardFavorite;
    this.cardFavoriteClickable = cardFavoriteClickable;
    this.cardMain = cardMain;
    this.cardPicText = cardPicText;
    this.cardRarity = cardRarity;
    this.classInclude = classInclude;
    this.iconFavorite = iconFavorite;
    this.promoImg = promoImg;
    this.textManufacture = textManufacture;
    this.textRarity = textRarity;
    this.textUnlock = textUnlock;
    this.wdInclude = wdInclude;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the parent only gives layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_view_item_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewItemPromoBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id takes that view's id, so a break leaves it on the first missing one.
    // For example, with every view present except promoImg, textManufacture and the later views
    // are skipped and the message names promoImg.
    missingId: {
      id = R.id.carLogo;
      ImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.cardFavorite;
      CardView cardFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cardFavorite == null) {
        break missingId;
      }

      id = R.id.cardFavoriteClickable;
      CardView cardFavoriteClickable = ViewBindings.findChildViewById(rootView, id);
      if (cardFavoriteClickable == null) {
        break missingId;
      }

      id = R.id.card_main;
      RelativeLayout cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.cardPicText;
      CardView cardPicText = ViewBindings.findChildViewById(rootView, id);
      if (cardPicText == null) {
        break missingId;
      }

      id = R.id.cardRarity;
      CardView cardRarity = ViewBindings.findChildViewById(rootView, id);
      if (cardRarity == null) {
        break missingId;
      }

      id = R.id.class_include;
      View classInclude = ViewBindings.findChildViewById(rootView, id);
      if (classInclude == null) {
        break missingId;
      }
      // The include is bound as soon as its root is found, before iconFavorite and the later
      // lookups.
      CarCardClassBinding binding_classInclude = CarCardClassBinding.bind(classInclude);

      id = R.id.iconFavorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      // promoImg is the only lookup not shared with CardViewItemBinding.
      id = R.id.promoImg;
      ImageView promoImg = ViewBindings.findChildViewById(rootView, id);
      if (promoImg == null) {
        break missingId;
      }

      id = R.id.textManufacture;
      TextView textManufacture = ViewBindings.findChildViewById(rootView, id);
      if (textManufacture == null) {
        break missingId;
      }

      id = R.id.textRarity;
      TextView textRarity = ViewBindings.findChildViewById(rootView, id);
      if (textRarity == null) {
        break missingId;
      }

      id = R.id.textUnlock;
      TextView textUnlock = ViewBindings.findChildViewById(rootView, id);
      if (textUnlock == null) {
        break missingId;
      }

      id = R.id.wd_include;
      View wdInclude = ViewBindings.findChildViewById(rootView, id);
      if (wdInclude == null) {
        break missingId;
      }
      // Like class_include, the wd_include root is only null-checked here and then bound through
      // its own binding class.
      CarCardWdBinding binding_wdInclude = CarCardWdBinding.bind(wdInclude);

      // The CardView cast happens only after all thirteen lookups pass.
      return new CardViewItemPromoBinding((CardView) rootView, carLogo, cardFavorite,
          cardFavoriteClickable, cardMain, cardPicText, cardRarity, binding_classInclude,
          iconFavorite, promoImg, textManufacture, textRarity, textUnlock, binding_wdInclude);
    }
    // Reached only through a break; the message names the view by resource name rather than by raw
    // integer id.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
