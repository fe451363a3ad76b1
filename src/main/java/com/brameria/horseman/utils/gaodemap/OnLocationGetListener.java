package com.brameria.horseman.utils.gaodemap;

/**
 * Receives the results of LocationTask.
 */
public interface OnLocationGetListener {

    void onLocationGet(PositionEntity entity);

    void onRegecodeGet(PositionEntity entity);
}
