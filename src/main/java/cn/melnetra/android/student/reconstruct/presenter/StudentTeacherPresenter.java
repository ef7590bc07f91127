/*
 * Fetches the teacher list for a series. getTeacherList forwards to StudentTeacherModel, and a
 * success for GetTeacherListPostBody passes the list to loadTeacher. Other bodies are ignored, and
 * failures use StudentPresenter's handling.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetTeacherListPostBody;
import cn.melnetra.android.student.reconstruct.model.IStudentTeacherModel;
import cn.melnetra.android.student.reconstruct.model.StudentTeacherModel;
import cn.melnetra.android.student.reconstruct.view.IStudentTeacherView;

import java.util.List;

public class StudentTeacherPresenter extends StudentPresenter {

    private IStudentTeacherView view;
    private IStudentTeacherModel model;
    private Context context;

    public StudentTeacherPresenter(Context context, IStudentTeacherView view) {
        this.context = context;
        this.view = view;
        model = new StudentTeacherModel(context);
        // Registering this presenter is what routes the model's replies back to onSuccess and
        // onFail.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetTeacherListPostBody){
            // The result is cast to a raw List, so a result of any other type throws
            // ClassCastException here.
            List teachers = (List) o;
            view.loadTeacher(teachers);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void getTeacherList(String seriesId) {
        model.getTeacherList(seriesId);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
