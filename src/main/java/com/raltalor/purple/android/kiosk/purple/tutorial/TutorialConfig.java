/*
 * Holds a tutorial script parsed from JSON: an optional intro card, an optional header and an
 * ordered list of steps, each naming a target view by its id name. fromJson picks the tablet or
 * phone section and keeps only entries whose enabled flag is true. The overlay reads the intro and
 * header fields directly and pulls steps one at a time through nextStep, whose cursor belongs to
 * the object's state. The whole object, cursor included, goes through a Parcel, so a restored copy
 * resumes at the same step.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TutorialConfig implements Parcelable {

    private static final Logger LOGGER = LoggerFactory.getLogger(TutorialConfig.class);

    /**
     * Set only by setIntro, so true means the four intro strings were read from the JSON.
     */
    boolean introEnabled;

    String introTitle;

    String introDescription;

    String introLabelFormat;

    String introButtonTitle;

    boolean headerEnabled;

    String headerTitle;

    String headerSubtitle;

    /**
     * Holds enabled steps in JSON order; each step's index equals its position here.
     */
    private final List<TutorialStep> steps;

    /**
     * Position of the next step nextStep hands out, from 0 up to steps.size(), where steps.size()
     * means the script is used up.
     */
    private int stepIndex;

    private void setHeader(String title, String subtitle) {
        headerEnabled = true;
        headerTitle = title;
        headerSubtitle = subtitle;
    }

    private void setIntro(String title, String description, String labelFormat, String buttonTitle) {
        introEnabled = true;
        introTitle = title;
        introDescription = description;
        introLabelFormat = labelFormat;
        introButtonTitle = buttonTitle;
    }

    private void addStep(String view, String title, String description, String labelFormat, String buttonTitle) {
        // The index is the list size before adding, so it counts only enabled steps: views
        // [enabled, disabled, enabled] produce indexes 0 and 1.
        TutorialStep step = new TutorialStep(view, title, description, labelFormat, buttonTitle, steps.size());
        steps.add(step);
    }

    public static TutorialConfig fromJson(String json, boolean isTablet) throws JSONException {
        JSONObject base = new JSONObject(json);
        // Expects the config object under a phone or tablet key; a missing section or config
        // throws JSONException, while intro, header and views are all optional.
        JSONObject config = base.getJSONObject(isTablet ? "tablet" : "phone").getJSONObject("config");
        TutorialConfig tutorialConfig = new TutorialConfig();

        JSONObject intro = config.optJSONObject("intro");
        // Kept only when enabled is true; optString gives empty strings, not null, for missing
        // keys.
        if (intro != null && intro.optBoolean("enabled", false)) {
            tutorialConfig.setIntro(intro.optString("title"), intro.optString("description"),
                intro.optString("labelFormat"), intro.optString("buttonTitle"));
        }

        JSONObject header = config.optJSONObject("header");
        if (header != null && header.optBoolean("enabled", false)) {
            tutorialConfig.setHeader(header.optString("title"), header.optString("subtitle"));
        }

        JSONArray views = config.optJSONArray("views");
        if (views != null) {
            for (int i = 0, l = views.length(); i < l; i++) {
                // getJSONObject throws JSONException for an entry that is not an object, which
                // aborts the whole parse.
                JSONObject view = views.getJSONObject(i);
                if (view != null && view.optBoolean("enabled", false)) {
                    tutorialConfig.addStep(view.optString("name"), view.optString("title"),
                        view.optString("description"), view.optString("labelFormat"), view.optString("buttonTitle"));
                }
            }
        }

        return tutorialConfig;
    }

    TutorialStep nextStep() {
        // Once every step has been handed out this keeps returning null; the cursor never moves
        // back.
        if (stepIndex == steps.size()) {
            return null;
        }

        TutorialStep step = steps.get(stepIndex);
        stepIndex++;
        return step;
    }

    /**
     * Counts every step, consumed or not, so it serves as the total in labels such as step 2 of 4.
     */
    int getStepCount() {
        return steps.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly; each boolean travels as a single
        // byte, 1 or 0.
        dest.writeByte(this.introEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.introTitle);
        dest.writeString(this.introDescription);
        dest.writeString(this.introLabelFormat);
        dest.writeString(this.introButtonTitle);
        dest.writeByte(this.headerEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.headerTitle);
        dest.writeString(this.headerSubtitle);
        dest.writeTypedList(this.steps);
        dest.writeInt(this.stepIndex);
    }

    private TutorialConfig() {
        // The capacity of 5 is only a starting size; the list grows for longer scripts.
        steps = new ArrayList<>(5);
    }

    private TutorialConfig(Parcel in) {
        this.introEnabled = in.readByte() != 0;
        this.introTitle = in.readString();
        this.introDescription = in.readString();
        this.introLabelFormat = in.readString();
        this.introButtonTitle = in.readString();
        this.headerEnabled = in.readByte() != 0;
        this.headerTitle = in.readString();
        this.headerSubtitle = in.readString();
        // Rebuilt through TutorialStep.CREATOR to match writeTypedList in writeToParcel.
        this.steps = in.createTypedArrayList(TutorialStep.CREATOR);
        this.stepIndex = in.readInt();
    }

    public static final Parcelable.Creator<TutorialConfig> CREATOR = new Parcelable.Creator<TutorialConfig>() {
        public TutorialConfig createFromParcel(Parcel source) {
            return new TutorialConfig(source);
        }

        public TutorialConfig[] newArray(int size) {
            return new TutorialConfig[size];
        }
    };

    /**
     * One step: targetId is the view id name resolved at display time, labelFormat is later
     * formatted with the 1-based step number and the step count, and index is the zero-based
     * position among enabled steps.
     */
    public static class TutorialStep implements Parcelable {

        final String targetId;

        final String title;

        final String description;

        final String labelFormat;

        final String buttonTitle;

        final int index;

        TutorialStep(String targetId, String title, String description, String labelFormat, String buttonTitle,
                     int index) {
            this.targetId = targetId;
            this.title = title;
            this.description = description;
            this.labelFormat = labelFormat;
            this.buttonTitle = buttonTitle;
            this.index = index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor below reads them back.
            dest.writeString(this.targetId);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.labelFormat);
            dest.writeString(this.buttonTitle);
            dest.writeInt(this.index);
        }

        TutorialStep(Parcel in) {
            this.targetId = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            this.labelFormat = in.readString();
            this.buttonTitle = in.readString();
            this.index = in.readInt();
        }

        public static final Parcelable.Creator<TutorialStep> CREATOR = new Parcelable.Creator<TutorialStep>() {
            public TutorialStep createFromParcel(Parcel source) {
                return new TutorialStep(source);
            }

            public TutorialStep[] newArray(int size) {
                return new TutorialStep[size];
            }
        };
    }
}
