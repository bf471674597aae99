/*
 * Runtime-retained field annotation with two boolean flags, both false by default, for leaving a
 * field out of equality and hash-code computation.
 */
package com.tencent.news.sports.common.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IgnoreField {

    boolean ignoreEqual() default false;

    boolean ignoreHashCode() default false;

}
