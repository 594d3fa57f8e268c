/*
 * Holds one problem line inside a DetectionRecordBean: the place name, an int level, and three
 * separate flags for newly added, solved and left. Nothing here keeps the flags apart, so more
 * than one can be true at once, and all three are set only through the constructor or setters.
 */
package com.belrimex.cmaintain.recycler.bean;

/**
 * 记录详情实体
 */

public class RecordDetailListBean {
    private String problemPlaceName;
    /**
     * The scale of this level is not defined in this class; it is stored as given.
     */
    private int problemLevel;
    private boolean problemIsNewAdd;
    private boolean problemIsSolve;
    private boolean problemIsLeave;

    /**
     * The three booleans come in the order new, solved, left. Passing them in a different order
     * compiles without error.
     */
    public RecordDetailListBean(String problemPlaceName, int problemLevel,
                                boolean problemIsNewAdd, boolean problemIsSolve, boolean problemIsLeave) {
        this.problemPlaceName = problemPlaceName;
        this.problemLevel = problemLevel;
        this.problemIsNewAdd = problemIsNewAdd;
        this.problemIsSolve = problemIsSolve;
        this.problemIsLeave = problemIsLeave;
    }

    public String getProblemPlaceName() {
        return problemPlaceName;
    }

    public void setProblemPlaceName(String problemPlaceName) {
        this.problemPlaceName = problemPlaceName;
    }

    public int getProblemLevel() {
        return problemLevel;
    }

    public void setProblemLevel(int problemLevel) {
        this.problemLevel = problemLevel;
    }

    public boolean isProblemIsNewAdd() {
        return problemIsNewAdd;
    }

    public void setProblemIsNewAdd(boolean problemIsNewAdd) {
        this.problemIsNewAdd = problemIsNewAdd;
    }

    public boolean isProblemIsSolve() {
        return problemIsSolve;
    }

    public void setProblemIsSolve(boolean problemIsSolve) {
        this.problemIsSolve = problemIsSolve;
    }

    public boolean isProblemIsLeave() {
        return problemIsLeave;
    }

    public void setProblemIsLeave(boolean problemIsLeave) {
        this.problemIsLeave = problemIsLeave;
    }
}
