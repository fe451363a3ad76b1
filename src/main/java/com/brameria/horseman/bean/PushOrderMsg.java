/*
 * Wraps a push payload string that is set in the constructor and read back through getPushJson;
 * there is no setter.
 */
package com.brameria.horseman.bean;

public class PushOrderMsg {

    private String pushJson;


    public String getPushJson() {
        return pushJson;
    }

    public PushOrderMsg(String pushJson) {
        this.pushJson = pushJson;
    }
}
