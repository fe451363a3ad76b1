package com.brameria.horseman.v2.eventbus;

/**
 * Name and age payload of HomeFragmentEvent.
 */
public class UserInfo {
    String name;
    int age;

    public UserInfo(String name, int age) {
        this.name = name;
        this.age = age;
    }
}
