/*
 * Question-row callbacks: a content click by position, an item click by position and index, and
 * one with an extra add value.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface OnQuestionItemClickListener {

    void contentClicked(int position);

    void onQuestionItemClicked(int position, int index);

    void onQuestionItem(int position, int index, int add);
}
