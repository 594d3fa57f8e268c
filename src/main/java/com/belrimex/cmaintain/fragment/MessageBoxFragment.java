/*
 * Shows a paged list of pushed messages fetched over the network, with pull-to-refresh, load-more
 * and a read/unread flag on each row. A single list, mMessagesListData, is shared by the adapter
 * and by every load path: the initial load and a refresh replace its contents, and load-more
 * appends to it. Every request goes through getPushData, which advances mCurrentPage before asking
 * for a page of PUSH_HISTORY_LIST_LIMIT_NUMBER items. Read state is kept in shared preferences as
 * a JSON map keyed by message title. saveAmendReadRecord writes to that map when a row is clicked,
 * and each load path reads it to set the flags.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.WebViewActivity;
import com.belrimex.cmaintain.bean.WebActivityInfo;
import com.belrimex.cmaintain.http.realize.GT1ManagerNetworkRealize;
import com.belrimex.cmaintain.recycler.adapter.MessageBoxAdapter;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.bean.SingleMessage;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.JsonTools;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 消息盒子主页面
 */
public class MessageBoxFragment extends BaseFragment {

    private RefreshLayout mRefreshLayout;
    /**
     * Page size sent with every request. Load-more also uses it to judge whether a further page
     * can exist.
     */
    private static final int PUSH_HISTORY_LIST_LIMIT_NUMBER = 10;

    /**
     * The adapter is given this same instance, so the code only clears it or adds to it and never
     * replaces it. Changes appear on screen only after notifyDataSetChanged.
     */
    List<SingleMessage> mMessagesListData = new ArrayList<>();
    private MessageBoxAdapter mMessageBoxAdapter;

