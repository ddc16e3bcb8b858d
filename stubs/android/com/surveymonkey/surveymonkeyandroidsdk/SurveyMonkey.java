/*
 * Stand-in for the SurveyMonkey Feedback SDK for Android
 * (com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey), which is not served: the two members the
 * app calls, with the real signatures. No survey is fetched or shown; see stubs/README.md.
 */
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;

import org.json.JSONObject;

public class SurveyMonkey {

    public SurveyMonkey() {
    }

    /**
     * The real one may show the intercept prompt for the survey (after its own delays) and start
     * the survey activity for requestCode when the user accepts. Here nothing is prompted.
     */
    public void onStart(Activity context, String appName, int requestCode, String surveyHash,
            JSONObject... customVariables) {
    }

    /**
     * The real one starts the survey activity for requestCode. Here no activity is started, so the
     * caller gets no result for requestCode.
     */
    public void startSMFeedbackActivityForResult(Activity context, int requestCode, String surveyHash,
            JSONObject... customVariables) {
    }
}
