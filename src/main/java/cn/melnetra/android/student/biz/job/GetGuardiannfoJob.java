/*
 * Fetches the guardian profile through the REST UserService on a job-queue worker. It stores the
 * profile in the common ACache under "GUARDIAN" and in StuApp.guardian, and marks the current user
 * type as guardian. Only after those fields are set does it post OnGetGuardianInfoEvent, so
 * subscribers read the updated values.
 */
package cn.melnetra.android.student.biz.job;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.module.person.UserType;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.student.StuApp;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetGuardiannfoJob extends Job {


    public GetGuardiannfoJob() {
        super(new Params(1).requireNetwork().persist());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        UserService userService = Api.getRestAdapter().create(UserService.class);

        Guardian guardian = userService.getGuardianInfo();
        ACache.getCommonCache().put("GUARDIAN", guardian);
        StuApp.currentUserType = UserType.GUARDIAN;
        StuApp.guardian = guardian;
        EventBus.getDefault().post(new OnGetGuardianInfoEvent());
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A thrown error ends the job without a retry, and because the post is the last step of
        // onRun, no event is sent.
        return false;
    }
}
