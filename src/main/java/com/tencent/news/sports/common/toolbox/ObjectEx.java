/*
 * Gives data objects a public-facing copy hook: implementing Cloneable lets Object.clone() run
 * instead of throwing, and the override widens nothing, so only subclasses and this package can
 * call it.
 */
package com.tencent.news.sports.common.toolbox;

import java.io.Serializable;

/**
 * Base of data objects that are copied with clone(): the copy is Object's field-by-field one, and
 * subclasses deepen it where they need to.
 */
public class ObjectEx implements Cloneable, Serializable {
    /**
     * A fixed id keeps the serialized form readable after fields are added to subclasses.
     */
    private static final long serialVersionUID = 1L;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
