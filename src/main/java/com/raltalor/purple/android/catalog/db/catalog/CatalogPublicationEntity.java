package com.raltalor.purple.android.catalog.db.catalog;

import java.util.Map;

/*
 * A publication row of the {@code publications} table.
 */
public final class CatalogPublicationEntity {
    
    private final String id;
    
    private final String name;
    
    private final CatalogPublicationType type;
    
    private final boolean tocPageLabelsEnabled;
    
    private final CatalogPublicationTocStyle tocStyle;
    
    private final Map<String, String> properties;
    
    static {
        // Runs once when the class loads. The instance is not stored.
        new Companion();
    }
    
    /**
     * Creates an instance of this class.
     *
     * @param id                      Identifier
     * @param name                    Name
     * @param type                    Type
     * @param tocPageLabelsEnabled    Flag whether table of contents page labels are enabled
     * @param tocStyle                Style for displaying the table of contents
     * @param properties              Map of additional properties
     */
    public CatalogPublicationEntity(
            final String id, final String name,
            final CatalogPublicationType type,
            final boolean tocPageLabelsEnabled, final CatalogPublicationTocStyle tocStyle,
            final Map<String, String> properties) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.tocPageLabelsEnabled = tocPageLabelsEnabled;
        this.tocStyle = tocStyle;
        this.properties = properties;
    }
    
    /**
     * Returns the identifier.
     *
     * @return Identifier
     */
    public String getId() {
        return id;
    }
    
    /**
     * Returns the name.
     *
     * @return Name
     */
    public String getName() {
        return name;
    }
    
    /**
     * Returns the map of additional properties.
     *
     * @return Map of additional properties
     */
    public Map<String, String> getProperties() {
        return properties;
    }
    
    /**
     * Returns {@code true} if table of contents page labels are enabled, otherwise {@code false}.
     *
     * @return {@code true} if table of contents page labels are enabled, otherwise {@code false}
     */
    public boolean isTocPageLabelsEnabled() {
        return tocPageLabelsEnabled;
    }
    
    /**
     * Returns the style for displaying the table of contents.
     *
     * @return Style for displaying the table of contents
     */
    public CatalogPublicationTocStyle getTocStyle() {
        return tocStyle;
    }
    
    /**
     * Returns the type.
     *
     * @return Type
     */
    public CatalogPublicationType getType() {
        return type;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CatalogPublicationEntity)) {
            return false;
        }
        final CatalogPublicationEntity that = (CatalogPublicationEntity) other;
        // Fields are compared null-safely. The properties maps are compared by content, not by
        // iteration order.
        return ((id == null) ? (that.id == null) : id.equals(that.id)) &&
                ((name == null) ? (that.name == null) : name.equals(that.name)) &&
                ((type == null) ? (that.type == null) : type.equals(that.type)) &&
                this.tocPageLabelsEnabled == that.tocPageLabelsEnabled &&
                ((tocStyle == null) ? (that.tocStyle == null) : tocStyle.equals(that.tocStyle)) &&
                ((properties == null) ? (that.properties == null) : properties.equals(that.properties));
    }
    
    @Override
    public int hashCode() {
        // 31-multiplier hash over the same fields as equals, keeping both consistent. For example,
        // all-null fields with the flag false give 0.
        int hashCode = 0;
        hashCode = 31 * hashCode + ((id == null) ? 0 : id.hashCode());
        hashCode = 31 * hashCode + ((name == null) ? 0 : name.hashCode());
        hashCode = 31 * hashCode + ((type == null) ? 0 : type.hashCode());
        hashCode = 31 * hashCode + (tocPageLabelsEnabled ? 1 : 0);
        hashCode = 31 * hashCode + ((tocStyle == null) ? 0 : tocStyle.hashCode());
        hashCode = 31 * hashCode + ((properties == null) ? 0 : properties.hashCode());
        return hashCode;
    }
    
    @Override
    public String toString() {
        return "CatalogPublicationEntity(" +
                "id=" + id +
                ", name=" + name +
                ", type=" + type +
                ", tocPageLabelsEnabled=" + tocPageLabelsEnabled +
                ", tocStyle=" + tocStyle +
                ", properties=" + properties +
                ")";
    }
    
    public static final class Companion {
        private Companion() {}
    }
}
