/*
 * Data for a non-animated action aimed at a stage: it holds the stage id, which also becomes the
 * inherited targetId, and a loop flag.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.action;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

public class JumpToNextSceneAction extends Action {

    private String stageId;

    private boolean loop;

    /**
     * Checks the class exactly, then Action's own equality, then loop and a null-safe stageId
     * comparison, so an instance of a subclass is never equal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || JumpToNextSceneAction.class != o.getClass()) {
            return false;
        }

        JumpToNextSceneAction that = (JumpToNextSceneAction) o;

        if (!super.equals(o)) {
            return false;
        }
        if (loop != that.loop) {
            return false;
        }
        return stageId != null ? stageId.equals(that.stageId) : that.stageId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (stageId != null ? stageId.hashCode() : 0);
        result = 31 * result + (loop ? 1 : 0);
        return result;
    }

    public String getStageId() {
        return stageId;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Mirrors the id into targetId, so the stage id also serves as the action's target and this
     * one setter keeps both in step.
     */
    public void setStageId(String stageId) {
        this.stageId = stageId;
        targetId = stageId;
    }

    @Override
    public String toString() {
        return "STJumpToNextSceneAction{" +
                "mStageId='" + stageId + '\'' +
                ", mLoop=" + loop +
                '}';
    }

}
