/*
 * Wraps one inflated product-detail layout and holds a direct, typed reference to every view in it
 * that the screen code reads or updates, so callers can skip repeated findViewById calls. There
 * are two ways in: inflate() builds the view tree from R.layout.fragment_product_detail and hands
 * it to bind(), or a caller that already has the tree calls bind() directly. bind() looks up each
 * of 55 child ids in a fixed order and stops at the first one it cannot find, reporting that id in
 * a NullPointerException. Only when all are present does it call the private constructor, which
 * stores the root and the 55 children in final fields. After that the object never changes.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;
import com.pririvex.library.R;

/**
 * Implements ViewBinding, so generic code can reach the layout root through getRoot() without
 * knowing the concrete field set.
 */
public final class FragmentProductDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, stored as CoordinatorLayout because bind() casts to that type. It
   * stays private and is exposed only through getRoot(), which narrows the ViewBinding return
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and marked non-null, because bind() builds an instance only
   * after every lookup has returned a view. Code that uses a field never needs a null check, but a
   * layout variant that leaves out any of these ids cannot be bound at all.
   */
  @NonNull
  public final LinearLayout addCartLayout;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final TextView availableCount;

  @NonNull
  public final ConstraintLayout availableLayout;

  /**
   * back, minus, plus and share are typed as ImageView, so the layout must declare those ids on
   * ImageView or a subclass, or the assignment in bind() fails with a ClassCastException.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView countItems;

  @NonNull
  public final TextView countItemsBottom;

  @NonNull
  public final RelativeLayout countLayout;

  @NonNull
  public final TextView customBtn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final RecyclerView documents;

  /**
   * Typed as CheckBox, so its checked state can be read and set directly without casting.
   */
  @NonNull
  public final CheckBox favorite;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final RecyclerView images;

  /**
   * ChipGroup from the Material components library; the root layout must therefore be inflated
   * with a theme the Material widgets accept.
   */
  @NonNull
  public final ChipGroup labels;

  @NonNull
  public final LinearLayout labelsPictures;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final TextView moreDesc;

  @NonNull
  public final TextView moreProps;

  @NonNull
  public final TextView name;

  /**
   * The nutritional fields come in pairs: a LinearLayout container, for example nutritionalFats,
   * and a TextView holding its value, for example nutritionalFatsValue. Both members of a pair are
   * looked up separately, so either one can be shown, hidden or filled without walking the view
   * tree.
   */
  @NonNull
  public final LinearLayout nutritionalCarbohydrates;

  @NonNull
  public final TextView nutritionalCarbohydratesValue;

  @NonNull
  public final LinearLayout nutritionalFats;

  @NonNull
  public final TextView nutritionalFatsValue;

  @NonNull
  public final LinearLayout nutritionalItems;

  @NonNull
  public final TextView nutritionalItemsTitle;

  @NonNull
  public final LinearLayout nutritionalKcal;

  @NonNull
  public final TextView nutritionalKcalValue;

  @NonNull
  public final LinearLayout nutritionalProteins;

  @NonNull
  public final TextView nutritionalProteinsValue;

  /**
   * Container bound under the snake_case id nutritional_values. Field names turn underscores into
   * camel case, so a search for the id in the layout must use the underscore form.
   */
  @NonNull
  public final LinearLayout nutritionalValues;

  @NonNull
  public final LinearLayout nutritionalWeight;

  @NonNull
  public final TextView nutritionalWeightValue;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceBottom;

  @NonNull
  public final LinearLayout priceTopLayout;

  @NonNull
  public final RecyclerView productRelations;

  @NonNull
  public final LinearLayout productRelationsLayout;

  @NonNull
  public final TextView productRelationsTitle;

  @NonNull
  public final RecyclerView properties;

  @NonNull
  public final TextView propertiesTitle;

  @NonNull
  public final RecyclerView propertiesValues;

  @NonNull
  public final RecyclerView related;

  @NonNull
  public final LinearLayout setsLayout;

  @NonNull
  public final RecyclerView setsList;

  @NonNull
  public final TextView setsTitle;

  @NonNull
  public final ImageView share;

  /**
   * toolbar and toolbarLayout both have to exist in the layout. A screen that only wants the plain
   * Toolbar still fails to bind if the CollapsingToolbarLayout id is missing.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView vendorCode;

  @NonNull
  public final TextView weightTop;

  /**
   * Private, so instances come only from bind(), which guarantees that all 56 arguments are
   * non-null and were found under the right ids. The argument order must match the call at the end
   * of bind() exactly. Several neighbouring parameters share a type, such as TextView or
   * RecyclerView, so swapping two of them would still compile but would connect the wrong views.
   */
  private FragmentProductDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addCartLayout, @NonNull TextView addToCartText,
      @NonNull TextView availableCount, @NonNull ConstraintLayout availableLayout,
      @NonNull ImageView back, @NonNull TextView count, @NonNull TextView countItems,
      @NonNull TextView countItemsBottom, @NonNull RelativeLayout countLayout,
      @NonNull TextView customBtn, @NonNull TextView desc, @NonNull TextView descTitle,
      @NonNull RecyclerView documents, @NonNull CheckBox favorite, @NonNull TextView imageCount,
      @NonNull RecyclerView images, @NonNull ChipGroup labels,
      @NonNull LinearLayout labelsPictures, @NonNull ImageView minus, @NonNull TextView moreDesc,
      @NonNull TextView moreProps, @NonNull TextView name,
      @NonNull LinearLayout nutritionalCarbohydrates,
      @NonNull TextView nutritionalCarbohydratesValue, @NonNull LinearLayout nutritionalFats,
      @NonNull TextView nutritionalFatsValue, @NonNull LinearLayout nutritionalItems,
      @NonNull TextView nutritionalItemsTitle, @NonNull LinearLayout nutritionalKcal,
      @NonNull TextView nutritionalKcalValue, @NonNull LinearLayout nutritionalProteins,
      @NonNull TextView nutritionalProteinsValue, @NonNull LinearLayout nutritionalValues,
      @NonNull LinearLayout nutritionalWeight, @NonNull TextView nutritionalWeightValue,
      @NonNull TextView oldPrice, @NonNull ImageView plus, @NonNull TextView price,
      @NonNull TextView priceBottom, @NonNull LinearLayout priceTopLayout,
      @NonNull RecyclerView productRelations, @NonNull LinearLayout productRelationsLayout,
      @NonNull TextView productRelationsTitle, @NonNull RecyclerView properties,
      @NonNull TextView propertiesTitle, @NonNull RecyclerView propertiesValues,
      @NonNull RecyclerView related, @NonNull LinearLayout setsLayout,
      @NonNull RecyclerView setsList, @NonNull TextView setsTitle, @NonNull ImageView share,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView vendorCode, @NonNull TextView weightTop) {
    // Plain field assignments with no copying or checking; the binding holds the same view objects
    // that live in the tree.
    this.rootView = rootView;
    this.addCartLayout = addCartLayout;
    this.addToCartText = addToCartText;
    this.availableCount = availableCount;
    this.availableLayout = availableLayout;
    this.back = back;
    this.count = count;
    this.countItems = countItems;
    this.countItemsBottom = countItemsBottom;
    this.countLayout = countLayout;
    this.customBtn = customBtn;
    this.desc = desc;
    this.descTitle = descTitle;
    this.documents = documents;
    this.favorite = favorite;
    this.imageCount = imageCount;
    this.images = images;
    this.labels = labels;
    this.labelsPictures = labelsPictures;
    this.minus = minus;
    this.moreDesc = moreDesc;
    this.moreProps = moreProps;
    this.name = name;
    this.nutritionalCarbohydrates = nutritionalCarbohydrates;
    this.nutritionalCarbohydratesValue = nutritionalCarbohydratesValue;
    this.nutritionalFats = nutritionalFats;
    this.nutritionalFatsValue = nutritionalFatsValue;
    this.nutritionalItems = nutritionalItems;
    this.nutritionalItemsTitle = nutritionalItemsTitle;
    this.nutritionalKcal = nutritionalKcal;
    this.nutritionalKcalValue = nutritionalKcalValue;
    this.nutritionalProteins = nutritionalProteins;
    this.nutritionalProteinsValue = nutritionalProteinsValue;
    this.nutritionalValues = nutritionalValues;
    this.nutritionalWeight = nutritionalWeight;
    this.nutritionalWeightValue = nutritionalWeightValue;
    this.oldPrice = oldPrice;
    this.plus = plus;
    this.price = price;
    this.priceBottom = priceBottom;
    this.priceTopLayout = priceTopLayout;
    this.productRelations = productRelations;
    this.productRelationsLayout = productRelationsLayout;
    this.productRelationsTitle = productRelationsTitle;
    this.properties = properties;
    this.propertiesTitle = propertiesTitle;
    this.propertiesValues = propertiesValues;
    this.related = related;
    this.setsLayout = setsLayout;
    this.setsList = setsList;
    this.setsTitle = setsTitle;
    this.share = share;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.vendorCode = vendorCode;
    this.weightTop = weightTop;
  }

  /**
   * Returns the stored root itself, the view a fragment would give back as its content view. It is
   * the same object that was passed to bind().
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: it passes null and false, so the resulting root is
   * detached and has no parent-derived layout params.
   */
  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because parent.addView(root)
   * is called on it directly. Passing a parent with false still lets the inflater size the root
   * against that parent without adding it.
   */
  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when the caller asked to attach. With attach true,
    // LayoutInflater returns the parent instead of the new root, and bind() would then search
    // from, and cast, the wrong view.
    View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
    // Attaching by hand afterwards gives the same end state as inflating with attach true, while
    // root still refers to the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so a view tree built elsewhere can also be passed
    // straight to bind().
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CoordinatorLayout that contains every required id, or this
   * throws. A missing id raises a NullPointerException naming the id, and a wrong root type raises
   * a ClassCastException from the cast in the final return.
   */
  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the id being looked up when a
    // break leaves the block.
    int id;
    // Labeled block used as a structured early exit. Any failed lookup breaks to the code after
    // the block, and only a run with no failures reaches the return inside it. The local String
    // declared later with the same name does not clash with the label, because Java keeps labels
    // in a separate namespace.
    missingId: {
      // Each lookup first stores its id in id and only then searches, so a break always reports
      // the id that failed. For example, if desc is absent, the loop over views stops there with
      // id == R.id.desc, and the later ids are never checked.
      id = R.id.addCartLayout;
      // The generic findChildViewById infers its return type from the variable being assigned. A
      // view of an incompatible type under this id fails with a ClassCastException here, not with
      // the missing-id exception.
      LinearLayout addCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCartLayout == null) {
        break missingId;
      }

      id = R.id.addToCartText;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.availableCount;
      TextView availableCount = ViewBindings.findChildViewById(rootView, id);
      if (availableCount == null) {
        break missingId;
      }

      id = R.id.availableLayout;
      ConstraintLayout availableLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countItems;
      TextView countItems = ViewBindings.findChildViewById(rootView, id);
      if (countItems == null) {
        break missingId;
      }

      id = R.id.countItemsBottom;
      TextView countItemsBottom = ViewBindings.findChildViewById(rootView, id);
      if (countItemsBottom == null) {
        break missingId;
      }

      id = R.id.countLayout;
      RelativeLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.customBtn;
      TextView customBtn = ViewBindings.findChildViewById(rootView, id);
      if (customBtn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.documents;
      RecyclerView documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.favorite;
      CheckBox favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.imageCount;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.images;
      RecyclerView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.labels;
      ChipGroup labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      // From here on, several ids are written in snake_case, for example labels_pictures, while
      // the local variables use camel case. Renaming an id in the layout means changing the R.id
      // reference here, not the variable name.
      id = R.id.labels_pictures;
      LinearLayout labelsPictures = ViewBindings.findChildViewById(rootView, id);
      if (labelsPictures == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.moreDesc;
      TextView moreDesc = ViewBindings.findChildViewById(rootView, id);
      if (moreDesc == null) {
        break missingId;
      }

      id = R.id.moreProps;
      TextView moreProps = ViewBindings.findChildViewById(rootView, id);
      if (moreProps == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The six nutritional container and value pairs are checked one after another, container
      // first. If a container is present but its value TextView is absent, the error names the
      // value id.
      id = R.id.nutritional_carbohydrates;
      LinearLayout nutritionalCarbohydrates = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalCarbohydrates == null) {
        break missingId;
      }

      id = R.id.nutritional_carbohydrates_value;
      TextView nutritionalCarbohydratesValue = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalCarbohydratesValue == null) {
        break missingId;
      }

      id = R.id.nutritional_fats;
      LinearLayout nutritionalFats = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalFats == null) {
        break missingId;
      }

      id = R.id.nutritional_fats_value;
      TextView nutritionalFatsValue = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalFatsValue == null) {
        break missingId;
      }

      id = R.id.nutritional_items;
      LinearLayout nutritionalItems = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalItems == null) {
        break missingId;
      }

      id = R.id.nutritional_items_title;
      TextView nutritionalItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalItemsTitle == null) {
        break missingId;
      }

      id = R.id.nutritional_kcal;
      LinearLayout nutritionalKcal = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalKcal == null) {
        break missingId;
      }

      id = R.id.nutritional_kcal_value;
      TextView nutritionalKcalValue = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalKcalValue == null) {
        break missingId;
      }

      id = R.id.nutritional_proteins;
      LinearLayout nutritionalProteins = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalProteins == null) {
        break missingId;
      }

      id = R.id.nutritional_proteins_value;
      TextView nutritionalProteinsValue = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalProteinsValue == null) {
        break missingId;
      }

      id = R.id.nutritional_values;
      LinearLayout nutritionalValues = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalValues == null) {
        break missingId;
      }

      id = R.id.nutritional_weight;
      LinearLayout nutritionalWeight = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalWeight == null) {
        break missingId;
      }

      id = R.id.nutritional_weight_value;
      TextView nutritionalWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (nutritionalWeightValue == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceBottom;
      TextView priceBottom = ViewBindings.findChildViewById(rootView, id);
      if (priceBottom == null) {
        break missingId;
      }

      id = R.id.priceTopLayout;
      LinearLayout priceTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceTopLayout == null) {
        break missingId;
      }

      id = R.id.product_relations;
      RecyclerView productRelations = ViewBindings.findChildViewById(rootView, id);
      if (productRelations == null) {
        break missingId;
      }

      id = R.id.product_relations_layout;
      LinearLayout productRelationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productRelationsLayout == null) {
        break missingId;
      }

      id = R.id.product_relations_title;
      TextView productRelationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (productRelationsTitle == null) {
        break missingId;
      }

      id = R.id.properties;
      RecyclerView properties = ViewBindings.findChildViewById(rootView, id);
      if (properties == null) {
        break missingId;
      }

      id = R.id.propertiesTitle;
      TextView propertiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (propertiesTitle == null) {
        break missingId;
      }

      id = R.id.propertiesValues;
      RecyclerView propertiesValues = ViewBindings.findChildViewById(rootView, id);
      if (propertiesValues == null) {
        break missingId;
      }

      id = R.id.related;
      RecyclerView related = ViewBindings.findChildViewById(rootView, id);
      if (related == null) {
        break missingId;
      }

      id = R.id.sets_layout;
      LinearLayout setsLayout = ViewBindings.findChildViewById(rootView, id);
      if (setsLayout == null) {
        break missingId;
      }

      id = R.id.sets_list;
      RecyclerView setsList = ViewBindings.findChildViewById(rootView, id);
      if (setsList == null) {
        break missingId;
      }

      id = R.id.sets_title;
      TextView setsTitle = ViewBindings.findChildViewById(rootView, id);
      if (setsTitle == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The toolbar is looked up like any other child, below the root. bind() itself does nothing
      // to set it up as an action bar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.vendorCode;
      TextView vendorCode = ViewBindings.findChildViewById(rootView, id);
      if (vendorCode == null) {
        break missingId;
      }

      // Last required lookup. Reordering these steps changes only which id is reported when
      // several are missing, not whether binding succeeds.
      id = R.id.weight_top;
      TextView weightTop = ViewBindings.findChildViewById(rootView, id);
      if (weightTop == null) {
        break missingId;
      }

      // Reached only after all 55 lookups have succeeded. The cast is what forces the root to be a
      // CoordinatorLayout, matching the private field and the return type of getRoot().
      return new FragmentProductDetailBinding((CoordinatorLayout) rootView, addCartLayout,
          addToCartText, availableCount, availableLayout, back, count, countItems, countItemsBottom,
          countLayout, customBtn, desc, descTitle, documents, favorite, imageCount, images, labels,
          labelsPictures, minus, moreDesc, moreProps, name, nutritionalCarbohydrates,
          nutritionalCarbohydratesValue, nutritionalFats, nutritionalFatsValue, nutritionalItems,
          nutritionalItemsTitle, nutritionalKcal, nutritionalKcalValue, nutritionalProteins,
          nutritionalProteinsValue, nutritionalValues, nutritionalWeight, nutritionalWeightValue,
          oldPrice, plus, price, priceBottom, priceTopLayout, productRelations,
          productRelationsLayout, productRelationsTitle, properties, propertiesTitle,
          propertiesValues, related, setsLayout, setsList, setsTitle, share, toolbar, toolbarLayout,
          vendorCode, weightTop);
    }
    // Turns the numeric id left over from the failed step into its full resource name, made of
    // package, type and entry name (for example the entry name sets_title). A developer can then
    // find the missing view in the layout without decoding the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException with a readable message instead of
    // returning null. A caller cannot get a partly bound object; it either receives a complete
    // binding or must handle this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
