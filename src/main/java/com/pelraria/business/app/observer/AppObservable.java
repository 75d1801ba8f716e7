/*
 * A singleton Observable that wraps each code and its payload in an AppEvent for its observers.
 */
package com.pelraria.business.app.observer;

import com.pelraria.business.app.bean.AppEvent;

import java.util.Observable;

/**
 * The app-wide event bus: observers receive an {@link AppEvent}.
 */
public class AppObservable extends Observable {

    private static final AppObservable INSTANCE = new AppObservable();

    public static AppObservable getInstance() {
        return INSTANCE;
    }

    public void notifyEvent(int code, Object data) {
        // Without this flag, Observable.notifyObservers sends nothing.
        setChanged();
        notifyObservers(new AppEvent(code, data));
    }
}
