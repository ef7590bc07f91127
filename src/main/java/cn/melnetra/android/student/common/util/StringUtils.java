/*
 * Static helpers for the student app: reading the installed version name, turning Chinese filter
 * and question labels into request codes, regex checks, image decoding, and rich-text and WebView
 * HTML setup. The main path is getMapData, which walks four filter groups in Util.beanList:
 * subject, time range, source type and question type. For each selected entry it calls subjectId,
 * setTime, types or QuestionTypes, joins the results with typsCpnnect and stores them in a
 * MapStatusBean. That path needs Util.beanList to hold at least four groups in that order. The
 * regex checks share isMatch, and TableTagHandler flattens HTML tables into tab- and
 * newline-separated text.
 */
package cn.melnetra.android.student.common.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.BenefitsDerivedBean;
import cn.melnetra.android.common.bean.MapStatusBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.StuApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

/**
 * <p>
 * 字符串操作工具包
 * <p>
 */
@Deprecated
public class StringUtils {
    /**
     * Matches zero or more ASCII digits over the whole string, so an empty string also counts as a
     * number.
     */
    private static final String REG_EX_NUMBER = "[0-9]*";
    /**
     * Eleven characters in all: a leading '1', one character from the bracket class, then nine
     * digits, for example "13812345678".
     */
    private static final String REG_EX_PHONE = "^1[3|4|5|7|8][0-9]\\d{8}$";
    private static final String REG_EX_TAG_AND_ALIAS = "^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$";

