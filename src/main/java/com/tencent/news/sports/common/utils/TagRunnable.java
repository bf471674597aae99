/*
 * A Runnable base holding one caller-set tag object, returned by getTagObj; it is null until set.
 */
package com.tencent.news.sports.common.utils;

public abstract class TagRunnable<T> implements Runnable 
{
    private T tagObj;
    public TagRunnable(){}
    public T getTagObj() 
    {
        return tagObj;
    }
    public void setTagObj(T tagObj) 
    {
        this.tagObj = tagObj;
    }
}
