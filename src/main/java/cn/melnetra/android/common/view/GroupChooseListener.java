/*
 * Callbacks from GroupChooseDialog: cancel, confirm with the chosen id, create request.
 */
package cn.melnetra.android.common.view;

public interface GroupChooseListener {
    void cancel();
    void confirm(String groupId);
    void showCreateDialog();
}
