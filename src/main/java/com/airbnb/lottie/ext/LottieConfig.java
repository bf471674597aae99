/*
 * Serializable holder of two string-to-string color maps, one plain and one for night; the fixed
 * serialVersionUID keeps stored forms readable, and @Keep protects the class from code shrinking.
 */
package com.airbnb.lottie.ext;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class LottieConfig implements Serializable {

    private static final long serialVersionUID = 8621860471939560097L;

    public HashMap<String, String> color;
    public HashMap<String, String> color_night;

    @Override public String toString() {
        return "color:" + color + " color_night=" + color_night;
    }
}
