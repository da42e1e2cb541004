/*
 * Gson-mapped tracking settings: four nullable default flags and four maps from item key to
 * EventConfig, one pair each for events, views, purchases and attributes. merge folds several
 * configs into a new one, with later inputs overriding earlier ones. The isXxx accessors turn a
 * missing flag into false. The Boolean field attributes is bound to "eventsEnabledByDefault" and
 * the map field eventsEnabledByDefault is bound to "attributes". Every getter, setter and
 * is-accessor goes by the JSON meaning, so code inside the class must follow the annotations, not
 * the field names.
 */
package com.raltalor.purple.android.app.tracking;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class TrackingConfig {

    /**
     * Bound to the events default flag. It is read by getEventsEnabledByDefault and
     * isEventsEnabledByDefault and written by setEventsEnabledByDefault.
     */
    @SerializedName("eventsEnabledByDefault")
    private Boolean attributes;

    @SerializedName("viewsEnabledByDefault")
    private Boolean viewsEnabledByDefault;

    @SerializedName("purchasesEnabledByDefault")
    private Boolean purchasesEnabledByDefault;

    @SerializedName("attributesEnabledByDefault")
    private Boolean attributesEnabledByDefault;

    /**
     * Maps start empty, so a default-constructed config, or one from JSON without these keys,
     * gives empty maps to merge and to the getters.
     */
    @SerializedName("events")
    private Map<String, EventConfig> events = new HashMap<>();

    @SerializedName("views")
    private Map<String, EventConfig> views = new HashMap<>();

    @SerializedName("purchases")
    private Map<String, EventConfig> purchases = new HashMap<>();

    /**
     * Holds the per-attribute EventConfig map behind getAttributes and setAttributes.
     */
    @SerializedName("attributes")
    private Map<String, EventConfig> eventsEnabledByDefault = new HashMap<>();

    /**
     * Walks the inputs in order. For each flag the last non-null value wins, and a flag that no
     * input sets stays null. Map entries are merged per key with the last input winning, replacing
     * the whole EventConfig rather than combining its fields. Example: A has events default true
     * and events {a: X}; B has a null default and events {a: Y, b: Z}; the result has default true
     * and events {a: Y, b: Z}. A null array or null elements are skipped, so merge() with nothing
     * gives null flags and four empty maps.
     */
    public static TrackingConfig merge(final TrackingConfig... trackingConfigs) {
        final TrackingConfig mergedTrackingConfig = new TrackingConfig();
        final HashMap<String, EventConfig> eventsMap = new HashMap<>();
        final HashMap<String, EventConfig> viewsMap = new HashMap<>();
        final HashMap<String, EventConfig> purchasesMap = new HashMap<>();
        final HashMap<String, EventConfig> attributesMap = new HashMap<>();
        if (trackingConfigs != null) {
            for (final TrackingConfig trackingConfig : trackingConfigs) {
                if (trackingConfig == null) {
                    continue;
                }

                // A null flag means the input leaves the choice open, so it must not clear a value
                // set by an earlier input.
                final Boolean eventsFlag = trackingConfig.getEventsEnabledByDefault();
                if (eventsFlag != null) {
                    mergedTrackingConfig.setEventsEnabledByDefault(eventsFlag);
                }

                final Boolean viewFlag = trackingConfig.getViewsEnabledByDefault();
                if (viewFlag != null) {
                    mergedTrackingConfig.setViewsEnabledByDefault(viewFlag);
                }

                final Boolean purchasesFlag = trackingConfig.getPurchasesEnabledByDefault();
                if (purchasesFlag != null) {
                    mergedTrackingConfig.setPurchasesEnabledByDefault(purchasesFlag);
                }

                final Boolean attributesFlag = trackingConfig.getAttributesEnabledByDefault();
                if (attributesFlag != null) {
                    mergedTrackingConfig.setAttributesEnabledByDefault(attributesFlag);
                }

                final Map<String, EventConfig> events = trackingConfig.getEvents();
                // Copies entries into the accumulator. The EventConfig objects themselves are not
                // copied, so the result shares them with the inputs.
                for (final Entry<String, EventConfig> stringEventConfigEntry : events.entrySet()) {
                    eventsMap.put(stringEventConfigEntry.getKey(), stringEventConfigEntry.getValue());
                }

                final Map<String, EventConfig> views = trackingConfig.getViews();
                for (final Entry<String, EventConfig> stringEventConfigEntry : views.entrySet()) {
                    viewsMap.put(stringEventConfigEntry.getKey(), stringEventConfigEntry.getValue());
                }

                final Map<String, EventConfig> purchases = trackingConfig.getPurchases();
                for (final Entry<String, EventConfig> stringEventConfigEntry : purchases.entrySet()) {
                    purchasesMap.put(stringEventConfigEntry.getKey(), stringEventConfigEntry.getValue());
                }

                final Map<String, EventConfig> attributes = trackingConfig.getAttributes();
                for (final Entry<String, EventConfig> stringEventConfigEntry : attributes.entrySet()) {
                    attributesMap.put(stringEventConfigEntry.getKey(), stringEventConfigEntry.getValue());
                }
            }
        }

        // Each setter copies its accumulator into a fresh HashMap, so the result does not alias
        // these local maps.
        mergedTrackingConfig.setEvents(eventsMap);
        mergedTrackingConfig.setViews(viewsMap);
        mergedTrackingConfig.setPurchases(purchasesMap);
        mergedTrackingConfig.setAttributes(attributesMap);

        return mergedTrackingConfig;
    }

    /**
     * Returns a read-only view of the current map. setAttributes replaces the field, so a view
     * taken earlier keeps showing the old map.
     */
    public Map<String, EventConfig> getAttributes() {
        return Collections.unmodifiableMap(eventsEnabledByDefault);
    }

    public Boolean getAttributesEnabledByDefault() {
        return attributesEnabledByDefault;
    }

    public Map<String, EventConfig> getEvents() {
        return Collections.unmodifiableMap(events);
    }

    public Boolean getEventsEnabledByDefault() {
        return attributes;
    }

    public Map<String, EventConfig> getPurchases() {
        return Collections.unmodifiableMap(purchases);
    }

    public Boolean getPurchasesEnabledByDefault() {
        return purchasesEnabledByDefault;
    }

    public Map<String, EventConfig> getViews() {
        return Collections.unmodifiableMap(views);
    }

    public Boolean getViewsEnabledByDefault() {
        return viewsEnabledByDefault;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        // Exact class match, so subclasses are never equal. Each field below is compared
        // null-safely.
        if (object == null || TrackingConfig.class != object.getClass()) {
            return false;
        }
        final TrackingConfig that = (TrackingConfig) object;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) {
            return false;
        }
        if (viewsEnabledByDefault != null ? !viewsEnabledByDefault.equals(that.viewsEnabledByDefault) : that.viewsEnabledByDefault != null) {
            return false;
        }
        if (purchasesEnabledByDefault != null ? !purchasesEnabledByDefault.equals(that.purchasesEnabledByDefault) : that.purchasesEnabledByDefault != null) {
            return false;
        }
        if (attributesEnabledByDefault != null ? !attributesEnabledByDefault.equals(that.attributesEnabledByDefault) : that.attributesEnabledByDefault != null) {
            return false;
        }
        if (events != null ? !events.equals(that.events) : that.events != null) {
            return false;
        }
        if (views != null ? !views.equals(that.views) : that.views != null) {
            return false;
        }
        if (purchases != null ? !purchases.equals(that.purchases) : that.purchases != null) {
            return false;
        }
        return eventsEnabledByDefault != null ? eventsEnabledByDefault.equals(that.eventsEnabledByDefault) : that.eventsEnabledByDefault == null;
    }

    @Override
    public int hashCode() {
        // Folds all eight fields in declaration order with multiplier 31, treating null as 0,
        // matching the fields compared in equals.
        int result = attributes != null ? attributes.hashCode() : 0;
        result = 31 * result + (viewsEnabledByDefault != null ? viewsEnabledByDefault.hashCode() : 0);
        result = 31 * result + (purchasesEnabledByDefault != null ? purchasesEnabledByDefault.hashCode() : 0);
        result = 31 * result + (attributesEnabledByDefault != null ? attributesEnabledByDefault.hashCode() : 0);
        result = 31 * result + (events != null ? events.hashCode() : 0);
        result = 31 * result + (views != null ? views.hashCode() : 0);
        result = 31 * result + (purchases != null ? purchases.hashCode() : 0);
        result = 31 * result + (eventsEnabledByDefault != null ? eventsEnabledByDefault.hashCode() : 0);

        return result;
    }

    public boolean isAttributesEnabledByDefault() {
        // A missing flag counts as disabled: null gives false, and otherwise the Boolean is
        // unboxed.
        return (attributesEnabledByDefault != null) ? attributesEnabledByDefault : false;
    }

    public boolean isEventsEnabledByDefault() {
        return (attributes != null) ? attributes : false;
    }

    public boolean isPurchasesEnabledByDefault() {
        return (purchasesEnabledByDefault != null) ? purchasesEnabledByDefault : false;
    }

    public boolean isViewsEnabledByDefault() {
        return (viewsEnabledByDefault != null) ? viewsEnabledByDefault : false;
    }

    /**
     * Stores a copy, so later changes to the caller's map do not leak in. Passing null fails,
     * because the HashMap copy constructor throws NullPointerException.
     */
    public void setAttributes(final Map<String, EventConfig> attributes) {
        this.eventsEnabledByDefault = new HashMap<>(attributes);
    }

    public void setAttributesEnabledByDefault(final Boolean enabled) {
        this.attributesEnabledByDefault = enabled;
    }

    public void setEvents(final Map<String, EventConfig> events) {
        this.events = new HashMap<>(events);
    }

    /**
     * Writes the field named attributes, which is the events default flag.
     */
    public void setEventsEnabledByDefault(final Boolean enabled) {
        this.attributes = enabled;
    }

    public void setPurchases(final Map<String, EventConfig> purchases) {
        this.purchases = new HashMap<>(purchases);
    }

    public void setPurchasesEnabledByDefault(final Boolean enabled) {
        this.purchasesEnabledByDefault = enabled;
    }

    public void setViews(final Map<String, EventConfig> views) {
        this.views = new HashMap<>(views);
    }

    public void setViewsEnabledByDefault(final Boolean enabled) {
        this.viewsEnabledByDefault = enabled;
    }
}
