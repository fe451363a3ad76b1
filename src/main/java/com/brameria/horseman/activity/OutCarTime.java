/*
 * Serializable holder for one time string, set once in the constructor and never changed.
 */
package com.brameria.horseman.activity;

import java.io.Serializable;

public class OutCarTime implements Serializable {

    private String time;

    public OutCarTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

}
