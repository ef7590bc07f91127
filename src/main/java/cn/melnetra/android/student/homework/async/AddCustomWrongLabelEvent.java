/*
 * Empty event object with no data; only its type carries meaning.
 */
package cn.melnetra.android.student.homework.async;

public class AddCustomWrongLabelEvent {

    public AddCustomWrongLabelEvent() {
    }
}
