/*
 * Holds one home page function entry: an image resource ID, a name, an optional description, an
 * activity flag, a usable flag and a numeric ID. There is no logic here; values are stored and
 * returned as given.
 */
package com.belrimex.cmaintain.widget.bean;

public class HomePageFunctionBean {

    private int functionImageResId;
    private String functionName;
    private String functionDescribe;
    private boolean functionIsHaveActivity;
    private boolean functionIsCanUse;
    /**
     * The ID is stored apart from the image resource and the name; nothing here checks it for
     * uniqueness.
     */
    private int functionID;

    /**
     * The short constructor leaves functionDescribe null and functionIsHaveActivity false, the
     * Java defaults, so callers that read them must handle those values.
     */
    public HomePageFunctionBean(int functionImageResId, String functionName, boolean functionIsCanUse, int functionID) {
        this.functionImageResId = functionImageResId;
        this.functionName = functionName;
        this.functionIsCanUse = functionIsCanUse;
        this.functionID = functionID;
    }

    public HomePageFunctionBean(int functionImageResId, String functionName, String functionDescribe, boolean functionIsHaveActivity, boolean functionIsCanUse, int functionID) {
        this.functionImageResId = functionImageResId;
        this.functionName = functionName;
        this.functionDescribe = functionDescribe;
        this.functionIsHaveActivity = functionIsHaveActivity;
        this.functionIsCanUse = functionIsCanUse;
        this.functionID = functionID;
    }

    public int getFunctionID() {
        return functionID;
    }

    public void setFunctionID(int functionID) {
        this.functionID = functionID;
    }

    public int getFunctionImageResId() {
        return functionImageResId;
    }

    public void setFunctionImageResId(int functionImageResId) {
        this.functionImageResId = functionImageResId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionDescribe() {
        return functionDescribe;
    }

    public void setFunctionDescribe(String functionDescribe) {
        this.functionDescribe = functionDescribe;
    }

    public boolean isFunctionIsHaveActivity() {
        return functionIsHaveActivity;
    }

    public void setFunctionIsHaveActivity(boolean functionIsHaveActivity) {
        this.functionIsHaveActivity = functionIsHaveActivity;
    }

    public boolean isFunctionIsCanUse() {
        return functionIsCanUse;
    }

    public void setFunctionIsCanUse(boolean functionIsCanUse) {
        this.functionIsCanUse = functionIsCanUse;
    }

}
