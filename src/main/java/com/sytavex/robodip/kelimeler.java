/*
 * Holds a single method that returns a fixed short string.
 */
package com.sytavex.robodip;

public class kelimeler {
    public String kelimeler(){
        return "erd";
    }

}
