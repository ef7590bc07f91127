package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.model.entity.Subject;
import cn.melnetra.android.common.model.entity.Token;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import rx.Observable;

/**
 * The older account calls (adapters from common.model.Api). A call with arguments is a form POST
 * to /legacy/<method> with a field per argument; one without is a GET of /legacy/<method>.
 */
public interface UserService {

    // Logs the student in; the answer carries the token and the bound phone number.
    @FormUrlEncoded
    @POST("/legacy/studentLogin")
    Observable<Token> studentLogin(@Field("username") String username,
            @Field("password") String password, @Field("uuid") String uuid,
            @Field("platform") String platform);

    // The signed-in student.
    @GET("/legacy/getStudentInfoOb")
    Observable<Student> getStudentInfoOb();

    // The signed-in student, with the app and device the client runs on; called on a worker thread.
    @FormUrlEncoded
    @POST("/legacy/getStudentInfo")
    Student getStudentInfo(@Field("versionName") String versionName, @Field("pInfo") String pInfo,
            @Field("pSys") String pSys);

    // The signed-in guardian with the children; called on a worker thread.
    @GET("/legacy/getGuardianInfo")
    Guardian getGuardianInfo();

    // The same, answering through the callback.
    @GET("/legacy/getGuardianInfo")
    void getGuardianInfo(Callback<Guardian> callback);

    // A fresh token in place of the given one; called on a worker thread.
    @FormUrlEncoded
    @POST("/legacy/expireToken")
    Token expireToken(@Field("token") String token);

    // Changes the password; false when the old one is wrong.
    @FormUrlEncoded
    @POST("/legacy/changeStudentPassword")
    Observable<Boolean> changeStudentPassword(@Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword);

    // The subjects of a student.
    @FormUrlEncoded
    @POST("/legacy/getStudentSubjectsOb")
    Observable<List<Subject>> getStudentSubjectsOb(@Field("studentId") int studentId);

    // Sends an SMS code to a guardian's phone.
    @FormUrlEncoded
    @POST("/legacy/sendCode")
    void sendCode(@Field("mobile") String mobile, @Field("uuid") String uuid,
            Callback<Boolean> callback);

    // Logs a guardian in with the SMS code.
    @FormUrlEncoded
    @POST("/legacy/guardianLogin")
    void guardianLogin(@Field("mobile") String mobile, @Field("code") String code,
            @Field("uuid") String uuid, @Field("platform") String platform,
            Callback<Token> callback);
}
