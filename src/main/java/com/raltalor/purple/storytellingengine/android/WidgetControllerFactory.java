/*
 * Maps widget classes to controller classes and builds controllers by reflection. The constructor
 * registers the built-in pairs, and register can add or replace pairs later. createController
 * looks up the widget's exact runtime class and calls the controller's constructor that takes the
 * context, that widget class and a parent controller. It then registers the new controller with
 * the context and returns it. The dispatcher's load task uses it to build the root stage with a
 * null parent.
 */
package com.raltalor.purple.storytellingengine.android;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleWidget;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleController;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageController;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;
import com.raltalor.purple.storytellingengine.android.widget.text.TextController;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewWidget;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewController;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioController;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoController;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfController;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetControllerFactory {

	private static final Logger logger = LoggerFactory.getLogger(WidgetControllerFactory.class);

	/**
	 * Keys are exact widget classes, because lookup uses getClass; a subclass of a registered
	 * widget class finds no entry unless it is registered itself.
	 */
	private final Map<Class<? extends Widget>, Class<? extends AbstractWidgetController<? extends Widget, ? extends View>>> controllerClasses;

	public WidgetControllerFactory() {
		controllerClasses = new HashMap<>();
		registerDefaults();
	}

	private void registerDefaults() {
		register(Stage.class, StageController.class);
		register(Scene.class, SceneController.class);
		register(RectangleWidget.class, RectangleController.class);
		register(PopupWidget.class, PopupController.class);
		register(ImageWidget.class, ImageController.class);
		register(TextFrame.class, TextController.class);
		register(WebViewWidget.class, WebViewController.class);
		register(AudioWidget.class, AudioController.class);
		register(VideoWidget.class, VideoController.class);
		register(PdfWidget.class, PdfController.class);
	}

	@SuppressWarnings("unchecked")
	public <W extends Widget> AbstractWidgetController<W, ? extends View> createController(final StorytellingContext sourceController, final W widget, final AbstractWidgetController<? extends Widget, ? extends View> parentController) {
		final Class<? extends AbstractWidgetController> controllerClass = controllerClasses.get(widget.getClass());
		if (controllerClass != null) {
			try {
				// getConstructor needs a public constructor whose second parameter type is exactly
				// the widget's runtime class; a constructor declared with a supertype in that
				// position is not found.
				final AbstractWidgetController<W, ? extends View> result = (AbstractWidgetController<W, ? extends View>) controllerClass.getConstructor(StorytellingContext.class, widget.getClass(), AbstractWidgetController.class)
						.newInstance(sourceController, widget, parentController);
				// Registration comes only after construction succeeds, so a failed widget is never
				// passed to registerWidget.
				sourceController.registerWidget(result);
				return result;
			} catch (Exception e) {
				// Any reflection failure, including an exception thrown inside the controller's
				// constructor, is logged and ends in a null return instead of propagating.
				logger.error("Failed to instantiate controller for widget {}: {}", widget, e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * A second registration for the same widget class replaces the earlier controller class, so
	 * defaults can be overridden after construction.
	 */
	public <W extends Widget, V extends View> void register(final Class<W> widgetClass, final Class<? extends AbstractWidgetController<W, V>> controllerClass) {
		controllerClasses.put(widgetClass, controllerClass);
	}
}
