/*
 * Declares an empty class with no fields or methods.
 */
package cn.melnetra.android.student.homework.biz;

public class Mode {

}
