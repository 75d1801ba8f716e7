package com.fenvenex.shadow.mediation.api;

import android.content.Context;

import com.fenvenex.shadow.mediation.source.AdRequest;

/**
 * A platform's loader, registered with MediationManager under its platform id.
 */
public interface MaterialLoader<T> {

    void load(Context context, AdRequest request, MaterialCallback<T> callback);
}
