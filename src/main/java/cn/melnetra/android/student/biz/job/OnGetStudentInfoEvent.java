/*
 * Marker event posted once the student profile has been fetched and stored.
 */
package cn.melnetra.android.student.biz.job;

public class OnGetStudentInfoEvent {
}
