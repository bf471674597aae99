/*
 * Declares an empty class with no fields or behavior.
 */
package com.airbnb.lottie.ext;

public class HttpLottieResult {
}
