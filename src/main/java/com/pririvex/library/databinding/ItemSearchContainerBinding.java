/*
 * Binds item_search_container: a LinearLayout root holding a TextView, a placeholder LinearLayout,
 * a RecyclerView for results, and two included layouts exposed as their own binding types. inflate
 * creates the tree and forwards the root to bind. bind resolves the ids in order. For the two
 * included sections, it first finds the included root as a plain View and then passes it to that
 * layout's bind, so callers reach those inner views through searchLayout and topNavigation.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

public final class ItemSearchContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView digitsForJur;

  @NonNull
  public final LinearLayout placeholder;

  /**
   * This field is a binding, not a View; its own root is the view found under id searchLayout.
   */
  @NonNull
  public final ItemSearchLayoutBinding searchLayout;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final ItemAppBarBinding topNavigation;

  private ItemSearchContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView digitsForJur, @NonNull LinearLayout placeholder, @NonNull ItemSearchLayoutBinding searchLayout, @NonNull RecyclerView searchResults, @NonNull ItemAppBarBinding topNavigation) {
    this.rootView = rootView;
    this.digitsForJur = digitsForJur;
    this.placeholder = placeholder;
    this.searchLayout = searchLayout;
    this.searchResults = searchResults;
    this.topNavigation = topNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. With attachToParent true it must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_search_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.digitsForJur;
      TextView digitsForJur = ViewBindings.findChildViewById(rootView, id);
      if (digitsForJur == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      // Looked up as a plain View, because only the included root is needed here; the nested bind
      // call below gives its children their types.
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // The nested binding is built before searchResults is looked up, so a missing searchResults
      // is only reported after this call has returned.
      ItemSearchLayoutBinding binding_searchLayout = ItemSearchLayoutBinding.bind(searchLayout);

      id = R.id.searchResults;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // The id is spelled top_navigation while the field is topNavigation; renaming the id in the
      // layout requires changing this lookup.
      id = R.id.top_navigation;
      View topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }
      ItemAppBarBinding binding_topNavigation = ItemAppBarBinding.bind(topNavigation);

      // Reached only when all five lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ItemSearchContainerBinding((LinearLayout) rootView, digitsForJur, placeholder, binding_searchLayout, searchResults, binding_topNavigation);
    }
    // id still holds whichever lookup broke out, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
