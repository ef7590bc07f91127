/*
 * Marker event posted once the guardian profile has been fetched and stored.
 */
package cn.melnetra.android.student.biz.job;

public class OnGetGuardianInfoEvent {
}
