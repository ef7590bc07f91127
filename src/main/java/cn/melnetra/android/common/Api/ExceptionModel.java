package cn.melnetra.android.common.Api;

/**
 * Base of the models that send requests (AddTagModel). Failures reach the models as exceptions
 * whose message is the server's text (see NewApi), so the base needs no members of its own.
 */
public class ExceptionModel {
}
