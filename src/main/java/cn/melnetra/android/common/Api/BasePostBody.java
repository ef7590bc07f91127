package cn.melnetra.android.common.Api;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.melnetra.android.common.util.SharedPrefsUtils;

/**
 * Base of every request body. Util.parseBody sends the non-transient fields of a body, its own
 * and these, as form fields, so the field names are the names the server reads. Every body
 * carries the saved token, the platform and the app version.
 */
public class BasePostBody {
    // Kept for the body's lifetime only; transient, so it is never sent.
    private transient Context context;
    private String token;
    private String platform = "android";
    private String appVersion;

    public BasePostBody(Context context) {
        this.context = context;
        this.token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        this.appVersion = versionName(context);
    }

    /**
     * The common fields as a query fragment, for the pages opened in a web view.
     */
    public String getTokenInfo() {
        return "token=" + (token == null ? "" : token) + "&platform=" + platform
                + "&appVersion=" + appVersion;
    }

    // The installed package's versionName, or "1.0" when it has none.
    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            // Not installed as a package (e.g. a bare test context): use the default below.
        }
        return "1.0";
    }
}
