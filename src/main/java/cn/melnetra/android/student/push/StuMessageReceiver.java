/*
 * Handles callbacks from the Xiaomi push SDK for the student app. Pass-through, arrived and
 * clicked messages record their topic, or their alias when there is no topic. Command results
 * record the registration id, alias, account, topic or accepted time window when the command
 * succeeded. A clicked notification either hands its description to the application's handler when
 * the app is in the foreground, or starts the app's launcher activity with a message-id bundle. A
 * successful set-alias also tells UserBiz which user's alias is now set.
 */
package cn.melnetra.android.student.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.melnetra.android.common.util.AppForegroundStateManager;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StuApp;
import cn.melnetra.android.student.biz.UserBiz;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class StuMessageReceiver extends PushMessageReceiver {
    /**
     * The fields below hold the last values reported by the callbacks, and each successful
     * callback overwrites them, so they reflect only the most recent message or command of each
     * kind.
     */
    private String mRegId;
    private String mTopic;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mAccount;

    public StuMessageReceiver() {
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.log("cn.melnetra.android.studentonReceivePassThroughMessage is called. " + message.toString());
        // The topic takes precedence, so the alias is recorded only when the message has no topic.
        // A message with neither leaves both fields unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.log("cn.melnetra.android.studentonNotificationMessageClicked is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        // In the foreground, the description travels as Message.obj to the application's handler
        // instead of opening a screen. The return keeps the launch path below from also running.
        if (AppForegroundStateManager.getInstance().isAppInForeground()) {
            String description = message.getDescription();
            Message msg = Message.obtain();
            msg.obj = description;
            StuApp.getHandler().sendMessage(msg);
            return;
        }
        // When the app is not in the foreground, it is brought up through its own launcher intent.
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                "cn.melnetra.android.student");
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Bundle bundle = new Bundle();
        // The extras are nested: the launched activity must first read EXTRA_BUNDLE and then
        // MSG_ID from inside it.
        bundle.putString("MSG_ID", "1");
        launchIntent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(launchIntent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.log("cn.melnetra.android.studentonNotificationMessageArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are optional and may be short. For example, a register result with the list
        // [id] gives cmdArg1 = id and cmdArg2 = null, and a null list gives null for both.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch stores a value only when the result code is 0, the success code. Any other
        // code leaves the fields as they were.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                // Besides caching the alias, this maps the alias back to a user id and marks that
                // user's alias as set in UserBiz.
                UserBiz.setAliasOk(UserBiz.getUserIdByAliasName(mAlias));
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
        } else if ("accept-time".equals(command)) {
            // accept-time is the only command here that reads two arguments, taken in order as the
            // start and end of the window.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            message.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.log("cn.melnetra.android.studentonReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // As in onCommandResult, the registration id is stored only when the result code is 0.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                context.getString(R.string.register_success);
            } else {
                context.getString(R.string.register_fail);
            }
        } else {
            message.getReason();
        }
    }

}
