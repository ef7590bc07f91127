package cn.melnetra.android.common.bean;

/**
 * The question types by the number that questions carry in their type field, with the name the
 * screens show. Callers compare names with these literals (even with ==), so names must stay as
 * written here.
 */
public enum EnumQuestionType {
    JUDGE(1, "判断题"),
    SINGLE_CHOICE(2, "单项选择题"),
    MULTI_CHOICE(3, "多项选择题"),
    FILL_BLANK(5, "填空题"),
    SHORT_ANSWER(8, "简答题"),
    // Oral arithmetic: the answers are typed into the gaps of the text ("$" marks a gap).
    ORAL_CALCULATION(17, "口算题"),
    // Fill-in answered online in one blanks editor.
    ONLINE_BLANK(18, "填空题"),
    // Any number not listed; shows no name.
    UNKNOWN(0, "");

    private final int code;
    private final String typeName;

    EnumQuestionType(int code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return typeName;
    }

    /** The type with this number, or UNKNOWN, so that callers can always read a name. */
    public static EnumQuestionType getType(int code) {
        for (EnumQuestionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /** Whether a type name is the true/false type. */
    public static boolean isJudge(String name) {
        return JUDGE.typeName.equals(name);
    }

    /** Whether a type name is the multiple-choice type. */
    public static boolean isMultiChoice(String name) {
        return MULTI_CHOICE.typeName.equals(name);
    }

    /** Whether several options may be chosen for this type. */
    public static boolean isMultiQuestion(EnumQuestionType type) {
        return type == MULTI_CHOICE;
    }
}
