package com.raltalor.purple.storytellingengine.android.widget.scene;

import com.raltalor.purple.storytellingengine.android.widget.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

import java.util.List;

/**
 * {@code <scene>}: one state of a stage, holding the widgets shown while it is the current scene.
 */
public class Scene extends ContainerWidget {

    /**
     * In seconds; 0 or less means the scene never moves on by itself.
     */
    private float duration;

    private SignalInput signalInput;

    private Stage stage;

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public SignalInput getSignalInput() {
        return signalInput;
    }

    public void setSignalInput(SignalInput signalInput) {
        this.signalInput = signalInput;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * The stage owning the scene is also its parent in the tree.
     */
    public void setStage(Stage stage) {
        // The parent is always set together with the stage, so both links agree.
        this.stage = stage;
        setParent(stage);
    }

    /**
     * Another name for getWidgets.
     */
    public List<STWidget> getChildren() {
        return getWidgets();
    }

    @Override
    public String getTypeName() {
        return "scene";
    }
}
