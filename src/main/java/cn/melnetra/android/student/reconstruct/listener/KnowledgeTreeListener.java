/*
 * An empty interface with no methods to implement.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface KnowledgeTreeListener {
}
