/*
 * Exposes the card_view_item_ad_empty layout, a CardView root with one TextView, as typed fields;
 * both inflate overloads end in bind, which checks that the TextView exists.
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

public final class CardViewItemAdEmptyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textEmpty;

  private CardViewItemAdEmptyBinding(@NonNull CardView rootView, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewItemAdEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewItemAdEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached below rather than by the inflater, so the parent only supplies layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_view_item_ad_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewItemAdEmptyBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block: a null lookup throws at once and
    // names text_empty, and only after that is the root cast to CardView.
    TextView textEmpty = ViewBindings.findChildViewById(rootView, R.id.text_empty);
    if (textEmpty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.text_empty)));
    }

    return new CardViewItemAdEmptyBinding((CardView) rootView, textEmpty);
  }
}
