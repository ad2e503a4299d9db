/*
 * A LinearLayout subclass that adds no behaviour; both constructors pass straight to LinearLayout,
 * so children are laid out exactly as there.
 */
package com.fenvetra.android.courseappslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Common_WidgetView_LinearLayout_Samsung_and_Other extends LinearLayout {

    /**
     * The layout inflater calls this form when the view is declared in XML.
     */
    public Common_WidgetView_LinearLayout_Samsung_and_Other(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Common_WidgetView_LinearLayout_Samsung_and_Other(Context context) {
        super(context);
    }

}
