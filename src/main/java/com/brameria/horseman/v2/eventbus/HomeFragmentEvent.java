/*
 * Event type whose payload is a UserInfo, passed straight to the base event.
 */
package com.brameria.horseman.v2.eventbus;

public class HomeFragmentEvent extends BaseEvent<UserInfo> {

    public HomeFragmentEvent(String message,UserInfo userInfo) {
        super(message,userInfo);
    }
}
