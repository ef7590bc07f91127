/*
 * Marker object with no state; only its type carries meaning.
 */
package cn.melnetra.android.student.wrong.assyn;

public class UploadCustomWrongEvent {

    public UploadCustomWrongEvent() {
    }

}
