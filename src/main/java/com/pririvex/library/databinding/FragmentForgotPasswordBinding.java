/*
 * Holds typed references to the password recovery layout: back and close icons, an InputLayoutView
 * for the e-mail, a recovery icon and a send text, all under a LinearLayout root. bind checks
 * these five children in order and builds the binding only when each is found. The first missing
 * one makes bind throw a NullPointerException naming that view.
 */
package com.pririvex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pririvex.library.R;
import com.pririvex.library.utils.ui.InputLayoutView;

/**
 * <p>
 *     Фрагмент - Забыли пароль. Позволяет восстановить пароль
 * </p>
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {

    /**
     * Root is a LinearLayout; bind casts to that type and getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Иконка - назад
     */
    @NonNull
    public final ImageView back;

    /**
     * Иконка - закрыть
     */
    @NonNull
    public final ImageView close;

    /**
     * Поле для ввода E-mail
     */
    @NonNull
    public final InputLayoutView email;

    /**
     * Иконка - восстановление пароля
     */
    @NonNull
    public final ImageView iconRestorePassword;

    /**
     * Кнопка - отправить
     */
    @NonNull
    public final TextView send;

    /**
     * Private; instances come only from bind, once all five lookups succeeded. back, close and
     * iconRestorePassword are all ImageViews, so their argument order must stay aligned with the
     * fields.
     */
    private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
                                          @NonNull ImageView back, @NonNull ImageView close,
                                          @NonNull InputLayoutView email,
                                          @NonNull ImageView iconRestorePassword,
                                          @NonNull TextView send) {
        this.rootView = rootView;
        this.back = back;
        this.close = close;
        this.email = email;
        this.iconRestorePassword = iconRestorePassword;
        this.send = send;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root is returned; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
            if (back != null) {
                id = R.id.close;
                ImageView close = ViewBindings.findChildViewById(rootView, id);
                if (close != null) {
                    id = R.id.email;
                    // The e-mail field is typed as InputLayoutView from the utils.ui package. The
                    // lookup result is assigned to that type, so a view of another class under
                    // this ID fails with ClassCastException.
                    InputLayoutView email = ViewBindings.findChildViewById(rootView, id);
                    if (email != null) {
                        id = R.id.icon_restore_password;
                        ImageView iconRestorePassword = ViewBindings.findChildViewById(rootView, id);
                        if (iconRestorePassword != null) {
                            id = R.id.send;
                            TextView send = ViewBindings.findChildViewById(rootView, id);
                            if (send != null) {
                                // The cast requires a LinearLayout root; any other root type
                                // throws ClassCastException here.
                                return new FragmentForgotPasswordBinding((LinearLayout) rootView, back, close,
                                        email, iconRestorePassword, send);
                            }
                            id = R.id.send;
                        }
                        else {
                            id = R.id.icon_restore_password;
                        }
                    }
                    else {
                        id = R.id.email;
                    }
                }
                else {
                    id = R.id.close;
                }
            }
            else {
                // Assigned on the one path where id was not set before the lookup, keeping it
                // definitely assigned for the message.
                id = R.id.back;
            }
        }
        // getResourceName gives the full package:type/entry name; for example, when only send is
        // missing, the message names the send ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
