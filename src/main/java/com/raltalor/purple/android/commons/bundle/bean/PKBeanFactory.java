/*
 * Parses a bean XML stream with DOM into Bean trees, then turns a Bean into a live object by
 * reflection. readBeans keeps the root's direct bean children, and readBean stores each property
 * either as raw text or, when it contains bean elements, as a list of Beans. createInstance
 * resolves the class, calls its no-argument constructor, sets the id and then each property
 * through a setter found by case-insensitive name. convert recurses into createInstance for lists
 * and parses text for number and boolean setters.
 */
package com.raltalor.purple.android.commons.bundle.bean;

import com.raltalor.purple.android.commons.bundle.bean.model.Bean;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;
import com.raltalor.purple.android.content.ContentStorage;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the bean files of a content package (pages and TOC files) and creates the PurpleKit
 * objects they describe. A bean file looks like
 * <pre>
 * &lt;beans&gt;
 *   &lt;bean id="PKCONTENTCREATOR" class="PKContentCreator"&gt;&lt;property name="name"&gt;…&lt;/property&gt;&lt;/bean&gt;
 *   &lt;bean class="PKArray"&gt;
 *     &lt;property name="data"&gt;
 *       &lt;bean class="PKPage"&gt;&lt;property name="alias"&gt;cover&lt;/property&gt;…&lt;/bean&gt;
 *     &lt;/property&gt;
 *   &lt;/bean&gt;
 * &lt;/beans&gt;
 * </pre>
 * A class name without a package is taken from de.artifacts.purplekit. A property holding beans
 * becomes a list (or the single bean for a setter that does not take a list); text is converted to
 * the type of the setter.
 */
public class PKBeanFactory {

    /**
     * Prefixed only when the class name has no dot: "PKPage" becomes
     * de.artifacts.purplekit.PKPage, while "a.b.C" is used unchanged.
     */
    private static final String DEFAULT_PACKAGE = "de.artifacts.purplekit.";

    private final ContentStorage contentSource;

    public PKBeanFactory(final ContentStorage contentSource) {
        this.contentSource = contentSource;
    }

    public ContentStorage getContentSource() {
        return contentSource;
    }

    public Beans readBeans(final InputStream stream) throws Exception {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        final Document document = factory.newDocumentBuilder().parse(stream);
        final List<Bean> beans = new ArrayList<>();
        for (final Element element : childElements(document.getDocumentElement(), "bean")) {
            beans.add(readBean(element));
        }
        return new Beans(beans);
    }

    private static Bean readBean(final Element element) {
        // hasAttribute keeps a missing id as null, so createInstance skips the id setter for that
        // bean.
        final String id = element.hasAttribute("id") ? element.getAttribute("id") : null;
        final Bean bean = new Bean(id, element.getAttribute("class"));
        for (final Element property : childElements(element, "property")) {
            final List<Element> nested = childElements(property, "bean");
            if (nested.isEmpty()) {
                // A value attribute wins over the element text; the text is stored untrimmed and
                // trimmed later in convert. A repeated property name replaces the earlier value in
                // the map.
                final String value = property.hasAttribute("value") ? property.getAttribute("value") : property.getTextContent();
                bean.getProperties().put(property.getAttribute("name"), value);
            } else {
                // All nested beans of the property go into one list, even a single one; convert
                // later chooses between the list and its first element.
                final List<Bean> values = new ArrayList<>();
                for (final Element child : nested) {
                    values.add(readBean(child));
                }
                bean.getProperties().put(property.getAttribute("name"), values);
            }
        }
        return bean;
    }

    /**
     * Matches only direct children by exact node name; text, comments and deeper descendants are
     * skipped.
     */
    private static List<Element> childElements(final Element parent, final String name) {
        final List<Element> elements = new ArrayList<>();
        final NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
                elements.add((Element) child);
            }
        }
        return elements;
    }

    /**
     * Creates the object of the bean and sets its properties; a bean of a class with an "id"
     * property gets the id of the bean.
     */
    public Object createInstance(final Bean bean) throws Exception {
        final String className = bean.getClassName().contains(".") ? bean.getClassName() : DEFAULT_PACKAGE + bean.getClassName();
        final Class<?> type = Class.forName(className);
        // Needs an accessible no-argument constructor, otherwise the reflection exception
        // propagates to the caller.
        final Object instance = type.getDeclaredConstructor().newInstance();
        if (bean.getId() != null) {
            // A class without a one-argument setId ignores the bean id, whereas an unknown
            // ordinary property throws below.
            final Method idSetter = findSetter(type, "id");
            if (idSetter != null) {
                idSetter.invoke(instance, bean.getId());
            }
        }
        for (final Map.Entry<String, Object> property : bean.getProperties().entrySet()) {
            final Method setter = findSetter(type, property.getKey());
            if (setter == null) {
                throw new IllegalArgumentException("No property " + property.getKey() + " in " + className);
            }
            // findSetter only returns methods with exactly one parameter, so index 0 is its only
            // argument type.
            setter.invoke(instance, convert(property.getValue(), setter.getParameterTypes()[0]));
        }
        return instance;
    }

    private Object convert(final Object value, final Class<?> target) throws Exception {
        // Each nested bean is created recursively, so children are fully built before the parent's
        // setter runs.
        if (value instanceof List) {
            final List<Object> instances = new ArrayList<>();
            for (final Object item : (List<?>) value) {
                instances.add(createInstance((Bean) item));
            }
            if (List.class.isAssignableFrom(target)) {
                return instances;
            }
            // For a setter that does not take a List, all beans are still created but only the
            // first is passed; an empty list gives null.
            return instances.isEmpty() ? null : instances.get(0);
        }
        // Any non-list value is taken as a String; parsing text such as "12px" for a number setter
        // throws NumberFormatException.
        final String text = ((String) value).trim();
        if (target == int.class || target == Integer.class) {
            return Integer.parseInt(text);
        }
        if (target == long.class || target == Long.class) {
            return Long.parseLong(text);
        }
        if (target == float.class || target == Float.class) {
            return Float.parseFloat(text);
        }
        if (target == double.class || target == Double.class) {
            return Double.parseDouble(text);
        }
        if (target == boolean.class || target == Boolean.class) {
            // "true" in any case, "1" or "yes" in any case give true; "0", "no" and all other text
            // give false.
            return Boolean.parseBoolean(text) || "1".equals(text) || "yes".equalsIgnoreCase(text);
        }
        // Any other target type receives the trimmed text unchanged.
        return text;
    }

    private static Method findSetter(final Class<?> type, final String property) {
        final String name = "set" + property;
        for (final Method method : type.getMethods()) {
            // Searches public methods, inherited ones included; for property "alias", both
            // setAlias and setalias match, and the first one-parameter method in getMethods order
            // is returned.
            if (method.getParameterTypes().length == 1 && method.getName().equalsIgnoreCase(name)) {
                return method;
            }
        }
        return null;
    }
}
