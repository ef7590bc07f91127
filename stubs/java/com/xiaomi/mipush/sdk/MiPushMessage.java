// Stand-in for the Xiaomi MiPush SDK (not served): a pushed message as PushMessageReceiver hands
// it to the app's receiver.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String topic;
    private final String alias;
    private final String description;

    MiPushMessage(String topic, String alias, String description) {
        this.topic = topic;
        this.alias = alias;
        this.description = description;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MiPushMessage{topic=" + topic + ", alias=" + alias + ", description=" + description + "}";
    }
}
