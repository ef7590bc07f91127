/*
 * Field-less marker object, so receivers can react only to its type.
 */
package cn.melnetra.android.student.wrong.assyn;

public class CancelFocusWrongEvent {
    public CancelFocusWrongEvent() {
    }
}
