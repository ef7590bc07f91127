package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.Map;

/** Wraps the map of chosen questions (id to question) so it travels in an Intent. */
public class SerMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, QuestionBean> map;

    public Map<String, QuestionBean> getMap() {
        return map;
    }

    public void setMap(Map<String, QuestionBean> map) {
        this.map = map;
    }
}
