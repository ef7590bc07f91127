// Stand-in for the ShareSDK library (not served): a social platform account. There is no WeChat
// app or network here, so showUser authorizes a local stand-in account at once and reports its
// profile (openid, unionid, nickname) to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    // The action code passed to the listener for showUser.
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    /** Drops the local authorization; the next showUser authorizes again. */
    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** Authorizes if needed and reports the account's profile; account null means the own one. */
    public void showUser(String account) {
        authorized = true;
        final HashMap<String, Object> data = new HashMap<>();
        data.put("openid", name + "-openid");
        data.put("unionid", name + "-unionid");
        data.put("nickname", "微信用户");
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_USER_INFOR, data);
            }
        });
    }
}
