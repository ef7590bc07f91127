package cn.melnetra.android.student.reconstruct.view;

/**
 *
 * 我的 关注的错题
 */
public interface IMineFollowView {

}
