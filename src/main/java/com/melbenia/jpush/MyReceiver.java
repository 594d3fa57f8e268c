/*
 * Receives JPush broadcasts, reads the extras that belong to each action and logs them through
 * JPUSHLogTools. Custom messages are also passed to processCustomMessage. Any action not listed is
 * logged by name. Any exception raised while handling is caught and logged at debug level, so
 * nothing propagates out of onReceive.
 */
package com.melbenia.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melbenia.jpush.tool.JPUSHLogTools;

//自定义一个 BroadcastReceiver，用来接收 JPush发过来的广播消息。
public class MyReceiver extends BroadcastReceiver
{
    /**
     * This tag goes with every log line from this receiver.
     */
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras returns null for an intent without extras; the bundle reads below would
            // then throw, and the catch at the end logs that.
            Bundle bundle = intent.getExtras();

            // The literal is compared first, so a null action falls through to the final else
            // instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // The registration ID is logged at error level, unlike the other branches.
                JPUSHLogTools.e(TAG, "JPush广播接收的 Registration ID : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                //接受到了用户自定义的信息
                String title = bundle.getString("cn.jpush.android.TITLE");
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                String msgId = bundle.getString("cn.jpush.android.MSG_ID");
                JPUSHLogTools.d(TAG, "JPush接收到推送下来的自定义消息 : 标题 --- " + title + "； 内容 --- " + message + "； 附加字段 --- " + extras + "； 消息ID --- " + msgId);
                // Only this branch hands the bundle on for further handling; the others only log.
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                //接受到了服务器推送来的通知
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // A missing string extra comes back as null and is logged as "null"; a missing
                // notification ID reads as 0.
                String title1 = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String content = bundle.getString("cn.jpush.android.ALERT");
                String extras1 = bundle.getString("cn.jpush.android.EXTRA");
                String priority = bundle.getString("cn.jpush.android.NOTI_PRIORITY");
                String msgId1 = bundle.getString("cn.jpush.android.MSG_ID");
                String bigText = bundle.getString("cn.jpush.android.BIG_TEXT");
                String bigPicPath = bundle.getString("cn.jpush.android.BIG_PIC_PATH");
                String inbox = bundle.getString("cn.jpush.android.INBOX");
                JPUSHLogTools.d(TAG, notifactionId + " - " + title1 + " - " + content + " - " + extras1 + " - " + priority + " - " + msgId1 + " - " + bigText + " - " + bigPicPath + " - " + inbox);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                // Opening a notification only logs its fields here; no Intent is built or started.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String title2 = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String content2 = bundle.getString("cn.jpush.android.ALERT");
                String extras2 = bundle.getString("cn.jpush.android.EXTRA");
                String msgId2 = bundle.getString("cn.jpush.android.MSG_ID");
                JPUSHLogTools.d(TAG, "JPush--用户点击了通知，开始自定义Intent，使用自定义的Intent开始跳转"
                        + notifactionId + " - " + title2 + " - " + content2 + " - " + extras2 + " - " + msgId2);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                JPUSHLogTools.d(TAG, "接收富媒体通知: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag is read from the intent itself and defaults to false when
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                JPUSHLogTools.w(TAG, "JPush 服务的连接状态是否发生变化: " + connected);
            } else {
                JPUSHLogTools.d(TAG, "JPush没有区分的Action是: " + intent.getAction());
            }
        } catch (Exception e) {
            // Only the exception message is logged, and the broadcast is otherwise dropped.
            JPUSHLogTools.d(TAG, "JPush接收通知时出现问题: " + e.getMessage());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
