package cn.melnetra.android.student.reconstruct.listener;

/**
 * A single callback that reports an option's checked state together with its index.
 */
public interface OptionItemClickListener {

    void optionItemClick(boolean isChecked, int index);
}
