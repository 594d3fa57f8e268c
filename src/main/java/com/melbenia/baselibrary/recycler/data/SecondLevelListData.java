/*
 * Keeps two lists in step: dataSource, the caller's list of first-level items, and listUseData,
 * the rows shown on screen, where each header is followed by its children if it is open. Each
 * mutator updates both lists and returns {start, count}, the range of rows changed in listUseData,
 * which the adapter passes to RecyclerView notifications. Rows are located by equals-based
 * indexOf.
 */
package com.melbenia.baselibrary.recycler.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 基础 二级列表 数据中间件
 */
public class SecondLevelListData {

    private final List<FirstFoldItem> dataSource;
    private final List<BaseRecyclerItem> listUseData;

    /**
     * The caller's list is kept, not copied, so changes made here show up in it.
     */
    public SecondLevelListData(List<FirstFoldItem> dataSource) {
        this.dataSource = dataSource;
        listUseData = new ArrayList<>();
        for (int i = 0; i < this.dataSource.size(); i++) {
            FirstFoldItem firstFoldItem = this.dataSource.get(i);

            listUseData.add(firstFoldItem);

            if (firstFoldItem.isFirstItemIsOpened()) {
                if (firstFoldItem.getSecondFoldItems() != null && firstFoldItem.getSecondFoldItems().size() > 0) {
                    listUseData.addAll(firstFoldItem.getSecondFoldItems());
                }
            }
        }
    }

    public List<BaseRecyclerItem> getListUseData() {
        return listUseData;
    }

    public List<FirstFoldItem> getDataSource() {
        return dataSource;
    }

    /**
     * isOpened is the item's state before the tap, and the open flag is left for the caller to
     * flip. The result is null when the row is not a first-level item or the item has no children.
     * A header at row 4 with 2 children gives {5, 2} in both directions.
     */
    public int[] getOpenOrCloseFirstItemNeedIndex(int listUseDataPosition, boolean isOpened) {
        if (listUseData.get(listUseDataPosition) instanceof FirstFoldItem) {
            FirstFoldItem firstFoldItem = (FirstFoldItem) listUseData.get(listUseDataPosition);
            //这里判断是否有子列表数据，没有不做任何改变直接返回，否则更新子列表数据触发刷新界面
            if (firstFoldItem.getSecondFoldItems() != null && firstFoldItem.getSecondFoldItems().size() > 0) {
                if (isOpened) {
                    // removeAll removes every row equal to any of the children.
                    listUseData.removeAll(firstFoldItem.getSecondFoldItems());
                } else {
                    // The children are placed right after the header row.
                    listUseData.addAll(listUseData.indexOf(firstFoldItem) + 1, firstFoldItem.getSecondFoldItems());
                }

                return new int[]{listUseData.indexOf(firstFoldItem) + 1, firstFoldItem.getSecondFoldItems().size()};
            }
        }
        return null;
    }

    /**
     * @return 最终修改的list 开始位置
     */
    public int[] addDataToSource(FirstFoldItem firstFoldItem) {
        int listAddStart = -1;
        int listAddNumber = -1;
        if (dataSource != null) {
            dataSource.add(firstFoldItem);

            firstFoldItem.setLinkageState(-1);

            firstFoldItem.setFirstItemDataIndex(dataSource);

            listUseData.add(firstFoldItem);
            listAddStart = listUseData.indexOf(firstFoldItem);
            listAddNumber = 1;
            if (firstFoldItem.isFirstItemIsOpened()) {
                if (firstFoldItem.getSecondFoldItems() != null && firstFoldItem.getSecondFoldItems().size() > 0) {
                    listUseData.addAll(firstFoldItem.getSecondFoldItems());
                    listAddNumber = listAddNumber + firstFoldItem.getSecondFoldItems().size();
                }
            }
        }

        return new int[]{listAddStart, listAddNumber};
    }

    public int[] addDataToSource(int index, FirstFoldItem firstFoldItem) {
        // Index past the end yields null; index equal to the size means append.
        if (index > dataSource.size()) {
            return null;
        }

        if (index == dataSource.size()) {
            return addDataToSource(firstFoldItem);
        }

        int listAddStart = -1;
        int listAddNumber = -1;
        if (dataSource != null) {
            dataSource.add(index, firstFoldItem);

            firstFoldItem.setLinkageState(-1);

            firstFoldItem.setFirstItemDataIndex(dataSource);

            if (index == 0) {
                listUseData.add(0, firstFoldItem);
            } else {
                // The new header goes just after the previous item's block: in rows [A, a1, a2, B]
                // with A open, inserting at index 1 gives 0 + 2 + 1 = 3, before B.
                FirstFoldItem foldItem = dataSource.get(index - 1);
                int foldItemIndex = listUseData.indexOf(foldItem);
                if (foldItem.isFirstItemIsOpened()) {
                    if (foldItem.getSecondFoldItems() != null) {
                        foldItemIndex = foldItemIndex + foldItem.getSecondFoldItems().size();
                    }
                }
                listUseData.add(foldItemIndex + 1, firstFoldItem);
            }
            listAddStart = listUseData.indexOf(firstFoldItem);
            listAddNumber = 1;
            if (firstFoldItem.isFirstItemIsOpened()) {
                if (firstFoldItem.getSecondFoldItems() != null && firstFoldItem.getSecondFoldItems().size() > 0) {
                    // Children of an open new item follow straight after its header.
                    listUseData.addAll(listAddStart + 1, firstFoldItem.getSecondFoldItems());
                    listAddNumber = listAddNumber + firstFoldItem.getSecondFoldItems().size();
                }
            }
        }

        return new int[]{listAddStart, listAddNumber};
    }

    /**
     * Returns {-1, -1} when the item is not present. Otherwise start is the header's row and count
     * is 1 plus the children shown: a header at row 2, open with 3 children, gives {2, 4}.
     */
    public int[] removeDataFromSource(FirstFoldItem firstFoldItem) {
        int listRemoveStart = -1;
        int listRemoveNumber = -1;
        if (dataSource != null && dataSource.size() > 0) {
            if (dataSource.contains(firstFoldItem) && listUseData != null && listUseData.size() > 0) {
                if (listUseData.contains(firstFoldItem)) {
                    int listRemoveFirstItemIndex = listUseData.indexOf(firstFoldItem);
                    listRemoveStart = listRemoveFirstItemIndex;

                    if (firstFoldItem.isFirstItemIsOpened()) {
                        if (firstFoldItem.getSecondFoldItems() != null) {
                            // Children are removed before the header, leaving the header's row as
                            // the start of the range.
                            listUseData.removeAll(firstFoldItem.getSecondFoldItems());
                            listRemoveNumber = firstFoldItem.getSecondFoldItems().size();
                        } else {
                            listRemoveNumber = 0;
                        }
                    } else {
                        listRemoveNumber = 0;
                    }
                    listUseData.remove(firstFoldItem);
                    dataSource.remove(firstFoldItem);
                    listRemoveNumber = listRemoveNumber + 1;
                }
            }
        }

        return new int[]{listRemoveStart, listRemoveNumber};
    }


    /**
     * Empties both lists in place, including the caller's dataSource, and returns no range.
     */
    public void clearAllData() {
        dataSource.clear();
        listUseData.clear();
    }
}
