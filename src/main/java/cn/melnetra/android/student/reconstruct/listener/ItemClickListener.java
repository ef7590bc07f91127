/*
 * Callbacks that take a position plus a second int: add an image, or delete at an index.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface ItemClickListener {

    void addImage(int position, int add);

    void delete(int position, int index);
}
