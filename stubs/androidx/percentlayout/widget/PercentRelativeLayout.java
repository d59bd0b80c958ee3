/*
 * Stand-in for androidx.percentlayout's PercentRelativeLayout, which Maven Central does not serve.
 * The served com.android.support:percent library does the layout work under its old package name;
 * this class only gives it the androidx name that the layouts and the code use.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PercentRelativeLayout extends android.support.percent.PercentRelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
