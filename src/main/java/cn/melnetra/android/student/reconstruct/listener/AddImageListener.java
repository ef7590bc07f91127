/*
 * Callbacks to remove an image at an index, given a string, or to start adding one.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface AddImageListener {

    void removeImage(int index, String s);

    void startAddImage();

}
