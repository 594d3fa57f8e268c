/*
 * Declares one shared int constant, zero, for tagging Observable operator results.
 */
package com.melbenia.baselibrary.rxjava;

public class ObserveSerialNumber {

    //Observable操作符返回结果的别名标签序号()
    public static final int OBSERVE_ALIAS_TAG_OPERATOR_RESULT = 0;

}
