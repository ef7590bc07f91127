/*
 * Shows a modal list of favorite groups in which the user can mark several groups, then confirm,
 * cancel or ask to create a group. Callers configure it through chained setters before it is
 * shown, because onCreate reads the title, button labels and data only once while building the
 * views. Selection state lives in choosedGroup, keyed by group id. setChoosed seeds it, the inner
 * adapter toggles it on row taps, and getChoosedItems hands back that same map, so the listener's
 * confirm callback reads the result from there.
 */
package cn.melnetra.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.FavoriteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteDialog extends Dialog {
    private Context context;
    private List<FavoriteGroup> data;
    /**
     * Current selection keyed by FavoriteGroup id, so a group appears at most once; the adapter
     * reads and changes this same map.
     */
    private Map<String, FavoriteGroup> choosedGroup;
    private FavoriteDialogListener listener;

    private TextView titleView, createView;
    private ListView mListView;
    private Button cancel, confirm;

    private String title, positiveName, negativeName;

    private SimpleAdapter mAdapter;
    /**
     * Callbacks for the dialog's actions; createGroup receives null from the create link and the
     * tapped group from a list item click.
     */
    public interface FavoriteDialogListener {
        void cancel();

        void confirm();

        void createGroup(FavoriteGroup item);
    }
    private List<String> choosedIds = new ArrayList<>();

    public FavoriteDialog(Context context) {
        super(context);
        this.context = context;
        choosedGroup = new HashMap<>();
    }

    public FavoriteDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        choosedGroup = new HashMap<>();
    }

    protected FavoriteDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        choosedGroup = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_favorite_layout);
        // Touching outside does not dismiss the dialog; it closes through the buttons' listener
        // code or the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public FavoriteDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FavoriteDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public FavoriteDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        createView = (TextView) findViewById(R.id.tv_create_group);
        mListView = (ListView) findViewById(R.id.mListView);
        cancel = (Button) findViewById(R.id.btn_cancel);
        confirm = (Button) findViewById(R.id.btn_confirm);

        // Empty or unset labels keep the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            confirm.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancel.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setListener to have been called before the buttons are tapped.
                listener.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no data; the listener reads the chosen groups through getChoosedItems.
                listener.confirm();
            }
        });
        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.createGroup(null);
                }
            }
        });

        // With no data the list gets no adapter and mAdapter stays null, so notifyData must not be
        // called in that case.
        if (data!=null){
            mAdapter = new SimpleAdapter(context,data);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FavoriteGroup group = data.get(position);
                    listener.createGroup(group);
                }
            });
        }
    }

    /**
     * Must be called before the dialog is first shown; the list is kept by reference, so later
     * edits appear after notifyData.
     */
    public FavoriteDialog setData(List<FavoriteGroup> data) {
        this.data = data;
        return this;
    }

    public FavoriteDialog setListener(FavoriteDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Redraws rows after the caller changes the data list or the selection; valid only after
     * onCreate has built the adapter.
     */
    public FavoriteDialog notifyData(){
        mAdapter.notifyDataSetChanged();
        return this;
    }
    /**
     * Returns the field itself, so changes by the caller and later row taps are visible through
     * it.
     */
    public Map<String, FavoriteGroup> getChoosedItems() {
        return choosedGroup;
    }

    /**
     * Adds the given groups without clearing earlier entries; a group whose id is already present
     * replaces the stored object. A null list throws from the loop.
     */
    public FavoriteDialog setChoosed(List<FavoriteGroup> choosedItems) {
        if (choosedGroup==null){
            choosedGroup = new HashMap<>();
        }
        for (FavoriteGroup item:choosedItems){
            choosedGroup.put(item.getId(),item);
        }
        return this;
    }

    /**
     * Non-static inner adapter, so rows can read and toggle the dialog's choosedGroup directly.
     */
    class SimpleAdapter extends BaseAdapter {
        private Context context;
        private List<FavoriteGroup> data;

        public SimpleAdapter(Context context, List<FavoriteGroup> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id, so ids stay stable only while the list order does.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FavoriteGroup group = data.get(position);

            View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_manager_item,null);
            TextView name = (TextView) view.findViewById(R.id.tv_tag_name);
            ImageView status = (ImageView) view.findViewById(R.id.iv_tag_status);

            // The icon depends on whether the id is in choosedGroup, so two group objects with the
            // same id show the same state.
            if (choosedGroup.containsKey(group.getId())){
                status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_btn));
            } else {
                status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unselected_btn));
            }

            name.setText(data.get(position).getName());

            // Tapping a row toggles its id in the shared map and redraws every row so the icon
            // updates; tapping a selected group removes it, and tapping again adds it back.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choosedGroup.containsKey(group.getId())){
                        choosedGroup.remove(group.getId());
                    }else {
                        // 收藏多个
                        choosedGroup.put(group.getId(),group);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
