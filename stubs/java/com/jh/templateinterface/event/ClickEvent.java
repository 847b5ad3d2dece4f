package com.jh.templateinterface.event;

import android.content.Context;

/**
 * Stand-in for the template component's click event: the screen it happened on and what the
 * tapped item carries (for the live component, a JSON text).
 */
public class ClickEvent {
    private final Context context;
    private final Object object;

    public ClickEvent(Context context, Object object) {
        this.context = context;
        this.object = object;
    }

    public Context getContext() {
        return context;
    }

    public Object getObject() {
        return object;
    }
}
