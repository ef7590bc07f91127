/*
 * Holds the app's two custom permission names as string constants, grouped in a nested permission
 * class.
 */
package cn.melnetra.android.student;

public final class Manifest {

    public static final class permission {
        public final static String MIPUSH_RECEIVE = "cn.melnetra.android.student.permission.MIPUSH_RECEIVE";
        public static final String JPUSH_MESSAGE = "cn.melnetra.android.student.permission.JPUSH_MESSAGE";
    }

}
