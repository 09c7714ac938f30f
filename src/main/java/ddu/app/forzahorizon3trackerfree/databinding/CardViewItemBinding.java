/*
 * Exposes the card_view_item layout as typed final fields: a CardView root with image, card, text
 * and layout children, plus two nested bindings for included sub-layouts. Both inflate overloads
 * end in bind, which looks up thirteen plain views and two include roots in a fixed order. bind
 * throws a NullPointerException that names the first one it cannot find. Each include root is
 * passed to the bind method of its own binding class, so classInclude and wdInclude expose the
 * included layouts' own fields rather than plain views.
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

public final class CardViewItemBinding implements ViewBinding {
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
  public final CardView cardQuantity;

  @NonNull
  public final CardView cardQuantityClickable;

  @NonNull
  public final CardView cardRarity;

  /**
   * Binding over the view found at class_include, built by CarCardClassBinding.bind rather than
   * holding the raw View.
   */
  @NonNull
  public final CarCardClassBinding classInclude;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final TextView textManufacture;

  @NonNull
  public final TextView textQuantityCar;

  @NonNull
  public final TextView textRarity;

  @NonNull
  public final TextView textUnlock;

  /**
   * Binding over the view found at wd_include, built by CarCardWdBinding.bind.
   */
  @NonNull
  public final CarCardWdBinding wdInclude;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged.
   */
  private CardViewItemBinding(@NonNull CardView rootView, @NonNull ImageView carLogo,
      @NonNull CardView cardFavorite, @NonNull CardView cardFavoriteClickable,
      @NonNull RelativeLayout cardMain, @NonNull CardView cardPicText,
      @NonNull CardView cardQuantity, @NonNull CardView cardQuantityClickable,
      @NonNull CardView cardRarity, @NonNull CarCardClassBinding classInclude,
      @NonNull ImageView iconFavorite, @NonNull TextView textManufacture,
      @NonNull TextView textQuantityCar, @NonNull TextView textRarity, @NonNull TextView textUnlock,
      @NonNull CarCardWdBinding wdInclude) {
    this.rootView = rootView;
    this.carLogo = carLogo;
    this.cardFavorite = cardFavorite;
    this.cardFavoriteClickable = cardFavoriteClickable;
    this.cardMain = cardMain;
    this.cardPicText = cardPicText;
    this.cardQuantity = cardQuantity;
    this.cardQuantityClickable = cardQuantityClickable;
    this.cardRarity = cardRarity;
    this.classInclude = classInclude;
    this.iconFavorite = iconFavorite;
    this.textManufacture = textManufacture;
    this.textQuantityCar = textQuantityCar;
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
  public static CardViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens in the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so any break leaves it on the view that was missing and
    // the throw names it. For example, if carLogo and cardFavorite are found but
    // cardFavoriteClickable is not, the message ends with cardFavoriteClickable's resource name
    // and no later view is looked up.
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

      id = R.id.cardQuantity;
      CardView cardQuantity = ViewBindings.findChildViewById(rootView, id);
      if (cardQuantity == null) {
        break missingId;
      }

      id = R.id.cardQuantityClickable;
      CardView cardQuantityClickable = ViewBindings.findChildViewById(rootView, id);
      if (cardQuantityClickable == null) {
        break missingId;
      }

      id = R.id.cardRarity;
      CardView cardRarity = ViewBindings.findChildViewById(rootView, id);
      if (cardRarity == null) {
        break missingId;
      }

      id = R.id.class_include;
      // The include's root is fetched as a plain View; only its presence is checked here.
      View classInclude = ViewBindings.findChildViewById(rootView, id);
      if (classInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a later missing view in this layout.
      CarCardClassBinding binding_classInclude = CarCardClassBinding.bind(classInclude);

      id = R.id.iconFavorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.textManufacture;
      TextView textManufacture = ViewBindings.findChildViewById(rootView, id);
      if (textManufacture == null) {
        break missingId;
      }

      id = R.id.textQuantityCar;
      TextView textQuantityCar = ViewBindings.findChildViewById(rootView, id);
      if (textQuantityCar == null) {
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
      // wd_include gets the same treatment as class_include: it is found as a View, then bound by
      // CarCardWdBinding.
      CarCardWdBinding binding_wdInclude = CarCardWdBinding.bind(wdInclude);

      // The root is cast to CardView only here, after all fifteen lookups pass; a root of another
      // type would throw ClassCastException rather than the NullPointerException below.
      return new CardViewItemBinding((CardView) rootView, carLogo, cardFavorite,
          cardFavoriteClickable, cardMain, cardPicText, cardQuantity, cardQuantityClickable,
          cardRarity, binding_classInclude, iconFavorite, textManufacture, textQuantityCar,
          textRarity, textUnlock, binding_wdInclude);
    }
    // Reached only by a break; getResourceName turns the integer id into its resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
