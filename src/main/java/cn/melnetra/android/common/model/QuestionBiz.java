package cn.melnetra.android.common.model;

import cn.melnetra.android.common.bean.EnumQuestionType;

/**
 * Rules on question types given as the type number in text ("1" judge, "2" single choice, "3"
 * multiple choice, "5" fill-in, "8" short answer, ...).
 */
public class QuestionBiz {

    /**
     * The name the screens show for a type; empty for an unknown one.
     */
    public static String getQuestionTypeName(String type) {
        return typeOf(type).getName();
    }

    /**
     * Whether a type is answered by choosing (judge, single or multiple choice), so that its
     * answer can be compared with the key.
     */
    public static boolean isObjective(String type) {
        EnumQuestionType questionType = typeOf(type);
        return questionType == EnumQuestionType.JUDGE
                || questionType == EnumQuestionType.SINGLE_CHOICE
                || questionType == EnumQuestionType.MULTI_CHOICE;
    }

    private static EnumQuestionType typeOf(String type) {
        try {
            return EnumQuestionType.getType(Integer.parseInt(type.trim()));
        } catch (RuntimeException e) {
            // Null or not a number.
            return EnumQuestionType.UNKNOWN;
        }
    }
}