    /**
     * Reads versionName from the PackageInfo of this app's own package; any exception is printed
     * and turned into an empty string instead of being thrown.
     */
    public static String getVersionName() {
        PackageInfo packInfo = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = StuApp.getInstance().getPackageManager();
            // getPackageName()是当前应用的包名
            packInfo = packageManager.getPackageInfo(StuApp.getInstance().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        String version = packInfo.versionName;
        return version;
    }

    public static Long getLong(String idString) {

        // Parses with Long.valueOf, so a null or non-numeric id throws NumberFormatException
        // instead of returning a default.
        return Long.valueOf(idString).longValue();

    }

    /**
     * Collects the id of every QuestionBean in key-set iteration order, so the order follows the
     * map implementation passed in.
     */
    public static String[] questionids(Map<String, QuestionBean> mapQuestions) {
        List<String> list = new ArrayList<>();
        for (String key : mapQuestions.keySet()) {
            list.add(mapQuestions.get(key).getId().toString());
        }
        // An empty map gives a one-element array holding "" rather than an empty array.
        if (mapQuestions.size() == 0) {
            return new String[]{""};
        } else {
            return list.toArray(new String[list.size()]);
        }
    }


    /**
     * 退出练习对话框
     */
    public static void exitDeleteGroup(final Activity activity) {
        DialogUtils.showCustomDialog(activity, "退出练习", "退出后将不保存本次练习的作答记录?", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check happens inside the click callback, so the dialog itself is still
                // built with the given activity.
                if (activity == null) {
                    return;
                }
                activity.finish();
            }
        }, true, false);
    }


    /**
     * 表单提示对话框，需要扩展点击事件
     *
     * @param title     标题
     * @param message   信息
     * @param listeners 点击事件
     */
    public static void sheetDialog(Activity activity, String title, String message, View.OnClickListener listeners) {
        // Uses the same button labels and trailing flags as exitDeleteGroup, with the caller
        // supplying the confirm listener.
        DialogUtils.showCustomDialog(activity, title, message, "取消", "确定", listeners, true, false);
    }

    /**
     * 判断题
     */
    public static String setJudge(String result) {
        // Maps the true/false labels to "T" and "F"; null, empty or any other text gives "".
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        switch (result) {
            case "对":
                return "T";
            case "错":
                return "F";
        }
        return "";
    }


    /**
     * 获取选中的值存入map适配
     */
    public static MapStatusBean getMapData(List<SubjectBean> subjectData) {
        MapStatusBean statusBean = new MapStatusBean();
        // Subject names are keys, so a duplicate name keeps the id of the later SubjectBean.
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < subjectData.size(); i++) {
            map.put(subjectData.get(i).getName(), subjectData.get(i).getId());
        }
        //获取选中的科目
        int idT = 0;
        // If several subjects are selected, the last one wins; if none is, the subject id stays 0.
        for (int i = 0; i < Util.beanList.get(0).getData().size(); i++) {
            if (((BenefitsDerivedBean.DataBean) Util.beanList.get(0).getData().get(i)).isB()) {
                idT = subjectId(((BenefitsDerivedBean.DataBean) Util.beanList.get(0).getData().get(i)).getString(), map);
            }
        }
        statusBean.setSubjectId(idT);
        //时间
        for (int i = 0; i < Util.beanList.get(1).getData().size(); i++) {
            // Every selected time entry calls setTime, so a later selection overwrites the begin
            // time written by an earlier one.
            if (((BenefitsDerivedBean.DataBean) Util.beanList.get(1).getData().get(i)).isB()) {
                setTime(statusBean, ((BenefitsDerivedBean.DataBean) Util.beanList.get(1).getData().get(i)).getString());
            }

        }

        List<String> types = new ArrayList<>();
        //获取适配的种类的字符串，我的关注，我的录题...
        for (int i = 0; i < Util.beanList.get(2).getData().size(); i++) {
            // types() returns null for labels it does not know, so the list can contain null
            // entries.
            if (((BenefitsDerivedBean.DataBean) Util.beanList.get(2).getData().get(i)).isB()) {
                types.add(types(((BenefitsDerivedBean.DataBean) Util.beanList.get(2).getData().get(i)).getString().toString()));
            }
        }
        //适配题的种类
        statusBean.setTypes(typsCpnnect(Util.beanList.get(2).getCorrection(), types));
        //题目类型：判断题，单选题，多选题..
        List<String> questionTypes = new ArrayList<>();
        // "全部" maps to "", so choosing it adds an empty string to the question types.
        for (int i = 0; i < Util.beanList.get(3).getData().size(); i++) {
            if (((BenefitsDerivedBean.DataBean) Util.beanList.get(3).getData().get(i)).isB()) {
                questionTypes.add(QuestionTypes(((BenefitsDerivedBean.DataBean) Util.beanList.get(3).getData().get(i)).getString().toString()));
            }
        }
        statusBean.setQuestionTypes(questionTypes.toArray(new String[questionTypes.size()]));
        return statusBean;
    }


    private static int subjectId(String s, Map<String, Integer> subjectMap) {
        // Unboxes the map lookup, so a selected name missing from subjectData throws
        // NullPointerException.
        return subjectMap.get(s);
    }

    /**
     * 设置时间
     */
    public static void setTime(MapStatusBean statusBean, String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // The end time is always taken from the group's stored end date, and the begin time is
        // only set for the four known labels; any other label leaves it unset.
        statusBean.setEndTime(Util.beanList.get(1).getEndTime() + " 00:00:00");
        switch (time) {
            case "自定义":
                statusBean.setBeginTime(Util.beanList.get(1).getBeginTime() + " 00:00:00");
                break;
            case "最近7天":
                // The begin date is the string DateUtil returns for an offset of -7 days, with
                // midnight appended.
                statusBean.setBeginTime(DateUtil.getNormDateBeforeAssignTimeString(-7) + " 00:00:00");
                break;
            case "最近15天":
                statusBean.setBeginTime(DateUtil.getNormDateBeforeAssignTimeString(-15) + " 00:00:00");
                break;
            case "最近30天":
                statusBean.setBeginTime(DateUtil.getNormDateBeforeAssignTimeString(-30) + " 00:00:00");
                break;
        }

    }

    public static String time(String time) {

        // Switching on a null String throws NullPointerException. Both the 15-day and the 30-day
        // labels map to "month", and unknown labels give "".
        switch (time) {
            case "自定义":
                return "term";
            case "最近7天":
                return "week";
            case "最近15天":
                return "month";
            case "最近30天":
                return "month";
        }


        return "";
    }


    /**
     * 判断题型，并且拼接在一起
     */
    public static String[] typsCpnnect(List<String> corrections, List<String> types) {

        // Appends onto the caller's types list itself, so after the call that list also holds the
        // corrections. For example, ["4"] plus ["a"] gives {"4","a"}.
        for (int i = 0; i < corrections.size(); i++) {
            types.add(corrections.get(i));
        }
        return types.toArray(new String[types.size()]);
    }

    public static String types(String str) {

        // Only the two source labels map to the codes "4" and "5"; any other label gives null.
        switch (str) {
            case "我的关注":
                return "4";
            case "我的录题":
                return "5";

        }

        return null;
    }

    /**
     * 题目类型：判断题，单选题...
     */
    public static String QuestionTypes(String str) {

        // Unknown labels fall through and keep the default "", the same result as "全部".
        String questionT = "";
        switch (str) {
            case "全部":
                break;
            case "判断题":
                questionT = "1";
                break;
            case "简答题":
                questionT = "8";
                break;
            case "单选题":
                questionT = "2";
                break;
            case "多选题":
                questionT = "3";
                break;

            case "填空题":
                questionT = "5";
                break;
        }

        return questionT;
    }


    private static String getString(Integer[] integers) {
        // Concatenates the values with no separator, so {1, 23} becomes "123"; a null element is
        // appended as "null".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < integers.length; i++) {
            stringBuffer.append(integers[i]);
        }
        return stringBuffer.toString();
    }

    private static Drawable decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the image dimensions without allocating pixels, so it can
            // pick a sample size before the real decode.
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 400;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Keeps doubling the scale while both halved dimensions stay at least 400. For a
            // 1600x1200 image, scale 1 gives 800x600, which doubles the scale to 2; scale 2 gives
            // 400x300, and 300 < 400 stops the loop, so the image decodes at 800x600.
            while (true) {
                if (width_tmp / scale / 2 < REQUIRED_SIZE ||
                        height_tmp / scale / 2 < REQUIRED_SIZE)
                    break;
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            Bitmap bitmap;
            // Reopens the file because the first stream was consumed by the bounds pass.
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in, null, o2);
            }
            Resources resources = StuApp.getAppContext().getResources();
            // File or read errors fall through to the null return below.
            return new BitmapDrawable(resources, bitmap);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return null;
    }

    // 启用富文本图片点击功能
    public static void enableImageClick(Spannable text) {
        // Each image span gets its own clickable span covering exactly the same range.
        ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
        for (final ImageSpan imageSpan : imageSpans) {
            String imageSource = imageSpan.getSource();

            int spanStart = text.getSpanStart(imageSpan);
            int spanEnd = text.getSpanEnd(imageSpan);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }
            };

            ClickableSpan[] clickableSpans = text.getSpans(spanStart, spanEnd, ClickableSpan.class);
            // Removes any clickable spans already in that range first, so calling this twice does
            // not stack handlers on one image.
            if (clickableSpans.length != 0) {
                for (ClickableSpan cs : clickableSpans) {
                    text.removeSpan(cs);
                }
            }

            text.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


    }

    private static boolean isMatch(String regex, String orginal) {
        // The pattern is compiled on every call, and matches() requires the whole input to match;
        // a null input throws NullPointerException.
        Pattern pattern = Pattern.compile(regex);
        Matcher isNum = pattern.matcher(orginal);
        return isNum.matches();
    }

    public static boolean isMobilePhoneNumber(String orginal) {
        // Uses the same pattern as REG_EX_PHONE, so it gives the same result as isPhone.
        return isMatch("^1[3|4|5|7|8][0-9]\\d{8}$", orginal);
    }

    /**
     * 匹配数字
     *
     * @param input 输入的字符串
     * @return 如果是符合的数字形式返回true
     */
    public static boolean isNumber(String input) {
        return isMatch(REG_EX_NUMBER, input);
    }

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean isPhone(String str) {
        return isMatch(REG_EX_PHONE, str);
    }

    /**
     * 验证标签和别名格式
     *
     * @param tagOrAliasStr 字符串
     * @return 是否符合规范
     */
    public static boolean isValidTagAndAlias(String tagOrAliasStr) {
        return isMatch(REG_EX_TAG_AND_ALIAS, tagOrAliasStr);
    }

    public static void setStemHtml(WebView webView, String html) {
        // Null or empty content is shown as "无" so the page is never blank.
        if (TextUtils.isEmpty(html)) {
            html = "无";
        }
        // Wraps the fragment in a full page whose body style sets font, size, color, line height
        // and side padding. The %f is formatted with the device's default locale.
        String css = String.format(Locale.getDefault(), "<html> \n" + "<head> \n" + "<style type=\"text/css\"> \n" + "body " +
                "{font-family: \"%s\"; font-size: %f; color: %s; line-height: %s; padding:0 5px;}\n" + "</style> \n" +
                "</head> \n" + "<body>%s</body> \n" + "</html>", "Times New Roman", 15d
                , "#666666", "24px", html);
        if (webView != null) {
            // A null base URL and explicit UTF-8 encoding load the markup as inline data.
            webView.loadDataWithBaseURL(null, css, "text/html", "UTF-8", null);
        }
    }

    @Deprecated
    public static void setTextHtml(TextView textView, String html) {

    }

    /**
     * The startIndex and endIndex fields are shared by all four tag handlers, so each tag
     * overwrites the positions recorded by the previous one.
     */
    private static class TableTagHandler implements Html.TagHandler {
        private int startIndex;
        private int endIndex;

        /**
         * @param opening  为true表示正在解析table的开始标签,为false表示正在解析table的结束标签
         * @param output   原始的spanned将会会添加spans对象
         * @param xmlReader 可以通过它获取html标签的属性
         */
        private void tableTagHanlder(boolean opening, String tagName, Editable output, XMLReader xmlReader) {
            if (opening) {
                // Starts the table on a new line so it does not run into text before it.
                output.append("\n");
                startIndex = output.length();
            } else {
                endIndex = output.length();
            }
        }

        private void tBodyTagHandler(boolean opening, String tagName, Editable output, XMLReader xmlReader) {
            if (opening) {
                startIndex = output.length();
            } else {
                endIndex = output.length();
            }
        }

        private void trTagHandler(boolean opening, String tagName, Editable output, XMLReader xmlReader) {
            if (opening) {
                startIndex = output.length();
            } else {
                // Each closing row adds a line break and each closing cell adds a tab, so a table
                // renders as tab-separated lines.
                output.append("\n");
                endIndex = output.length();
            }
        }

        private void tdTagHandler(boolean opening, String tagName, Editable output, XMLReader xmlReader) {
            if (opening) {
                startIndex = output.length();
            } else {
                output.append("\t");
                endIndex = output.length();
            }
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Tag names are compared case-insensitively; tags other than these four are ignored.
            if (tag.equalsIgnoreCase("table")) {
                tableTagHanlder(opening, tag, output, xmlReader);
            }
            if (tag.equalsIgnoreCase("tbody")) {
                tBodyTagHandler(opening, tag, output, xmlReader);
            }
            if (tag.equalsIgnoreCase("tr")) {
                trTagHandler(opening, tag, output, xmlReader);
            }
            if (tag.equalsIgnoreCase("td")) {
                tdTagHandler(opening, tag, output, xmlReader);
            }
        }
    }
}
