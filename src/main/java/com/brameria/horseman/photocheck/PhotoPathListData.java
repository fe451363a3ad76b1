/*
 * Serializable wrapper around a public list of image path strings; the fixed serialVersionUID
 * keeps its serialized form stable.
 */
package com.brameria.horseman.photocheck;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoPathListData implements Serializable {

    private static final long serialVersionUID = 1L;
    public ArrayList<String> imageUrlPaths;
}
