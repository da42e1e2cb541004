package com.raltalor.purple.storytellingengine.android.widget;

/**
 * A widget element that can stand inside a scene, stage or popup.
 */
public abstract class STWidget extends Widget {

    /**
     * The default equals what fromValue returns for unknown or null input.
     */
    private TangibilityType tangibilityType = TangibilityType.TANGIBLE;

    public TangibilityType getTangibilityType() {
        return tangibilityType;
    }

    public void setTangibilityType(TangibilityType tangibilityType) {
        this.tangibilityType = tangibilityType;
    }

    /**
     * Whether the widget takes touches ("tangible") or lets them through to what lies below
     * ("intangible").
     */
    public enum TangibilityType {
        TANGIBLE("tangible"),
        INTANGIBLE("intangible");

        private final String value;

        TangibilityType(String value) {
            this.value = value;
        }

        /**
         * An unknown or missing value gives TANGIBLE.
         */
        public static TangibilityType fromValue(String value) {
            for (TangibilityType type : values()) {
                // equalsIgnoreCase returns false for null, so a null value falls through to
                // TANGIBLE instead of throwing.
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return TANGIBLE;
        }
    }
}
