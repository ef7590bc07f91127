/*
 * Fetches the student profile through the REST UserService on a job-queue worker, passing the
 * three constructor strings unchanged. It stores the result in the common ACache under "STUDENT"
 * and in StuApp.student, sets the user type to student, then posts OnGetStudentInfoEvent.
 */
package cn.melnetra.android.student.biz.job;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.module.person.UserType;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.student.StuApp;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetStudentInfoJob extends Job {

    private String versionName;
    private String pInfo;
    private String pSys;

    public GetStudentInfoJob(String versionName, String pInfo, String pSys) {
        // Priority 1, held until a network is available, and persisted by the queue. The request
        // arguments are kept in fields so that a persisted job still has them when it finally
        // runs.
        super(new Params(1).requireNetwork().persist());

        this.versionName = versionName;
        this.pInfo = pInfo;
        this.pSys = pSys;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        UserService userService = Api.getRestAdapter().create(UserService.class);

        Student student = userService.getStudentInfo(versionName, pInfo, pSys);
        ACache.getCommonCache().put("STUDENT", student);
        StuApp.student = student;
        StuApp.currentUserType = UserType.STUDENT;
        EventBus.getDefault().post(new OnGetStudentInfoEvent());
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
