/*
 * Exposes the content_main layout, a RelativeLayout root holding a NavigationTabBar and a
 * ViewPager2, as typed final fields. Both inflate overloads end in bind, which can also wrap a
 * root that is already inflated. bind throws a NullPointerException that names the first of the
 * two children it cannot find.
 */
package ddu.app.forzahorizon3trackerfree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ddu.app.forzahorizon3trackerfree.R;
import ddu.app.forzahorizon3trackerfree.common.external_libs.navigationtabbar.ntb.NavigationTabBar;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NavigationTabBar navViewBottom;

  @NonNull
  public final ViewPager2 viewpager;

  private ContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull NavigationTabBar navViewBottom, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.navViewBottom = navViewBottom;
    this.viewpager = viewpager;
  }

  /**
   * Narrows the return type to RelativeLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; the addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if nav_view_bottom is missing the message names it and
    // viewpager is never looked up.
    missingId: {
      id = R.id.nav_view_bottom;
      NavigationTabBar navViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (navViewBottom == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ContentMainBinding((RelativeLayout) rootView, navViewBottom, viewpager);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
