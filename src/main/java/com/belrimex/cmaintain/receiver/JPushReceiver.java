/*
 * Receives broadcasts from the JPush push service and branches on the intent action: registration,
 * custom message, notification arrival, notification tap, rich push callback or connection change.
 * Each branch reads its fields from the intent extras and logs them. Only the tap branch acts: it
 * passes the notification's extra field to customClickIntent, which parses it as JSON. For
 * activity messages, that method marks the message read and then opens a web page. Failures in
 * both methods are caught and logged, never thrown.
 */
package com.belrimex.cmaintain.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrimex.cmaintain.activity.WebViewActivity;
import com.belrimex.cmaintain.bean.WebActivityInfo;
import com.belrimex.cmaintain.fragment.MessageBoxFragment;
import com.melbenia.jpush.tool.JPUSHLogTools;

import org.json.JSONObject;

/**
 * Description: JPush推送广播接收器，主要用来接收JPush推送(透传消息、通知消息)
 * <p>
 */

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast without extras leaves bundle null. Branches that read from it then
            // throw, and the outer catch logs the error instead of letting it escape the receiver.
            Bundle bundle = intent.getExtras();
            // The literal string is the receiver of each equals call, so a null action matches no
            // branch and falls through to the final else.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // 云推送注册成功以后返回的Registration ID
                String rid = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                JPUSHLogTools.e(TAG, "JPush广播接收的 Registration ID : " + rid);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {// 云推送接收到自定义消息
                String title = bundle.getString("cn.jpush.android.TITLE");
                String content = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                String msgId = bundle.getString("cn.jpush.android.MSG_ID");
                // 自定义消息不会展示在通知栏，完全要开发者写代码去处理
                JPUSHLogTools.d(TAG, "JPush接收到推送下来的自定义消息 : " + "标题 --- " + title + "； 内容 --- " + content + "； 附加字段 --- " + extras + "； 消息ID --- " + msgId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {// 云推送接收到的通知
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // 通知标题
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                // 通知内容
                String content = bundle.getString("cn.jpush.android.ALERT");
                // 通知附加字段
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                // 通知的优先级
                String notiPriority = bundle.getString("cn.jpush.android.NOTI_PRIORITY");
                // 消息ID
                String msgId = bundle.getString("cn.jpush.android.MSG_ID");

                // 通知内容（展示大文本）
                String bigText = bundle.getString("cn.jpush.android.BIG_TEXT");
                // 通知内容（展示大图片）
                String bigPicPath = bundle.getString("cn.jpush.android.BIG_PIC_PATH");
                // 通知内容（展示InBox的多条通知）
                String inbox = bundle.getString("cn.jpush.android.INBOX");

                JPUSHLogTools.d(TAG, notifactionId + " - " + title + " - " + content + " - " + extras + " - " + notiPriority + " - " + msgId + " - " + bigText + " - " + bigPicPath + " - " + inbox);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//用户点击了通知
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");// 通知ID
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");// 通知标题
                String content = bundle.getString("cn.jpush.android.ALERT");// 通知内容
                String extras = bundle.getString("cn.jpush.android.EXTRA");// 通知附加字段
                String msgId = bundle.getString("cn.jpush.android.MSG_ID");// 消息ID
                // 根据通知附加字段自定义跳转
                customClickIntent(context, extras);

                JPUSHLogTools.d(TAG, "JPush--用户点击了通知，开始自定义Intent，使用自定义的Intent开始跳转" + notifactionId + " - " + title + " - " + content + " - " + extras + " - " + msgId);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // 富媒体通知
                JPUSHLogTools.d(TAG, "接收富媒体通知: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // This value comes from the intent itself rather than the bundle, and defaults to
                // false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                JPUSHLogTools.w(TAG, "JPush " + "服务的连接状态是否发生变化: " + connected);
            } else {// 其他一些没有区分的消息
                JPUSHLogTools.d(TAG, "JPush" + "没有区分的Action是: " + intent.getAction());
            }
        } catch (Exception e) {
            JPUSHLogTools.d(TAG, "JPush" + "接收通知时出现问题: " + e.getMessage());
        }
    }

    /**
     * 保存通知附加字段（尚未实现）
     *
     * @param context                 Context对象
     * @param notificationAdditionalFields 通知附加字段
     */
    private void saveNotificationAdditionalFields(Context context, String notificationAdditionalFields) {
    }

    /**
     * 根据通知附加字段自定义点击通知后的跳转
     *
     * @param context                 Context对象
     * @param notificationAdditionalFields 通知附加字段
     */
    private void customClickIntent(Context context, String notificationAdditionalFields) {
        try {
            // The extras string must be a JSON object. Anything else throws here and lands in the
            // catch below.
            JSONObject jsonObject = new JSONObject(notificationAdditionalFields);
            // optString gives an empty string for a missing key and returns a numeric 1 as "1". An
            // empty or non-numeric type makes parseInt throw NumberFormatException, which is
            // caught.
            String type = jsonObject.optString("type");
            switch (Integer.parseInt(type)) {
                // Example: extras {"type":"1","messageTitle":"A","activityDetailUrl":"/d"} land
                // here, record "A" as read, then open the page for "/d". A type of "2" goes to
                // default and does nothing.
                case 1:// 活动相关

                    // 标记已读
                    String messageTitle = jsonObject.optString("messageTitle");
                    // The message title is the key for the read record. It is saved before the
                    // page opens, so the read mark stays even if opening the page throws.
                    MessageBoxFragment.saveAmendReadRecord(context, messageTitle);

                    // 跳转详情页
                    WebActivityInfo webActivityInfo = new WebActivityInfo(2, "活动详情", jsonObject.optString("activityDetailUrl"));
                    WebViewActivity.openWebViewActivity(context, webActivityInfo);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
