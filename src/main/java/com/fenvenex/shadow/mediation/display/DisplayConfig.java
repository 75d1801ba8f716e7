package com.fenvenex.shadow.mediation.display;

import android.app.Dialog;
import android.content.Context;

/**
 * How a material is displayed: the context, display flags and the dialog that hosts it.
 */
public class DisplayConfig {

    public Context context;
    public int[] flags;
    public Dialog dialog;
}
