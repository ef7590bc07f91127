package cn.melnetra.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.BenefitsDerivedBean;
import cn.melnetra.android.common.bean.OnlineSelectedBean;
import cn.melnetra.android.common.bean.QuestionBean;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's assorted helpers: request bodies, toasts, input checks, question kinds, the HTML of
 * questions, and the state shared by the practice and export screens.
 */
public class Util {
    /**
     * Export settings of the export screens (subject, time, types, question types), shared
     * between the screens that edit and read them.
     */
    public static List<BenefitsDerivedBean> beanList = new ArrayList<>();
    /**
     * Answers of the online practice, by question id.
     */
    public static Map<String, OnlineSelectedBean> map = new HashMap<>();
    /**
     * Chosen filter entries of the export screens; emptied when they close.
     */
    public static List<Map<String, String>> mapList = new ArrayList<>();

    /**
     * The service number dialled from the "Me" page and from tel: links.
     */
    private static final String SERVICE_PHONE = "4000000000";
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern EMPTY_PARAGRAPH = Pattern.compile("<p>\\s*</p>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SIZE = Pattern.compile("[?&](?:w|width)=(\\d+).*?[?&](?:h|height)=(\\d+)");

    /**
     * The form fields of a request body: every field of its class and superclasses that is not
     * static, transient, synthetic, a Context or null, as text. The field names are the wire
     * names.
     */
    public static Map<String, String> parseBody(Object body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Class<?> c = body.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || Context.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                // A subclass field hides a superclass field of the same name.
                if (params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(body);
                    if (value != null) {
                        params.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    Log.e("Util", "cannot read " + field.getName(), e);
                }
            }
        }
        return params;
    }

    /**
     * A short toast; nothing when the screen is already gone.
     */
    public static void toastString(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void loge(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Disables the view for three seconds, against double taps.
     */
    public static void setButtonUnenable3s(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 3000);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * null as "".
     */
    public static String NoString(String text) {
        return text == null ? "" : text;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String number) {
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmailVerify(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /**
     * Whether the question is marked automatically (choice, true/false, blanks, oral arithmetic)
     * rather than by the teacher; the server says so in isObjective.
     */
    public static boolean isObjective(QuestionBean question) {
        return question != null && question.getIsObjective() == 1;
    }

    public static boolean isHasOptions(QuestionBean question) {
        return question.getOptions() != null && !question.getOptions().isEmpty();
    }

    /**
     * The letters of a multiple-choice answer in order, e.g. "CAB" gives "ABC".
     */
    public static String mySort(String answer) {
        if (answer == null) {
            return "";
        }
        char[] letters = answer.toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    /**
     * A difficulty such as "0.6666" shown with one decimal ("0.7"); text that is no number is
     * shown as it is.
     */
    public static String setFloatDiffcuilt(String difficulty) {
        if (TextUtils.isEmpty(difficulty)) {
            return "";
        }
        try {
            return new BigDecimal(difficulty.trim()).setScale(1, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return difficulty;
        }
    }

    /**
     * The address of every picture in the html, in order.
     */
    public static List<String> getImgSrc(String html) {
        List<String> sources = new ArrayList<>();
        if (html == null) {
            return sources;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            sources.add(matcher.group(1));
        }
        return sources;
    }

    /**
     * The html without its pictures (and the paragraphs that held only a picture).
     */
    public static String getRemovePicture(String html) {
        if (html == null) {
            return "";
        }
        String text = IMG_TAG.matcher(html).replaceAll("");
        return EMPTY_PARAGRAPH.matcher(text).replaceAll("");
    }

    /**
     * The plain text of html: all tags removed and the common entities decoded, as an input
     * field shows it.
     */
    public static String removeAllPicture(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
    }

    /**
     * {width, height} of a picture: read from a local file, or from width/height (w/h) in the
     * address; null when neither tells.
     */
    public static List<Integer> getImageWidthHeight(Activity activity, String url) {
        if (url == null) {
            return null;
        }
        File file = new File(url);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return Arrays.asList(options.outWidth, options.outHeight);
            }
            return null;
        }
        Matcher matcher = IMG_SIZE.matcher(url);
        if (matcher.find()) {
            return Arrays.asList(Integer.valueOf(matcher.group(1)), Integer.valueOf(matcher.group(2)));
        }
        return null;
    }

    /**
     * Whether the field's text is longer than the field, so it scrolls itself.
     */
    public static boolean canVerticalScroll(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * Whether the list is scrolled to its end.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Makes page changes of the pager take duration milliseconds (0: at once).
     */
    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(context, (Interpolator) null) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            Log.e("Util", "cannot set the pager speed", e);
        }
    }

    /**
     * Opens the dialler on the service number.
     */
    public static void callPhone(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
        activity.startActivity(intent);
    }

    /**
     * Whether a camera can be opened (it may be denied or used by another app).
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Some devices only fail once the parameters are touched.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * An id of this installation for the role ("STUDENT", "GUARDIAN"), made once and kept.
     */
    public static String getUuid(Context context, String role) {
        String key = "UUID_" + role;
        String uuid = SharedPrefsUtils.getStringPreference(context, key);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefsUtils.setStringPreference(context, key, uuid);
        }
        return uuid;
    }

    /**
     * Hands the downloaded package at path to the system installer.
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "cn.melnetra.android.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
