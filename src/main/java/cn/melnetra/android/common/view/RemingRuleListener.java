/*
 * Callbacks for viewing the rules and for confirming the reminder.
 */
package cn.melnetra.android.common.view;

/**
 * @desc   温馨提示note.的listener
 */

public interface RemingRuleListener {
    void seeRules();
    void confirm();
}
