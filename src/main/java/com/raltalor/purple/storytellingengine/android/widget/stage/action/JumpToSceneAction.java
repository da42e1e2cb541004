/*
 * Non-animated action that names a single scene by id; equality and hashing add that id to what
 * Action already compares.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.action;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

public class JumpToSceneAction extends Action {

    private String sceneId;

    /**
     * The class must match exactly and Action's equality must hold before sceneId is compared,
     * with two null ids counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || JumpToSceneAction.class != o.getClass()) {
            return false;
        }

        JumpToSceneAction that = (JumpToSceneAction) o;

        if (!super.equals(o)) {
            return false;
        }
        return sceneId != null ? sceneId.equals(that.sceneId) : that.sceneId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (sceneId != null ? sceneId.hashCode() : 0);
        return result;
    }

    public String getSceneId() {
        return sceneId;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    /**
     * Unlike the stage-based actions, this setter leaves targetId untouched.
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        return "STJumpToSceneAction{" +
                "mSceneId='" + sceneId + '\'' +
                '}';
    }

}
