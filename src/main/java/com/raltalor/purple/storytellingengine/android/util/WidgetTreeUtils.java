package com.raltalor.purple.storytellingengine.android.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.raltalor.purple.storytellingengine.android.layout.DefaultStageLayout;
import com.raltalor.purple.storytellingengine.android.layout.DefaultWidgetDelegate;
import com.raltalor.purple.storytellingengine.android.layout.MagazineStageLayout;
import com.raltalor.purple.storytellingengine.android.layout.MatchParentStageLayout;
import com.raltalor.purple.storytellingengine.android.layout.PdfStageLayout;
import com.raltalor.purple.storytellingengine.android.layout.StageLayout;
import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionSet;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroupController;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collection of static utility functions addressed at traversing and linking the STWidget tree.
 */
public final class WidgetTreeUtils {

    /**
     * Links {@link PdfWidget}s to their corresponding {@link Widget}s.
     * These are resolved by using the developer ID.
     *
     * @param stage the root stage to search for instances of {@link PdfWidget}s.
     */
    public static Stage linkPdfWidgets(final Stage stage) {
        // Collects every PdfWidget in the whole stage first, so linking below never alters the
        // list being walked.
        List<PdfWidget> pdfWidgets = collectWidgetsOfType(stage, PdfWidget.class);
        for (int i = 0; i < pdfWidgets.size(); i++) {
            PdfWidget pdfWidget = pdfWidgets.get(i);
            String pdfName = pdfWidget.getLinkedDeveloperId();
            // Only widgets that declare a link and carry a non-empty developer id are resolved;
            // the rest are left untouched.
            if (pdfWidget.hasLinkedWidget() && !TextUtils.isEmpty(pdfName)) {
                // The lookup starts at the stage root, so the target may sit in any scene, not
                // just the one holding the PDF widget.
                Widget target = findWidgetByName(stage, pdfName);
                if (target instanceof STWidget) {
                    Widget parent = target.getParent();
                    // A target whose parent is not an STWidgetGroup aborts the whole linking pass
                    // with an exception.
                    if (!(parent instanceof ContainerWidget)) {
                        // TODO: What to do if the parent is not an STWidgetGroup?
                        throw new IllegalStateException("Widget has an invalid parent " + parent);
                    }
                    ContainerWidget group = (ContainerWidget) parent;

                    // The group that owns the target does the linking, so the target itself is
                    // passed rather than the PDF widget.
                    group.linkChild((STWidget) target);
                }
            }
        }

        // The same stage is returned so the call can be chained.
        return stage;
    }

    /**
     * Collects all parents of the given view that are instances of
     * {@link ZoomablePagingScrollView}.
     *
     * @param currentView the view to start the search from.
     * @return the zoomable parents, nearest first; empty if there are none
     */
    public static List<ZoomablePagingScrollView> findZoomableParents(final View currentView) {
        List<ZoomablePagingScrollView> parents = new ArrayList<>();
        // The view itself is never included, only its ancestors up to the root.
        ViewParent parent = currentView.getParent();
        while (parent != null) {
            if (parent instanceof ZoomablePagingScrollView) {
                parents.add((ZoomablePagingScrollView) parent);
            }
            parent = parent.getParent();
        }
        return parents;
    }

    /**
     * Tries to find parents of the given view of the given type.
     *
     * @param view View to be scanned
     * @param clazz Requested class
     * @param <T> Return type
     * @return all parents of matching view type
     */
    public static <T extends View> List<T> findParentsOfType(final View view,
                                                             final Class<T> clazz) {
        List<T> matchingViews = new ArrayList<>();
        ViewParent parent = view.getParent();
        while (parent != null) {
            // Matches subclasses too, since the check is assignability rather than exact class
            // equality.
            if (clazz.isAssignableFrom(parent.getClass())) {
                T parentView = clazz.cast(parent);
                matchingViews.add(parentView);
            }
            parent = parent.getParent();
        }
        return matchingViews;
    }

    /**
     * Tries to find a {@link ActionSet} in the given node
     *
     * @param widget the widget
     * @param name   the name of the {@link ActionSet}
     * @return the first matching action set or null
     */
    public static ActionSet findControllerByName(Widget widget, String name) {
        List<ActionSet> controllers = widget.getActionSets();
        int count = controllers.size();
        for (int i = 0; i < count; i++) {
            ActionSet controller = controllers.get(i);
            // name is the receiver, so a null name throws, while a null action set name simply
            // fails to match.
            if (name.equals(controller.getName())) {
                return controller;
            }
        }

        return null;
    }

