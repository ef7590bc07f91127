/*
 * A fragment screen with two panels of entry buttons, one plain and one Vip, that open other
 * activities with the student's subject list. When its activity is created it starts two
 * authenticated requests. One request fills the subject list that every button needs, and the
 * other chooses which panel is visible and stores the list used by the weekly-improve button.
 * Clicks are ignored until the subject list has arrived and is non-empty. Both subscriptions are
 * cancelled in onDestroyView, so results do not reach a destroyed view.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.BenefitsDerivedActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.ReasonAndKnowledgeActivity;
import cn.melnetra.android.student.reconstruct.TypicalWrongTopicActivity;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AscensionFragment extends BaseFragment {
    // Views are bound by AscensionFragment$$ViewBinder
    TextView typicalImg;
    TextView wrongExportImg;
    TextView disWrongImg;
    TextView typicalImgVip;
    TextView wrongExportImgVip;
    TextView disWrongImgVip;
    TextView tv_week_improveVip;
    RelativeLayout relayLoutVip;
    RelativeLayout relayLout;
    /**
     * Cast from the host activity in onActivityCreated, so the cast fails if the fragment is
     * hosted by any other activity.
     */
    MainActivity mActivity;
    /**
     * Null until getSubject delivers a result; onClickEvent does nothing while it is null or
     * empty.
     */
    private List<SubjectBean> subjectBeens;
    /**
     * Set only by a non-empty result from getRedisSubjectBean, and needed by the weekly-improve
     * button.
     */
    private List<RedisSubjectBean> redisSubjectBeans;
    AscensionFragment instance;
    private Subscription subjectSubscription;
    private Subscription redisSubjectSubscription;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_ascension;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view fields must already be bound at this point, because the click registrations
        // below dereference them.
        mActivity = (MainActivity) getActivity();
        instance = this;
        initTitle(getView(), "提升");
        initTitleBarLeftIconGone(getView());
        // The two requests are independent: the first chooses the panel and the second supplies
        // the subject list.
        getRedisSubjectBean();
        getSubject();
        // The fragment itself is the listener for all seven buttons; the two layouts get no
        // listener.
        typicalImg.setOnClickListener(this);
        wrongExportImg.setOnClickListener(this);
        disWrongImg.setOnClickListener(this);
        typicalImgVip.setOnClickListener(this);
        wrongExportImgVip.setOnClickListener(this);
        disWrongImgVip.setOnClickListener(this);
        tv_week_improveVip.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        // With no subject list, or an empty one, every tap is dropped.
        if (this.subjectBeens != null) {
            if (this.subjectBeens.size() > 0) {
                switch (v.getId()) {
                    case R.id.typicalImg:
                    case R.id.typicalImgVip:
                        // Both typical buttons open the same screen, starting on the first
                        // subject's id and passing the full list plus an empty-state message.
                        TypicalWrongTopicActivity.show(mActivity, "典型精练", this.subjectBeens.get(0).getId(), this.subjectBeens, "WRONG_DIANXIN", "当前暂无典型精练<br/>建议坚持每周使用知几<br/>来记录你的全部错题");
                        break;
                    case R.id.wrongExportImg:
                    case R.id.wrongExportImgVip:
                        ReasonAndKnowledgeActivity.show(this.subjectBeens, mActivity);
                        break;
                    case R.id.disWrongImg:
                    case R.id.disWrongImgVip:
                        BenefitsDerivedActivity.show(mActivity, this.subjectBeens);
                        break;
                    // Weekly improve is handed to the parent fragment, which must be a
                    // ThreeFragment, and only when the panel list is non-empty.
                    case R.id.tv_week_improveVip:
                        if (this.redisSubjectBeans != null) {
                            if (this.redisSubjectBeans.size() > 0) {
                                ((ThreeFragment) getParentFragment()).jumpToTaskList(this.redisSubjectBeans);
                            }
                        }
                        break;
                }
            }
        }
    }

    private void getSubject() {
        BasePostBody basePostBody = new BasePostBody(getActivity());
        Map<String, String> parseBody = Util.parseBody(basePostBody);
        // The request is authorised with the token stored under S_TOKEN in shared preferences, and
        // its results are delivered on the main thread.
        subjectSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class).getWrongAnswer(parseBody)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SubjectBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the subject list stays as it was, so the buttons keep doing nothing
                // if it was never loaded.
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(List<SubjectBean> subjectBeans) {
                String s = subjectBeans.toString();
                // The new list replaces any earlier one when its string form is non-empty.
                if (!TextUtils.isEmpty(s)) {
                    subjectBeens = subjectBeans;
                }
            }
        });
    }

    private void getRedisSubjectBean() {
        BasePostBody basePostBody = new BasePostBody(getActivity());
        Map<String, String> parseBody = Util.parseBody(basePostBody);
        redisSubjectSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class).schoolAuthority(parseBody)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<RedisSubjectBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A detached fragment gets no toast and no layout change.
                if(getActivity() == null){
                    return;
                }
                ToastUtil.showToast(e.getMessage());
                // A failed check falls back to the plain panel.
                relayLout.setVisibility(View.VISIBLE);
                relayLoutVip.setVisibility(View.GONE);

            }

            @Override
            public void onNext(List<RedisSubjectBean> subjectBeans) {
                // The layout fields are null after unbind, so a late result is dropped.
                if (getActivity() == null || relayLout == null || relayLoutVip == null) {
                    return;
                }
                // A non-empty list shows the Vip panel and enables weekly improve; a null or empty
                // list shows the plain panel and keeps any earlier list.
                if (subjectBeans != null && subjectBeans.size() > 0) {
                    redisSubjectBeans = subjectBeans;
                    relayLout.setVisibility(View.GONE);
                    relayLoutVip.setVisibility(View.VISIBLE);
                } else {
                    relayLout.setVisibility(View.VISIBLE);
                    relayLoutVip.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops both callbacks from touching views that are about to be
        // torn down.
        if (subjectSubscription != null) {
            subjectSubscription.unsubscribe();
        }
        if (redisSubjectSubscription != null) {
            redisSubjectSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
