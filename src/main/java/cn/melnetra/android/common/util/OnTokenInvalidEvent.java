package cn.melnetra.android.common.util;

/**
 * EventBus event: the session token is no longer accepted.
 */
public class OnTokenInvalidEvent {
}
