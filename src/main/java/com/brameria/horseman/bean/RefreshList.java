package com.brameria.horseman.bean;

/**
 * Event with no data: posted after each location fix so that the task hall list is reloaded.
 */
public class RefreshList {
}
