package cn.melnetra.android.common.ui.adapter;

/**
 * Told by the audio answer list after a recording was removed, so the answer can be saved again.
 */
public interface CommitAudioEvent {
    void CommitAudio();
}
