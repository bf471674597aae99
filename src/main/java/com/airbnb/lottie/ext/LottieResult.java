/*
 * Carries a status code and an optional value from a composition load.
 */
package com.airbnb.lottie.ext;

public final class LottieResult<V> {

    /** @see Code */
    private @Code int code;
    private V value = null;

    public LottieResult() {}

    public LottieResult(Throwable e) {}

    public @Code int getCode() {
        return code;
    }

    public V getValue() {
        return value;
    }

    /**
     * Both checks matter: a new result's code is 0, which is OK, so a result with no value set
     * fails only through the null check.
     */
    public boolean isSuccess() {
        return code == Code.OK && value != null;
    }

    public void setCode(@Code int code) {
        this.code = code;
    }

    public void setValue(V value) {
        this.value = value;
    }

    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("code=").append(codeToString(code));
        return builder.toString();
    }

    public String codeToString(@Code int code) {
        switch (code) {
        case Code.OK:
            return "OK";
        case Code.NotInDisk:
            return "NotInDisk";
        default:
            // Codes other than OK and NotInDisk print as an empty string.
            return "";
        }
    }

    public @interface Code {
        int OK = 0;
        int NotInDisk = 1;
    }
}
