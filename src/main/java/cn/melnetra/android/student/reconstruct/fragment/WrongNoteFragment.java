/*
 * Shows one subject's wrong-question notebook as four paged tabs, each with a count taken from a
 * server overview. onActivityCreated reads the subject id and title from the arguments, builds the
 * four child pages and requests the overview. When the overview arrives, updateCount sets up the
 * pager, tabs and indicator and draws the tab views. onResume fetches the overview again and
 * redraws only the counts. An OK result from the photo entry screen, and any visibility change,
 * asks the last page to refresh.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.OverViewBean;
import cn.melnetra.android.common.post.WrongNoteOverViewPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.PhotosRecordProblemActivity;
import cn.melnetra.android.student.reconstruct.adapter.FragmentPagesAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongNoteFragment extends BaseFragment {

    ImageButton button;
    ViewPager mViewPager;
    TopBarView topBarView;
    private int subjectId;
    /**
     * changeTabView indexes this array by tab index, so its order must match both the order in
     * which pages are added to list and the count chosen for each index.
     */
    private String[] titles = {"未订正", "已订正", "我的关注", "录错题"};
    /**
     * Holds the child pages in tab order. It is null until onActivityCreated builds it, and
     * update() checks for that.
     */
    private List<Fragment> list;
    private int current;
    /**
     * Holds the latest server overview. changeTabView reads all four counts from it, so the tabs
     * can only be drawn after a response has set it.
     */
    private OverViewBean overViewBean;
    TabLayout tabLayout;
    ShapeIndicatorView shapeIndicatorView;

    @Override
    public void onClickEvent(View v) {
        // Request code 30 ties this launch to the check in onActivityResult.
        if (v.getId() == R.id.button) {
            Intent intent = new Intent(getActivity(), PhotosRecordProblemActivity.class);
            intent.putExtra("SUBJECT_ID", subjectId);
            startActivityForResult(intent, 30);
        }
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_wrong;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the arguments are absent or any step throws, the catch ends setup early, which can
        // leave list null and the overview unrequested.
        try {
            subjectId = getArguments().getInt("SUBJECT_ID");
            String title = getArguments().getString("TITLE");
            topBarView.setText(title + "错题");
            current = getArguments().getInt("CURRENT");
            // The order of the adds sets the page order that the adapter and titles use, and
            // update() relies on EnteringFragment being added last.
            list = new ArrayList<>();
            StuWrongWaiteFragment stuWrongWaiteFragment = StuWrongWaiteFragment.newInstance(subjectId);
            list.add(stuWrongWaiteFragment);
            StuWrongRevisedFragment stuWrongRevisedFragment = StuWrongRevisedFragment.newInstance(subjectId);
            list.add(stuWrongRevisedFragment);
            TaskFollowFragment stuWrongFollowFragment = TaskFollowFragment.newInstance(subjectId);
            list.add(stuWrongFollowFragment);
            EnteringFragment enteringFragment = EnteringFragment.newInstance(subjectId);
            list.add(enteringFragment);
            button.setOnClickListener(this);
            getSummary();
        } catch (Exception e){

        }
    }

    private void getSummary() {
        // Util.parseBody flattens the post body, built from the context and subject id, into a
        // string map, and the stored S_TOKEN preference goes with the request.
        Map<String, String> body = Util.parseBody(new WrongNoteOverViewPostBody(getActivity(), subjectId));
        String token = SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN");
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which lets updateCount touch views directly.
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getOverView(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OverViewBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null to the toast.
                        ToastUtil.showToast("" + e.getMessage());
                    }

                    @Override
                    public void onNext(OverViewBean overViewBean) {
                        updateCount(overViewBean);
                    }
                });
    }

    private void updateCount(OverViewBean o) {
        overViewBean = o;
        // With the limit set to the page count (4), every page stays alive, so switching tabs does
        // not recreate the child fragments.
        mViewPager.setOffscreenPageLimit(list.size());
        FragmentPagesAdapter adapter = new FragmentPagesAdapter(getChildFragmentManager(), list, titles);
        mViewPager.setAdapter(adapter);
        tabLayout.setTabsFromPagerAdapter(adapter);
        shapeIndicatorView.setupWithTabLayout(tabLayout);
        shapeIndicatorView.setupWithViewPager(mViewPager);
        // Each page selection redraws every tab, so only the selected tab is drawn white.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        topBarView.setClickListener(new TopBarView.onTitleBarClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Draws the first tab views with page 0 highlighted, which matches the pager's starting
        // item.
        changeTabView(0);
    }

    /**
     * Only SUBJECT_ID and TITLE are put here. onActivityCreated also reads CURRENT, and
     * Bundle.getInt returns 0 when that key is absent.
     */
    public static WrongNoteFragment newInstance(int subjectId, String title) {
        Bundle args = new Bundle();
        args.putInt("SUBJECT_ID", subjectId);
        args.putString("TITLE", title);
        WrongNoteFragment fragment = new WrongNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new custom view for every tab rather than updating the old ones. For four tabs it
     * inflates four tab_item_new views, fills each count and title by index, colors the tab at
     * position white and colors the others #0074ad. For example, position 2 makes the third tab's
     * follow count and title white.
     */
    private void changeTabView(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {

                View view = View.inflate(getActivity(), R.layout.tab_item_new, null);
                TextView textCount = (TextView) view.findViewById(R.id.tab_text_count);
                TextView textTitle = (TextView) view.findViewById(R.id.tab_text_title);

                // The mapping from index to count must match the page order built in
                // onActivityCreated. An index above 3 keeps the layout's default count text.
                if (i == 0) {
                    textCount.setText(overViewBean.getUnRevise() + "");
                    Util.loge("devlog", "overView = " + overViewBean.getUnRevise());
                } else if (i == 1) {
                    textCount.setText(overViewBean.getRevise() + "");
                    Util.loge("devlog", "overView = " + overViewBean.getRevise());
                } else if (i == 2) {
                    textCount.setText(overViewBean.getFollow() + "");
                    Util.loge("devlog", "overView = " + overViewBean.getFollow());
                } else if (i == 3) {
                    textCount.setText(overViewBean.getPrivateQuestion() + "");
                    Util.loge("devlog", "overView = " + overViewBean.getPrivateQuestion());
                }
                textTitle.setText(titles[i]);

                if (i == position) {
                    textCount.setTextColor(Color.WHITE);
                    textTitle.setTextColor(Color.WHITE);
                } else {
                    textCount.setTextColor(Color.parseColor("#0074ad"));
                    textTitle.setTextColor(Color.parseColor("#0074ad"));
                }
                tab.setCustomView(null);
                tab.setCustomView(view);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the counts on every resume, for instance after returning from the photo entry
        // screen. It only redraws the tab views and keeps the current page highlighted through
        // getCurrentItem. The adapter and listeners set up in updateCount stay in place.
        Map<String, String> body = Util.parseBody(new WrongNoteOverViewPostBody(getActivity(), subjectId));
        String token = SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getOverView(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OverViewBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(OverViewBean overViewBean) {
                        // The field is qualified with the outer class because the callback
                        // parameter has the same name and shadows it.
                        WrongNoteFragment.this.overViewBean = overViewBean;
                        changeTabView(mViewPager.getCurrentItem());
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // update() can run here before onActivityCreated has built the pages, and its null check
        // on list covers that case.
        super.setUserVisibleHint(isVisibleToUser);
        update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the launch with request code 30 refreshes the entry page.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            update();
        }
    }

    public void jumpToEntering(int type) {
        // This cast requires the parent fragment to be a SecondFragment, and it throws
        // ClassCastException otherwise.
        SecondFragment parent = (SecondFragment) getParentFragment();
        parent.jumpToEntering(type);
    }

    public void update() {
        if (list != null) {
            // Takes the entry page as the last element, which holds as long as EnteringFragment is
            // added last in onActivityCreated.
            EnteringFragment enteringFragment = (EnteringFragment) list.get(list.size() - 1);
            enteringFragment.update();
        }
    }

    public void updateCount(int count) {
        // Changes only the stored private-question count. The tab text shows the new value on the
        // next changeTabView call, such as a page change or a resume.
        overViewBean.setPrivateQuestion(count);
    }
}
