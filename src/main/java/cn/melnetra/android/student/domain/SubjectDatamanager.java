/*
 * Supplies the current student's subject list, first from the per-user cache and then from the
 * network. Each network result is saved back to the cache under STUDENT_SUBJECT.
 */
package cn.melnetra.android.student.domain;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Subject;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.student.StuApp;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SubjectDatamanager {
    private UserService service;

    public SubjectDatamanager() {
        service = Api.getRestAdapter().create(UserService.class);
    }

    public Observable<List<Subject>> getLoadSubjectObservable() {
        // concat emits the cached list first, even when it is empty, and subscribes to the network
        // call only after that. Subscribers therefore see the cached list before whatever the
        // network emits.
        return Observable.concat(
                getSubjectCacheObservable(),
                getSubjectNetworkObservable()
        );
    }

    public Observable<List<Subject>> getSubjectNetworkObservable() {
        return service.getStudentSubjectsOb(StuApp.getCurrentStudent().getId())
                .doOnNext(subjects -> ACache.getUserCache(StuApp.getCurrentStudent().getId()).put("STUDENT_SUBJECT", subjects));
    }

    private Observable<List<Subject>> getSubjectCacheObservable() {
        // Observable.just reads the cache when this method runs, not when someone subscribes.
        return Observable.just(getStudentSubjectsFromCache());
    }


    private List<Subject> getStudentSubjectsFromCache() {
        List<Subject> subjects = ACache.getUserCache(StuApp.getCurrentStudent().getId())
                .getList("STUDENT_SUBJECT", new TypeToken<List<Subject>>() {
                });
        // A missing cache entry becomes an empty list. Cached subjects have their unsubmitted
        // count reset to 0, so real counts only arrive with the network result.
        if (subjects == null) {
            return new ArrayList<>();
        } else {
            for (Subject s : subjects) {
                s.setUnSubmitCount(0);
            }
            return subjects;
        }
    }
}
