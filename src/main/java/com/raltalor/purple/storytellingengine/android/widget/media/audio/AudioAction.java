package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

/**
 * {@code <playAudio|pauseAudio|stopAudio|rewindAudio audioID="...">}: changes the playback of the
 * audio widget with id {@code audioID}.
 */
public class AudioAction extends Action {

    /**
     * Values of actionType. The audio controller ignores any other value and returns false.
     */
    public static final int PLAY = 1;

    public static final int STOP = 2;

    public static final int PAUSE = 3;

    public static final int REWIND = 4;

    private int actionType;

    private String audioId;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getAudioId() {
        return audioId;
    }

    /**
     * The audio widget is the target of the action.
     */
    public void setAudioId(String audioId) {
        this.audioId = audioId;
        // Also sets the target id, so the action is routed to that audio widget.
        targetId = audioId;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String toString() {
        return "AudioAction{actionType=" + actionType + ", audioId='" + audioId + "'}";
    }
}
