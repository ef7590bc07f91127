package cn.melnetra.android.common.bean;

import java.util.List;

/**
 * The answer state of one online-practice question, kept in Util.map under the question id: one
 * DataBean per option with its tick, and the chosen option texts (null until one is picked).
 */
public class OnlineSelectedBean {
    private String onlineId;
    private List<DataBean> bean;
    private List<String> list;

    public void setOnlineId(String onlineId) {
        this.onlineId = onlineId;
    }

    public List<DataBean> getBean() {
        return bean;
    }

    public void setBean(List<DataBean> bean) {
        this.bean = bean;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /** One option: its position and whether it is ticked. */
    public static class DataBean {
        private int strIndex;
        private boolean type;

        public void setStrIndex(int strIndex) {
            this.strIndex = strIndex;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