    /**
     * Tries to find a {@link Widget} with the given id in the given node
     *
     * @param node the node
     * @param id   the id of the {@link Widget}
     * @return the first matching STWidget
     */
    public static Widget findWidgetById(final Widget node, final String id) {
        // The search descends only through Stage to Scene to direct scene children; widgets nested
        // deeper inside groups are not visited.
        if (id.equals(node.getId())) {
            return node;
        }
        if (node instanceof Stage) {
            Stage stage = (Stage) node;
            Iterator<Scene> sceneIterator = stage.getScenes().iterator();
            while (sceneIterator.hasNext()) {
                // Scenes are searched depth-first in list order, and the first hit wins.
                Widget result = findWidgetById(sceneIterator.next(), id);
                if (result != null) {
                    return result;
                }
            }
        }
        if (node instanceof Scene) {
            Scene scene = (Scene) node;
            Iterator<STWidget> widgetIterator = scene.getChildren().iterator();
            while (widgetIterator.hasNext()) {
                Widget result = findWidgetById(widgetIterator.next(), id);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Tries to find a {@link Widget} with the given name in the given node
     *
     * @param node the node
     * @param devId the developer id of the {@link Widget}
     * @return the first matching STWidget
     */
    public static Widget findWidgetByName(final Widget node, final String devId) {
        // Same traversal as findWidgetById but keyed on the developer id; a null devId throws
        // here.
        if (devId.equals(node.getDeveloperId())) {
            return node;
        }
        if (node instanceof Stage) {
            Stage stage = (Stage) node;
            Iterator<Scene> sceneIterator = stage.getScenes().iterator();
            while (sceneIterator.hasNext()) {
                Widget result = findWidgetByName(sceneIterator.next(), devId);
                if (result != null) {
                    return result;
                }
            }
        }
        if (node instanceof Scene) {
            Scene scene = (Scene) node;
            Iterator<STWidget> widgetIterator = scene.getChildren().iterator();
            while (widgetIterator.hasNext()) {
                Widget result = findWidgetByName(widgetIterator.next(), devId);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Tries to find a {@link AbstractWidgetController} whose widget has the given developer id
     * in the given node
     *
     * @param node the node
     * @param id   the developer id of the {@link Widget}
     * @return the first matching controller
     */
    public static AbstractWidgetController<? extends Widget, ? extends View> findControllerByName(
            final AbstractWidgetController<? extends Widget, ? extends View> node,
            final String id) {
        // A widget with a null developer id simply fails to match a non-null id.
        if (TextUtils.equals(node.getWidget().getDeveloperId(), id)) {
            return node;
        }
        // Group children come from a map's values, so their visiting order follows that map's
        // iteration order.
        if (node instanceof WidgetGroupController) {
            WidgetGroupController group = ((WidgetGroupController) node);
            for (AbstractWidgetController<? extends Widget, ? extends View> controller :
                    (Collection<AbstractWidgetController<? extends Widget, ? extends View>>)
                            group.getChildControllers().values()) {
                AbstractWidgetController<? extends Widget, ? extends View> searchResult =
                        findControllerByName(controller, id);
                if (searchResult != null) {
                    return searchResult;
                }
            }
        } else if (node instanceof StageController) {
            StageController stageController = (StageController) node;
            Iterator<SceneController> sceneControllerIterator =
                    stageController.getSceneControllers().values().iterator();
            while (sceneControllerIterator.hasNext()) {
                AbstractWidgetController<? extends Widget, ? extends View> searchResult =
                        findControllerByName(sceneControllerIterator.next(), id);
                if (searchResult != null) {
                    return searchResult;
                }
            }
        }
        return null;
    }

    /**
     * Collect widgets of a specific type in a subtree.
     *
     * @return widgets of a specific type
     */
    @SuppressWarnings({"unchecked"})
    public static <T> List<T> collectWidgetsOfType(final Widget widget, final Class<T> clazz) {
        // Results are gathered pre-order: the widget itself comes first, then its descendants in
        // child order.
        List<T> widgetList = new ArrayList<>(30);
        if (clazz.isAssignableFrom(widget.getClass())) {
            widgetList.add((T) widget);
        }
        // The group branch comes first, so a widget that is both a group and a Stage is searched
        // only through its children.
        if (widget instanceof ContainerWidget) {
            List<STWidget> widgetsList = ((ContainerWidget) widget).getWidgets();
            for (int childNum = 0; childNum < widgetsList.size(); childNum++) {
                widgetList.addAll(collectWidgetsOfType(widgetsList.get(childNum), clazz));
            }
        } else if (widget instanceof Stage) {
            List<Scene> scenesList = ((Stage) widget).getScenes();
            for (int sceneNum = 0; sceneNum < scenesList.size(); sceneNum++) {
                widgetList.addAll(collectWidgetsOfType(scenesList.get(sceneNum), clazz));
            }
        }
        return widgetList;
    }

    /**
     * Collects all {@link StageController} children of a {@link SceneController}, including
     * also the ones in popups opened on the given scene.
     *
     * @see #collectWidgetsOfType
     */
    public static List<StageController> collectStageControllers(SceneController sceneController) {
        List<StageController> result = new ArrayList<>();
        Collection<AbstractWidgetController<? extends Widget, ? extends View>> values =
                sceneController.getChildControllers().values();
        for (AbstractWidgetController<? extends Widget, ? extends View> value : values) {
            // Popups contribute only the stage controllers they currently have open; a popup
            // itself is never added.
            if (value instanceof PopupController) {
                Map openScenes = ((PopupController) value).getOpenControllers();
                if (!openScenes.isEmpty()) {
                    Collection<AbstractWidgetController> openControllers = openScenes.values();
                    for (AbstractWidgetController openController : openControllers) {
                        if (openController instanceof StageController) {
                            result.add((StageController) openController);
                        }
                    }
                }
            } else if (value instanceof StageController) {
                result.add((StageController) value);
            }
        }
        return result;
    }

    /**
     * Returns the {@link StageContext} of the root stage of a given widget.
     */
    public static Stage getRootStage(Widget node) {
        // Climbs to the topmost ancestor; the root must be a Stage or this throws.
        while (node.getParent() != null) {
            node = node.getParent();
        }

        if (!(node instanceof Stage)) {
            throw new IllegalStateException("Root widget is not a STStage");
        }

        return (Stage) node;
    }

    /**
     * Returns the chain of scenes enclosing the given scene, outermost first, ending with the
     * given scene.
     *
     * @param scene is the element from which the search will begin.
     */
    public static Deque<Scene> getScenePath(Scene scene) {
        Widget currentNode = scene;
        Deque<Scene> scenePath = new ArrayDeque<>();
        // Each enclosing scene is pushed to the front, so iteration runs outermost first and ends
        // with the given scene.
        scenePath.push(scene);
        while (currentNode.getParent() != null) {
            Widget parent = currentNode.getParent();
            if (parent instanceof Scene) {
                scenePath.push((Scene) parent);
            }
            currentNode = currentNode.getParent();
        }
        return scenePath;
    }

    public static Scene findParentScene(Widget item) {
        // Starts at the parent, so a Scene passed in never returns itself; null means no enclosing
        // scene.
        Widget currentWidget = item.getParent();
        while (currentWidget != null) {
            if (currentWidget instanceof Scene) {
                return (Scene) currentWidget;
            }
            currentWidget = currentWidget.getParent();
        }
        return null;
    }

    public static StageLayout createLayoutStrategy(
            String textContentLayout) {
        // Matching ignores case; unknown or null values fall back to DefaultStageLayout.
        if ("magazine".equalsIgnoreCase(textContentLayout)) {
            return new MagazineStageLayout();
        } else if ("fit_container".equalsIgnoreCase(textContentLayout)) {
            return new MatchParentStageLayout();
        } else if ("pdf".equalsIgnoreCase(textContentLayout)) {
            return new PdfStageLayout();
        } else if ("fit_inside".equalsIgnoreCase(textContentLayout)) {
            // The "fit_inside" mode is served by DefaultWidgetDelegate rather than by a
            // StageLayout subclass.
            return new DefaultWidgetDelegate();
        } else {
            return new DefaultStageLayout();
        }
    }

    private WidgetTreeUtils() {
    }
}
