/*
 * Shows a modal list of favorite groups from which the user picks one group, then reports the
 * chosen id to a GroupChooseListener on confirm. Chained setters store the title, labels, groups
 * and an initially selected id. onCreate applies them once, so they must be set before the dialog
 * is shown. The GroupAdapter holds the current choice through setTagId and getTagId; it is seeded
 * from groupId and replaced on each row tap.
 */
package cn.melnetra.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.List;

public class GroupChooseDialog extends Dialog {
    private Context context;
    private GroupChooseListener listener;
    private List<FavoriteGroup> list;

    private Button cancel,confirm;
    private String title,positiveName,negativeName;
    private TextView titleView,createView;
    private ListView mListView;

    private GroupAdapter groupAdapter;
    /**
     * Initially selected group id; it is also the value confirmed when no adapter exists.
     */
    private String groupId;

    public GroupChooseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GroupChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GroupChooseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_choose_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public GroupChooseDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public GroupChooseDialog setPositiveButton(String positiveName){
        this.positiveName = positiveName;
        return this;
    }

    public GroupChooseDialog setNegativeButton(String negativeName){
        this.negativeName = negativeName;
        return this;
    }

    public GroupChooseDialog setGroups(List<FavoriteGroup> list){
        this.list = list;
        return this;
    }
    public GroupChooseDialog setListener(GroupChooseListener listener){
        this.listener = listener;
        return this;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        createView = (TextView) findViewById(R.id.tv_create_group);
        mListView = (ListView) findViewById(R.id.group_listView);
        cancel = (Button) findViewById(R.id.btn_cancel);
        confirm = (Button) findViewById(R.id.btn_confirm);

        if (!TextUtils.isEmpty(positiveName)) {
            confirm.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancel.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The adapter and row handling exist only for a non-empty list; an empty or null list
        // leaves groupAdapter null.
        if (list!=null && list.size()!=0){
            groupAdapter = new GroupAdapter(context,list);
            groupAdapter.setTagId(groupId);
            mListView.setAdapter(groupAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap replaces the adapter's selected id with the tapped group's id and
                    // redraws the rows.
                    groupAdapter.setTagId(list.get(position).getId());
                    groupAdapter.notifyDataSetChanged();
                }
            });
        }

        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a listener to be set; the dialog itself creates no group.
                listener.showCreateDialog();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's selection when the list was shown. Otherwise it falls back to
                // the preset groupId, which is null if setTagId never received a value.
                String groupId = groupAdapter != null ? groupAdapter.getTagId() : GroupChooseDialog.this.groupId;
                listener.confirm(groupId);
            }
        });

    }

    /**
     * Same effect as setGroups.
     */
    public GroupChooseDialog setData(List<FavoriteGroup> list) {
        this.list = list;
        return this;
    }

    /**
     * A null argument is ignored and keeps any earlier id; it takes effect only if called before
     * the dialog's views are built.
     */
    public GroupChooseDialog setTagId(String groupId) {
        if (groupId!=null){
            this.groupId = groupId;
        }
        return this;
    }

    public GroupChooseDialog setListener(){
        return null;
    }
}
