package com.fenvenex.shadow.mediation.a;

import com.fenvenex.shadow.mediation.api.InteractionListener;

/**
 * InteractionListener under its short name: a() shown, b() clicked, c() closed.
 */
public abstract class d implements InteractionListener {

    public abstract void a();

    public abstract void b();

    public abstract void c();

    @Override
    public void onAdShow() {
        a();
    }

    @Override
    public void onAdClick() {
        b();
    }

    @Override
    public void onAdDismiss() {
        c();
    }

    @Override
    public void onAdComplete() {
    }
}
