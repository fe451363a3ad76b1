/*
 * Holds a name and an age that are set once in the constructor, with package-private fields and no
 * accessors.
 */
package com.brameria.horseman.bean;

public class Finisher {
    String name;
    int age;
 
    public Finisher(String name, int age) {
        this.name = name;
        this.age = age;
 
    }
}
