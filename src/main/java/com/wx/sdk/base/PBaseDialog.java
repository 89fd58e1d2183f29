/*
 * Builds SDK dialogs whose style, layout and view ids are all resolved by name through
 * PTools.getResId rather than through generated R constants.
 */
package com.wx.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.wx.sdk.utils.PTools;

/**
 * A dialog showing the layout of the given name, in the SDK's dialog style.
 */
public class PBaseDialog extends Dialog {

    public PBaseDialog(Activity activity, String layoutName) {
        super(activity, PTools.getResId(activity, "style", "p_dialog_style"));
        setContentView(PTools.getResId(activity, "layout", layoutName));
        // The screens close through their own buttons, each of which finishes its flow.
        setCancelable(false);
    }

    /** The view with this id name, or null when the layout has none. */
    public View findViewByName(String idName) {
        int id = PTools.getResId(getContext(), "id", idName);
        // An unknown name resolves to 0, which is turned into null here instead of being looked
        // up.
        return id == 0 ? null : findViewById(id);
    }
}
