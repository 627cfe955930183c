package com.pririvex.library.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Java-side accessors of InputLayoutView: the screens use {@code text} and {@code hint} both as
 * properties (read as String, assigned nullable values) and as getText/setText/getHint/setHint, so
 * they are declared here, where Kotlin sees them as one platform-typed property each.
 */
public abstract class InputLayoutBase extends RelativeLayout {

    /**
     * The only constructor; subclasses must pass all four arguments, including the style resource.
     */
    public InputLayoutBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public String getText() {
        return readText();
    }

    public void setText(String text) {
        writeText(text);
    }

    public String getHint() {
        return readHint();
    }

    public void setHint(String hint) {
        writeHint(hint);
    }

    /**
     * Both the Java getter/setter and the Kotlin property forms go through these hooks, so
     * subclasses implement only these.
     */
    protected abstract String readText();

    protected abstract void writeText(String text);

    protected abstract String readHint();

    protected abstract void writeHint(String hint);
}
