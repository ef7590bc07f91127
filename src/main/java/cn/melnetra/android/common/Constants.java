package cn.melnetra.android.common;

/**
 * Keys shared between screens.
 */
public class Constants {
    /**
     * Intent extra under which the pickers (reasons, knowledge points, answers) hand back their
     * chosen items as a Serializable map.
     */
    public static final String Map = "map";
}
