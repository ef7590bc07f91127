package cn.melnetra.android.common.model.rest;

import java.util.UUID;

/**
 * Keys under which pictures are uploaded. Every call gives a fresh key, so an upload never
 * replaces an earlier picture; the picture's URL is the token's domain + "/" + key.
 */
public class UploadHelper {

    /**
     * A key for a picture of a question or an answer of the student.
     */
    public static String getWrongImageKey(String studentId) {
        return "wrong-" + studentId + "-" + newId() + ".jpg";
    }

    /**
     * A key for the student's avatar.
     */
    public static String getUserImageKey(String studentId) {
        return "user-" + studentId + "-" + newId() + ".png";
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
