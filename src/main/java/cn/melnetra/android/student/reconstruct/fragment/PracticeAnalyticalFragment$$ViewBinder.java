/*
 * Binds eleven fields of PracticeAnalyticalFragment to views by id in its layout and nulls them on
 * unbind; the fragment's onActivityCreated and initView use them, so bind must come first.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class PracticeAnalyticalFragment$$ViewBinder<T extends PracticeAnalyticalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type throws an error naming the field. Some names differ
   * from their ids: tv_toplic comes from tv_topic, and tv_rich from tv_item_wrong_child, which
   * must hold a TaskWebRichView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_parsing = finder.castView(finder.findRequiredView(source, R.id.tv_parsing, "field 'tv_parsing'"), R.id.tv_parsing, "field 'tv_parsing'");
    target.tv_toplic = finder.castView(finder.findRequiredView(source, R.id.tv_topic, "field 'tv_toplic'"), R.id.tv_topic, "field 'tv_toplic'");
    target.tv_index = finder.castView(finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'"), R.id.tv_index, "field 'tv_index'");
    target.tv_size = finder.castView(finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'"), R.id.tv_size, "field 'tv_size'");
    target.tv_rich = finder.castView(finder.findRequiredView(source, R.id.tv_item_wrong_child, "field 'tv_rich'"), R.id.tv_item_wrong_child, "field 'tv_rich'");
    target.linearJieXi = finder.castView(finder.findRequiredView(source, R.id.linearJieXi, "field 'linearJieXi'"), R.id.linearJieXi, "field 'linearJieXi'");
    target.img_State = finder.castView(finder.findRequiredView(source, R.id.img_State, "field 'img_State'"), R.id.img_State, "field 'img_State'");
    target.richtv_title_Parsing = finder.castView(finder.findRequiredView(source, R.id.richtv_title_Parsing, "field 'richtv_title_Parsing'"), R.id.richtv_title_Parsing, "field 'richtv_title_Parsing'");
    target.tv_answer = finder.castView(finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'"), R.id.tv_answer, "field 'tv_answer'");
    target.tv_correct_answer = finder.castView(finder.findRequiredView(source, R.id.tv_correct_answer, "field 'tv_correct_answer'"), R.id.tv_correct_answer, "field 'tv_correct_answer'");
    target.tv_questions = finder.castView(finder.findRequiredView(source, R.id.tv_questions, "field 'tv_questions'"), R.id.tv_questions, "field 'tv_questions'");
  }

  /**
   * Clears all eleven fields set in bind, so no reference to views of a destroyed layout is kept.
   */
  @Override public void unbind(T target) {
    target.tv_parsing = null;
    target.tv_toplic = null;
    target.tv_index = null;
    target.tv_size = null;
    target.tv_rich = null;
    target.linearJieXi = null;
    target.img_State = null;
    target.richtv_title_Parsing = null;
    target.tv_answer = null;
    target.tv_correct_answer = null;
    target.tv_questions = null;
  }
}
