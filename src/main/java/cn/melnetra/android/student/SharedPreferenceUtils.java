/*
 * Lazily created singleton over the private "APPLICATION_SP" preferences file, with one getter and
 * setter pair per stored flag or value. Booleans default to false and strings to "", and every
 * write commits synchronously. Two bean lists are stored as Gson JSON strings.
 */
package cn.melnetra.android.student;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SubjectBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SharedPreferenceUtils {
    private final static String SP_FILE_NAME = "APPLICATION_SP";
    private static SharedPreferenceUtils sharedPrefHelper = null;
    /**
     * This field is static but is set in the private constructor, so it is filled only once
     * getInstance has run.
     */
    private static SharedPreferences sharedPreferences = null;

    private static final String IsFirstLogin = "IsFirstLogin";
    private static final String isAutoLogin = "isAutoLogin";
    public static final String TEMP_SET_PAYPWD = "temp_set_pay_pwd";
    private static final String LONGITUDE = "LONGITUDE";//经度
    private static final String LATITUDE = "LATITUDE";//纬度

    /**
     * Synchronized so that concurrent first callers still create a single instance.
     */
    public static synchronized SharedPreferenceUtils getInstance() {
        if (sharedPrefHelper == null) {
            sharedPrefHelper = new SharedPreferenceUtils();
        }
        return sharedPrefHelper;
    }
    public void setFlag(boolean flag){
        // commit writes to disk on the calling thread and blocks until it is done; its boolean
        // result is discarded here.
        sharedPreferences.edit().putBoolean("flag",flag).commit();
    }
    public boolean getFlag(){
        return sharedPreferences.getBoolean("flag",false);
    }

    public void setRemindDia(boolean flag){
        sharedPreferences.edit().putBoolean("RemindDia",flag).commit();
    }
    public boolean getRemindDia(){
        return sharedPreferences.getBoolean("RemindDia",false);
    }

    public void setGuide(boolean flag){
        sharedPreferences.edit().putBoolean("guide",flag).commit();
    }

    //操作说明
    public void setOperatinGuide(boolean flag){
        sharedPreferences.edit().putBoolean("OperatinGuide",flag).commit();
    }
    public boolean getOperatinGuide(){
        return sharedPreferences.getBoolean("OperatinGuide",false);
    }
    //流程说明
    public void setOperatinGuideOnline(boolean flag){
        sharedPreferences.edit().putBoolean("OperatinGuideOnline",flag).commit();
    }
    public boolean getOperatinGuideOnline(){
        return sharedPreferences.getBoolean("OperatinGuideOnline",false);
    }
    public boolean getGuide(){
        return sharedPreferences.getBoolean("guide",false);
    }
    public void setFrgClassImg(boolean flag){
        sharedPreferences.edit().putBoolean("setFrgClassImg",flag).commit();
    }
    public boolean getFrgClassImg(){
        return sharedPreferences.getBoolean("setFrgClassImg",false);
    }
    private SharedPreferenceUtils() {
        // Needs StuApp's instance to exist already, since its context is used to open the file.
        sharedPreferences = StuApp.getInstance().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }


    public void setEmail(String email) {
        sharedPreferences.edit().putString("email", email).commit();
    }
    public String getEmail(){
        return sharedPreferences.getString("email","");
    }

    /**
     * The whole list replaces the previous JSON, and a null list is serialized as the JSON text
     * null.
     */
    public void setQuestionBean(List<QuestionBean> questionBeans){
        Gson gson=new Gson();
        String json=gson.toJson(questionBeans);
        sharedPreferences.edit().putString("QuestionBeans",json).commit();
    }
    public List<QuestionBean> getQuestionBean(){
        String jsonQuestion= sharedPreferences.getString("QuestionBeans","");
        Gson gson=new Gson();
        // With nothing stored, the empty default string is parsed, and Gson returns null for empty
        // input, so callers get null rather than an empty list.
        return gson.fromJson(jsonQuestion,new TypeToken<List<QuestionBean>>(){}.getType());
    }

    public void setSubjectBean(List<SubjectBean> subjectBeans){
        Gson gson=new Gson();
        String json=gson.toJson(subjectBeans);
        sharedPreferences.edit().putString("SubjectBean",json).commit();
    }
    public List<SubjectBean> getSubjectBean(){
        String subJect= sharedPreferences.getString("SubjectBean","");
        Gson gson=new Gson();
        // Same empty-to-null behavior as getQuestionBean.
        return gson.fromJson(subJect,new TypeToken<List<SubjectBean>>(){}.getType());
    }



//     String key,标记该信息是做什么用的
    public void setTempData(String data, String key)  {
        // Keys are prefixed with "temp", so setTempData("x", "Name") stores "x" under "tempName";
        // note that the value comes before the key.
        sharedPreferences.edit().putString("temp"+key, data).commit();
    }
//String key   对应setTempData中的key
    public String getTempData(String key){
        // Returns "" when that key was never set.
        return sharedPreferences.getString("temp"+key,"");
    }

}
