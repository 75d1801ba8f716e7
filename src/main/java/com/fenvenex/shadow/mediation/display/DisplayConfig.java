package com.fenvenex.shadow.mediation.display;

import android.app.Dialog;
import android.content.Context;

/**
 * How a material is shown in a view: its context, render flags and the dialog that holds it.
 */
public class DisplayConfig {

    public Context context;
    public int[] flags;
    public Dialog dialog;
}
