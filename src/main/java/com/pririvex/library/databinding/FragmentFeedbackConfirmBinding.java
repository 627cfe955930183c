/*
 * Holds typed references to the feedback confirmation layout: a ConstraintLayout root, a back
 * button text, a success title and description, and a top LinearLayout. bind looks up the four
 * children in order and builds the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing view.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;

/**
 * <p>
 *     Фрагмент, показывающий сообщение об отправленном отзыве
 * </p>
 */
public final class FragmentFeedbackConfirmBinding implements ViewBinding {

    /**
     * The root is a ConstraintLayout here, unlike the CoordinatorLayout roots of the other
     * fragment bindings; getRoot returns it with that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Кнопка - вернуться назад
     */
    @NonNull
    public final TextView goBack;

    /**
     * Описание успешной отправки
     */
    @NonNull
    public final TextView successDescription;

    /**
     * Заголовок успешной отправки
     */
    @NonNull
    public final TextView successTitle;

    /**
     * Верхний блок
     */
    @NonNull
    public final LinearLayout topLayout;

    /**
     * Private; reached only from bind after all four views were found, so no field is null.
     */
    private FragmentFeedbackConfirmBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull TextView goBack,
                                           @NonNull TextView successDescription,
                                           @NonNull TextView successTitle,
                                           @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.goBack = goBack;
        this.successDescription = successDescription;
        this.successTitle = successTitle;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root is returned; attachToParent true requires
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_feedback_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackConfirmBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Order of checks: goBack, successDescription, successTitle, topLayout. For example,
            // with both success texts missing, only successDescription is reported.
            TextView goBack = ViewBindings.findChildViewById(rootView, R.id.goBack);
            if (goBack != null) {
                id = R.id.successDescription;
                TextView successDescription = ViewBindings.findChildViewById(rootView, id);
                if (successDescription != null) {
                    id = R.id.successTitle;
                    TextView successTitle = ViewBindings.findChildViewById(rootView, id);
                    if (successTitle != null) {
                        id = R.id.topLayout;
                        LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
                        if (topLayout != null) {
                            // The cast fails with ClassCastException if the given root is not a
                            // ConstraintLayout.
                            return new FragmentFeedbackConfirmBinding((ConstraintLayout) rootView, goBack,
                                    successDescription, successTitle, topLayout);
                        }
                        id = R.id.topLayout;
                    }
                    else {
                        id = R.id.successTitle;
                    }
                }
                else {
                    id = R.id.successDescription;
                }
            }
            else {
                // Assigns id on the one path where the first lookup did not, keeping id definitely
                // assigned for the message below.
                id = R.id.goBack;
            }
        }
        // getResourceName maps the integer ID to its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
