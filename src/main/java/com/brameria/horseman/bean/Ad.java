package com.brameria.horseman.bean;

/**
 * One advertisement of the main screen's ticker, parsed from getAdvertising.act.
 */
public class Ad {
    private String advertisingMessage;

    public String getAdvertisingMessage() {
        return advertisingMessage;
    }
}
