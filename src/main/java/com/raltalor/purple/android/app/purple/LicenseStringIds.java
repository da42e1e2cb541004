package com.raltalor.purple.android.app.purple;

/**
 * Resource ids of the license texts and of the default configurations.
 */
public final class LicenseStringIds {

    /**
     * Default app menu configuration.
     */
    public static final int app_menu_default = 2131820544;
    /**
     * Default feedback email configuration.
     */
    public static final int feedback_email_config_default = 2131820560;
    /**
     * (License) Apache License 2.0
     */
    public static final int asl_20_full = 2131820545;
    /**
     * (License) Apache License 2.0
     */
    public static final int asl_20_summary = 2131820546;
    /**
     * (License) BSD 2-Clause
     */
    public static final int bsd2_full = 2131820547;
    /**
     * (License) BSD 2-Clause
     */
    public static final int bsd2_summary = 2131820548;
    /**
     * (License) BSD 3-Clause
     */
    public static final int bsd3_full = 2131820549;
    /**
     * (License) BSD 3-Clause
     */
    public static final int bsd3_summary = 2131820550;
    /**
     * (License) Creative Commons Attribution No Derivatives 3.0
     */
    public static final int ccand_30_full = 2131820551;
    /**
     * (License) Creative Commons Attribution No Derivatives 3.0
     */
    public static final int ccand_30_summary = 2131820552;
    /**
     * (License) Creative Commons Attribution 3.0
     */
    public static final int ccby_30_full = 2131820553;
    /**
     * (License) Creative Commons Attribution 3.0
     */
    public static final int ccby_30_summary = 2131820554;
    /**
     * (License) Creative Commons Attribution Share Alike 3.0
     */
    public static final int ccbysa_30_full = 2131820555;
    /**
     * (License) Creative Commons Attribution Share Alike 3.0
     */
    public static final int ccbysa_30_summary = 2131820556;
    /**
     * (License) Eclipse Public License v1.0
     */
    public static final int epl_v10_full = 2131820557;
    /**
     * (License) Eclipse Public License v1.0
     */
    public static final int epl_v10_summary = 2131820558;
    /**
     * Resource id without a description; ids here are not in numeric order.
     */
    public static final int event_listener_interceptor = 2131820559;
    /**
     * (License) GNU General Public License version 2
     */
    public static final int gpl_20_full = 2131820561;
    /**
     * (License) GNU General Public License version 2
     */
    public static final int gpl_20_summary = 2131820562;
    /**
     * (License) GNU General Public License version 3
     */
    public static final int gpl_30_full = 2131820563;
    /**
     * (License) GNU General Public License version 3
     */
    public static final int gpl_30_summary = 2131820564;
    /**
     * (License) ISC License
     */
    public static final int isc_full = 2131820565;
    /**
     * (License) ISC License
     */
    public static final int isc_summary = 2131820566;
    /**
     * (License) GNU Lesser General Public License version 2.1
     */
    public static final int lgpl_21_full = 2131820567;
    /**
     * (License) GNU Lesser General Public License version 2.1
     */
    public static final int lgpl_21_summary = 2131820568;
    /**
     * (License) GNU Lesser General Public License version 3
     */
    public static final int lgpl_3_full = 2131820569;
    /**
     * (License) GNU Lesser General Public License version 3
     */
    public static final int lgpl_3_summary = 2131820570;
    /**
     * (License) MIT License
     */
    public static final int mit_full = 2131820579;
    /**
     * (License) MIT License
     */
    public static final int mit_summary = 2131820580;
    /**
     * (License) Mozilla Public License version 2.0
     */
    public static final int mpl_20_full = 2131820583;
    /**
     * (License) Mozilla Public License version 1.1
     */
    public static final int mpl_11_full = 2131820581;
    /**
     * (License) Mozilla Public License version 1.1
     */
    public static final int mpl_11_summary = 2131820582;
    /**
     * (License) Mozilla Public License version 2.0
     */
    public static final int mpl_20_summary = 2131820584;
    /**
     * Resource id of the notices text.
     */
    public static final int notices = 2131820585;
    /**
     * Resource id without a description.
     */
    public static final int purple_interface = 2131820586;
    /**
     * (License) SIL Open Font License 1.1
     */
    public static final int sil_ofl_11_full = 2131820587;
    /**
     * (License) SIL Open Font License 1.1
     */
    public static final int sil_ofl_11_summary = 2131820588;
    /**
     * Default template for the feedback email body.
     */
    public static final int template_default_feedback_email_body = 2131820589;
    /**
     * Default template for the feedback email subject.
     */
    public static final int template_default_feedback_email_subject = 2131820590;
    /**
     * Default tracking configuration.
     */
    public static final int tracking_config_default = 2131820591;
    /**
     * Ids of the license lists of the app's modules.
     */
    public static final int licenses_app_base = 2131820571;
    public static final int licenses_app_purple = 2131820572;
    public static final int licenses_content_manager = 2131820573;
    public static final int licenses_kiosk_base = 2131820574;
    public static final int licenses_kiosk_purple_api = 2131820575;
    public static final int licenses_presenter_base = 2131820576;
    public static final int licenses_purple_commons = 2131820577;
    public static final int licenses_storytelling_engine = 2131820578;

    private LicenseStringIds() {

    }
}
