package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

/**
 * Moves a storytelling stage to one of its states: the scene with the given id. The callback
 * learns whether the stage has such a scene.
 */
final class StageStateNavigator {

    private StageStateNavigator() {
    }

    static void gotoState(StageController stage, String stateId, StageCallback callback) {
        // State ids are the keys of the scene map, so an unknown id fails without moving the
        // stage.
        SceneController target = stage.getSceneControllers().get(stateId);
        if (target == null) {
            callback.onFailure();
            return;
        }
        stage.jumpTo(target);
        // onSuccess runs only after jumpTo has returned.
        callback.onSuccess();
    }

    interface StageCallback {
        void onSuccess();

        void onFailure();
    }
}