    /**
     * Number of the last page requested. getPushData increments it before each call, so resetting
     * it to 0 makes the next request ask for page 1.
     */
    private int mCurrentPage = 0;

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_message_box, null);
        mMessageBoxAdapter = new MessageBoxAdapter(getContext(), mMessagesListData);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_message_box_list_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Adds a vertical divider whose size is scaled by AutoUtils from 20, drawn in an opaque
        // ARGB colour.
        recyclerView.addItemDecoration(new ListItemDividerDecoration(getContext(),
                LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSizeBigger(20), 0xFFF2F2F2));
        recyclerView.setAdapter(mMessageBoxAdapter);
        mMessageBoxAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View v, int position) {
                // The read record is keyed by message title, so messages that share a title share
                // one read flag. The title is saved before the web page opens, and the in-memory
                // flag of this row is left unchanged here.
                String messageTag = mMessagesListData.get(position).getMessageTitle();
                saveAmendReadRecord(getContext(), messageTag);
                WebActivityInfo info = new WebActivityInfo(2,
                        "活动详情", mMessagesListData.get(position).getActivityDetailUrl());
                WebViewActivity.openWebViewActivity(getContext(), info);
            }
        });

        mRefreshLayout = rootView.findViewById(R.id.message_box_list_refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset first so that getPushData asks for page 1.
                mCurrentPage = 0;
                getPushData(new com.melbenia.baselibrary.AsyncCallBack() {
                    @Override
                    public void onSuccess(Bundle info) {
                        List<SingleMessage> list = info.getParcelableArrayList("key_transfer_jpush_history_list");
                        // Clear, then add, so a refresh replaces the list. A null page leaves the
                        // list empty.
                        mMessagesListData.clear();
                        if (list != null) {
                            mMessagesListData.addAll(list);
                        }

                        Gson gson = new Gson();
                        String userHasWatchedCurrentMessageRecord = SharedPreferencesUtil.getString(getContext(),
                                "key_save_user_already_read_message_record", "");
                        // When nothing can be parsed into a map (null result), the else branches
                        // mark every message unread.
                        HashMap<String, String> userRecordForLocal = gson.fromJson(userHasWatchedCurrentMessageRecord,
                                new TypeToken<HashMap<String, String>>(){}.getType());
                        for (int i = 0; i < mMessagesListData.size(); i++) {
                            SingleMessage singleMessage = mMessagesListData.get(i);
                            if (userRecordForLocal != null) {
                                String ifWatchedCurrentMessage = userRecordForLocal.get(singleMessage.getMessageTitle());
                                // Stored values are always "", so only the presence of the title
                                // as a key marks a message as watched.
                                if (ifWatchedCurrentMessage != null) {
                                    singleMessage.setUserIsWatched(true);
                                } else {
                                    singleMessage.setUserIsWatched(false);
                                }
                            } else {
                                singleMessage.setUserIsWatched(false);
                            }

                        }

                        // The adapter and refresh-layout calls are posted through runInMainThread.
                        // setNoMoreData(false) turns load-more back on after an earlier
                        // finishLoadMoreWithNoMoreData.
                        CommonTools.runInMainThread(getContext(), new Runnable() {
                            @Override
                            public void run() {
                                mMessageBoxAdapter.notifyDataSetChanged();
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setNoMoreData(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Bundle failureInfo, Throwable e) {
                        CommonTools.runInMainThread(getContext(), new Runnable() {
                            @Override
                            public void run() {
                                // Marks the refresh as failed and leaves the list and mCurrentPage
                                // as they are.
                                mRefreshLayout.finishRefresh(false);
                            }
                        });
                    }

                });
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for another page only when the list holds whole pages. For example, 20
                // items gives 20 % 10 == 0, so a request is made, while 23 items ends at once with
                // no more data. An empty list also passes this check.
                if (mMessagesListData.size() % PUSH_HISTORY_LIST_LIMIT_NUMBER == 0) {
                    getPushData(new com.melbenia.baselibrary.AsyncCallBack() {
                        @Override
                        public void onSuccess(Bundle info) {
                            List<SingleMessage> list = info.getParcelableArrayList("key_transfer_jpush_history_list");
                            Gson gson = new Gson();
                            String userHasWatchedCurrentMessageRecord = SharedPreferencesUtil.getString(getContext(),
                                    "key_save_user_already_read_message_record", "");
                            HashMap<String, String> userRecordForLocal = gson.fromJson(userHasWatchedCurrentMessageRecord,
                                    new TypeToken<HashMap<String, String>>(){}.getType());
                            int addNumber = 0;
                            // A null or empty page adds nothing, leaving addNumber at 0, so the
                            // branch below reports no more data.
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    SingleMessage singleMessage = list.get(i);
                                    if (userRecordForLocal != null) {
                                        String ifWatchedCurrentMessage = userRecordForLocal.get(singleMessage.getMessageTitle());
                                        if (ifWatchedCurrentMessage != null) {
                                            singleMessage.setUserIsWatched(true);
                                        } else {
                                            singleMessage.setUserIsWatched(false);
                                        }
                                    } else {
                                        singleMessage.setUserIsWatched(false);
                                    }
                                    // Each item gets its read flag set before it is appended, so
                                    // rows already shown keep their flags.
                                    mMessagesListData.add(singleMessage);
                                    addNumber++;
                                }
                            }

                            int finalAddNumber = addNumber;
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    mMessageBoxAdapter.notifyDataSetChanged();
                                    // Only a full page suggests more may follow. For example, 10
                                    // added keeps load-more on, while 7 added ends with no more
                                    // data.
                                    if (finalAddNumber == PUSH_HISTORY_LIST_LIMIT_NUMBER) {
                                        mRefreshLayout.finishLoadMore();
                                    } else {
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Bundle failureInfo, Throwable e) {
                            // Rolls back the increment made in getPushData so that the next
                            // load-more asks for the same page again.
                            mCurrentPage -= 1;
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    mRefreshLayout.finishLoadMore(false);
                                }
                            });
                        }
                    });
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the network load again on every onStart, so returning to this screen reloads page
        // 1 through onAsyncLoad.
        againOpenNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        // Returns null because all loading happens in onAsyncLoad.
        return null;
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack syncCallBack) {
        // Same page-1 reset and read-flag pass as the refresh path, but the outcome is reported to
        // the ContentPage callback and not to the refresh layout.
        mCurrentPage = 0;
        getPushData(new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle info) {
                List<SingleMessage> list = info.getParcelableArrayList("key_transfer_jpush_history_list");
                mMessagesListData.clear();
                if (list != null) {
                    mMessagesListData.addAll(list);
                }

                Gson gson = new Gson();
                String userHasWatchedCurrentMessageRecord = SharedPreferencesUtil.getString(getContext(),
                        "key_save_user_already_read_message_record", "");
                HashMap<String, String> userRecordForLocal = gson.fromJson(userHasWatchedCurrentMessageRecord,
                        new TypeToken<HashMap<String, String>>(){}.getType());
                for (int i = 0; i < mMessagesListData.size(); i++) {
                    SingleMessage singleMessage = mMessagesListData.get(i);
                    if (userRecordForLocal != null) {
                        String ifWatchedCurrentMessage = userRecordForLocal.get(singleMessage.getMessageTitle());
                        if (ifWatchedCurrentMessage != null) {
                            singleMessage.setUserIsWatched(true);
                        } else {
                            singleMessage.setUserIsWatched(false);
                        }
                    } else {
                        singleMessage.setUserIsWatched(false);
                    }

                }

                // A non-empty first page counts as success, and zero items are reported through
                // onEmpty.
                if (mMessagesListData.size() > 0) {
                    syncCallBack.onSuccess(null);
                } else {
                    syncCallBack.onEmpty(null);
                }
            }

            @Override
            public void onFailure(Bundle failureInfo, Throwable e) {
                syncCallBack.onFailure(failureInfo, e);
            }

        });
    }

    /**
     * Increments mCurrentPage before the request is made, so callers reset it to 0 for page 1 and
     * roll it back themselves when a request fails. Both outcomes are passed straight to the given
     * callback.
     */
    private void getPushData(com.melbenia.baselibrary.AsyncCallBack asyncCallBack) {
        mCurrentPage += 1;
        GT1ManagerNetworkRealize.getJPushHistoryList(mCurrentPage, PUSH_HISTORY_LIST_LIMIT_NUMBER, new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle info) {
                asyncCallBack.onSuccess(info);
            }

            @Override
            public void onFailure(Bundle failureInfo, Throwable e) {
                asyncCallBack.onFailure(failureInfo, e);
            }
        });
    }

    @Override
    public void updateInitView() {
        // Redraws from the shared list and turns load-more back on after a completed load.
        mMessageBoxAdapter.notifyDataSetChanged();
        mRefreshLayout.setNoMoreData(false);
    }

    /**
     * Adds messageTag to the stored JSON map of read titles. It builds a new one-entry map when
     * nothing is stored, or parses the existing map and adds to it, then writes the whole map
     * back. Static, so it needs only a Context.
     */
    public static void saveAmendReadRecord(Context context, String messageTag) {
        String userHasWatchedCurrentMessageRecord = SharedPreferencesUtil.getString(context,
                "key_save_user_already_read_message_record", "");
        if (TextUtils.isEmpty(userHasWatchedCurrentMessageRecord)) {
            HashMap<String, String> map = new HashMap<>();
            // The value carries no meaning and only the key is checked. For example, saving "A"
            // into an empty record stores a map with the single key "A".
            map.put(messageTag, "");
            SharedPreferencesUtil.saveString(context, "key_save_user_already_read_message_record",
                    JsonTools.createJsonString(map));
        } else {
            Gson gson = new Gson();
            HashMap<String, String> messageRecord = gson.fromJson(userHasWatchedCurrentMessageRecord,
                    new TypeToken<HashMap<String, String>>() {}.getType());
            // put on a title that is already stored overwrites the same key, so clicking a message
            // twice does not grow the map.
            messageRecord.put(messageTag, "");
            SharedPreferencesUtil.saveString(context, "key_save_user_already_read_message_record",
                    JsonTools.createJsonString(messageRecord));
        }
    }

    @Override
    public View getCustomEmptyView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_empty_data, null);
        ImageView imageView = rootView.findViewById(R.id.iv_custom_empty_data_image);
        imageView.setImageResource(R.mipmap.for_the_moment_no_have_message);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state image retries the same load that onStart starts.
                againOpenNetworkLoad(1);
            }
        });
        return rootView;
    }

}
