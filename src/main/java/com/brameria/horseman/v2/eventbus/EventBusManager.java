/*
 * Static wrapper over EventBus.getDefault(): subscribers register and unregister themselves, and
 * post delivers an event to those registered for its type.
 */
package com.brameria.horseman.v2.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus, the default greenrobot EventBus.
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
