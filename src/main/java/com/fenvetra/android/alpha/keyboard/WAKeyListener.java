package com.fenvetra.android.alpha.keyboard;

import android.text.InputType;
import android.text.method.TextKeyListener;

import com.fenvetra.android.alpha.WolframAlphaApplication;

/**
 * Disables the android system keyboard (depending on whether the custom WA keyboard is to be used or not)
 *
 */
public class WAKeyListener extends TextKeyListener {
    /**
     * Read once when the listener is created, so the keyboard setting is looked up on this
     * application object at every getInputType call.
     */
    private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
    public WAKeyListener() {
        super(Capitalize.NONE, false);
    }

    /**
     * Returning 0 (no input class) while the custom keyboard is on keeps the system soft keyboard
     * from opening for the target view; otherwise plain text input is reported.
     */
    public int getInputType()
    {
        if(app.isUseCustomKeyboard())
        {
            return 0;
        }
        else
        {
            return InputType.TYPE_CLASS_TEXT;
        }
    }
}
