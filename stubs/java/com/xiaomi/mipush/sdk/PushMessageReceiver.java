// Stand-in for the Xiaomi MiPush SDK (not served): the base of the app's push receiver. A push
// arrives as a broadcast to the receiver; this class reads the broadcast and calls the matching
// callback, as the SDK does:
//   ACTION_RECEIVE_MESSAGE  extras topic, alias, description; clicked=true for a tapped
//                           notification (onNotificationMessageClicked), else a pass-through
//                           message (onReceivePassThroughMessage)
//   ACTION_MESSAGE_ARRIVED  same extras; a notification was shown (onNotificationMessageArrived)
//   ACTION_COMMAND_RESULT   extras command, arguments (String[]), resultCode (long, 0 = ok),
//                           reason; "register" also goes to onReceiveRegisterResult
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";

    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CLICKED = "clicked";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_REASON = "reason";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            MiPushMessage message = message(intent);
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message(intent));
        } else if (ACTION_COMMAND_RESULT.equals(action)) {
            String[] args = intent.getStringArrayExtra(EXTRA_ARGUMENTS);
            List<String> arguments = args == null ? new ArrayList<String>() : Arrays.asList(args);
            MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    arguments, intent.getLongExtra(EXTRA_RESULT_CODE, 0L), intent.getStringExtra(EXTRA_REASON));
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
    }

    private static MiPushMessage message(Intent intent) {
        return new MiPushMessage(intent.getStringExtra(EXTRA_TOPIC), intent.getStringExtra(EXTRA_ALIAS),
                intent.getStringExtra(EXTRA_DESCRIPTION));
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
