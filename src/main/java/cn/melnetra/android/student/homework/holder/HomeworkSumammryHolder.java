/*
 * Renders a summary node in the homework tree. The item's content is parsed as a JSON object of
 * string values, and four values from it are written into the average score, half-right, right and
 * wrong count text views of layout_homework_summary. It uses the same container style as the other
 * homework tree holders.
 */
package cn.melnetra.android.student.homework.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.student.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unnamed.b.atv.model.TreeNode;

import java.lang.reflect.Type;
import java.util.Map;

public class HomeworkSumammryHolder extends TreeNode.BaseNodeViewHolder<HomeworkTreeItem> {

    public HomeworkSumammryHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.HomeworkTreeNodeStyle;
    }

    @Override
    public View createNodeView(TreeNode node, HomeworkTreeItem value) {
        Log.e("TAG","createNodeView");
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_homework_summary, null, false);

        final TextView textAvgScore = (TextView) view.findViewById(R.id.textAvgScore);
        final TextView textHalfRightCount = (TextView) view.findViewById(R.id.textHalfRightCount);
        final TextView textRightCount = (TextView) view.findViewById(R.id.textRightCount);
        final TextView textWrongCount = (TextView) view.findViewById(R.id.textWrongCount);

        // Precondition: content must be a JSON object such as {"avgScore":"85","rightCount":"10"};
        // if it is null, Gson returns a null map and the get calls below throw.
        String jsonString = value.content;
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<Map<String, String>>(){}.getType();
        Map<String,String> map = gson.fromJson(jsonString, stringStringMap);
        // A key missing from the JSON yields null for that view's text.
        textAvgScore.setText(map.get("avgScore"));
        textHalfRightCount.setText(map.get("halfCount"));
        textRightCount.setText(map.get("rightCount"));
        textWrongCount.setText(map.get("wrongCount"));
        return view;
    }

}
