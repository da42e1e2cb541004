package de.artifacts.purplekit;

/**
 * The creator of a content package, read from the bean with id "PKCONTENTCREATOR" of a TOC file.
 */
public class PKContentCreator {

    /**
     * Null until set; no default is supplied here.
     */
    private String name;

    /**
     * Null until set; no default is supplied here.
     */
    private String version;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
}
