/*
 * Maps an integer indicator ID to one of two shared, prebuilt SmartTabIndicationInterpolator
 * instances: the smart one for 0 and the linear one for 1.
 */
package com.melbenia.baselibrary.widget.custom.smart_tab;

/**
 * 指示器集合类<p>
 * {@link SmartTabIndicationInterpolator}
 */
public class IndicationUtils {

    /**
     * 智能指示器ID
     */
    final static int ID_SMART = 0;

    /**
     * 线性指示器ID
     */
    final static int ID_LINEAR = 1;

    /**
     * 智能指示器实例
     */
    public final static SmartTabIndicationInterpolator SMART = new SmartTabIndicationInterpolator.SmartIndicationInterpolator();

    /**
     * 线性指示器实例
     */
    public final static SmartTabIndicationInterpolator LINEAR = new SmartTabIndicationInterpolator.LinearIndicationInterpolator();


    /**
     * 选择指示器的动画类型<p>
     * {@link SmartTabIndicationInterpolator}
     *
     * @param indicationID id
     * @return 实例
     */
    public static SmartTabIndicationInterpolator selectIndicationType(int indicationID) {
        SmartTabIndicationInterpolator mIndication_interpolator;
        // Each ID returns the same static instance on every call, so all callers share one
        // interpolator object rather than getting a new one.
        switch (indicationID) {
            case ID_SMART:
                mIndication_interpolator = SMART;
                break;
            case ID_LINEAR:
                mIndication_interpolator = LINEAR;
                break;
            default:
                // Any ID other than 0 or 1 fails at once with an IllegalArgumentException that
                // names the bad value.
                throw new IllegalArgumentException("不存在的指示器ID: " + indicationID);
        }

        return mIndication_interpolator;

    }

}
