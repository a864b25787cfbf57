/*
 * Builds an email intent for sending feedback and wraps it in an app chooser. BodyBuilder collects
 * a header plus device and app details from formatted string resources into one StringBuilder.
 * FeedbackIntentsCompanion creates a SENDTO intent with a mailto: URI and the address, subject and
 * body extras, then wraps it with Intent.createChooser. The default helper fills in each argument
 * flagged in its mask, building the body with a fresh BodyBuilder.
 */
package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dalmelio.read.R;

/**
 * Provides an interface to allow users to send feedback from within the app.
 */
public final class FeedbackIntents
{
    /**
     * A bare mailto: scheme: with ACTION_SENDTO it limits matching activities to email handlers,
     * while the recipients travel in the EMAIL extra.
     */
    private static final Uri MAILTO_URI = Uri.parse("mailto:");
    public static final FeedbackIntents.FeedbackIntentsCompanion Companion = new FeedbackIntents.FeedbackIntentsCompanion(null);

    /**
     * Exposes the one shared URI used for every email intent.
     */
    public static final Uri getMailtoUri() {
        return MAILTO_URI;
    }


    /**
     * Collects text in one StringBuilder that is never cleared. Use one builder per body, because
     * a second buildDefault call on the same builder appends everything again.
     */
    public static final class BodyBuilder {
        private final Context context;
        private StringBuilder builder;

        private final FeedbackIntents.BodyBuilder appendRaw(String text) {
            this.builder.append(text);
            return this;
        }

        /**
         * Each append formats a string resource with the value as its argument and adds it with no
         * separator, so any line breaks must come from the resources.
         */
        private final FeedbackIntents.BodyBuilder appendOsVersion(String osVersion) {
            this.builder.append(this.context.getString(R.string.feedback_os_version, osVersion));
            return this;
        }

        private final FeedbackIntents.BodyBuilder appendAppVersion(String appVersionName) {
            this.builder.append(this.context.getString(R.string.feedback_app_version, appVersionName));
            return this;
        }

        private final FeedbackIntents.BodyBuilder appendDeviceBrand(String deviceBrand) {
            this.builder.append(this.context.getString(R.string.feedback_device_brand, deviceBrand));
            return this;
        }

        private final FeedbackIntents.BodyBuilder appendDeviceModel(String deviceModel) {
            this.builder.append(this.context.getString(R.string.feedback_device_model, deviceModel));
            return this;
        }

        private final FeedbackIntents.BodyBuilder appendDeviceManufacturer(String deviceManufacturerName) {
            this.builder.append(this.context.getString(R.string.feedback_device_manufacturer, deviceManufacturerName));
            return this;
        }

        /**
         * The order is fixed: header, OS release, app version, brand, model, manufacturer. The
         * version is a fixed string, not read from the installed package.
         */
        public final String buildDefault() {
            String osVersionName = Build.VERSION.RELEASE;
            Intrinsics.checkExpressionValueIsNotNull(osVersionName, "Build.VERSION.RELEASE");
            String appVersionName = "1.3.2";
            String deviceBrand = Build.BRAND;
            Intrinsics.checkExpressionValueIsNotNull(deviceBrand, "Build.BRAND");
            String deviceModel = Build.MODEL;
            Intrinsics.checkExpressionValueIsNotNull(deviceModel, "Build.MODEL");
            String deviceManufacturerName = Build.MANUFACTURER;
            Intrinsics.checkExpressionValueIsNotNull(deviceManufacturerName, "Build.MANUFACTURER");

            String body = this.appendRaw(this.getDefaultHeader())
                    .appendOsVersion(osVersionName)
                    .appendAppVersion(appVersionName)
                    .appendDeviceBrand(deviceBrand)
                    .appendDeviceModel(deviceModel)
                    .appendDeviceManufacturer(deviceManufacturerName).getText();

            return body;
        }

        public final String getText() {
            return this.builder.toString();
        }

        /**
         * Falls back to an empty string when the resource lookup gives null, so appendRaw never
         * receives null.
         */
        public final String getDefaultHeader() {
            String header = this.context.getString(R.string.feedback_default_header);
            if (header != null) {
                return header;
            }
            return "";
        }

        public BodyBuilder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            this.context = context;
            this.builder = new StringBuilder();
        }
    }


    public static final class FeedbackIntentsCompanion {
        /**
         * feedbackMail is an array because the EMAIL extra takes a String array of recipients.
         */
        private final Intent createEmailIntent(String[] feedbackMail, String feedbackSubject, String feedbackBody) {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(getMailtoUri());
            intent.putExtra("android.intent.extra.EMAIL", feedbackMail);
            intent.putExtra("android.intent.extra.SUBJECT", feedbackSubject);
            intent.putExtra("android.intent.extra.TEXT", feedbackBody);
            return intent;
        }

        public final Intent createChooserIntent(Context context, String[] feedbackMail, String feedbackSubject, String feedbackBody, String chooserTitle) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(feedbackMail, "feedbackMail");
            Intrinsics.checkParameterIsNotNull(feedbackSubject, "feedbackSubject");
            Intrinsics.checkParameterIsNotNull(feedbackBody, "feedbackBody");
            Intrinsics.checkParameterIsNotNull(chooserTitle, "chooserTitle");
            // createChooser wraps the email intent so the user picks an app each time, with
            // chooserTitle as the prompt.
            Intent intent = Intent.createChooser(this.createEmailIntent(feedbackMail, feedbackSubject, feedbackBody), (CharSequence)chooserTitle);
            Intrinsics.checkExpressionValueIsNotNull(intent, "Intent.createChooser(\n  …   chooserTitle\n        )");
            return intent;
        }

        // The form with every default: the vendor's address, subject, device body and title
        public final Intent createChooserIntent(Context context) {
            // 30 is 2 | 4 | 8 | 16, so every argument after context is replaced by its default.
            return createChooserIntent$default(this, context, null, null, null, null, 30, null);
        }

        private final String getDefaultChooserTitle(Context context) {
            return context.getString(R.string.choose_email_client);
        }

        private final String getDefaultFeedbackSubject(Context context) {
            return context.getString(R.string.feedback_subject);
        }

        private FeedbackIntentsCompanion() {
        }

        /**
         * The marker argument is ignored; Companion passes null.
         */
        public FeedbackIntentsCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each mask bit flags one omitted argument: 2 the recipients, 4 the subject, 8 the body,
         * 16 the title. For mask 12 only the subject and body are filled in, and the passed
         * recipients and title are kept. A null passed for an unflagged argument fails the null
         * checks.
         */
        public static Intent createChooserIntent$default(FeedbackIntents.FeedbackIntentsCompanion companion, Context context, String[] feedbackMail, String feedbackSubject, String feedbackBody, String chooserTitle, int mask, Object ignored) {
            if ((mask & 2) != 0) {
                feedbackMail = new String[]{"info@vendor.example"};
            }
            if ((mask & 4) != 0) {
                feedbackSubject = companion.getDefaultFeedbackSubject(context);
                Intrinsics.checkExpressionValueIsNotNull(feedbackSubject, "getDefaultFeedbackSubject(context)");
            }
            if ((mask & 8) != 0) {
                // A new BodyBuilder is made for each default body, so bodies never build up across
                // calls.
                feedbackBody = (new FeedbackIntents.BodyBuilder(context)).buildDefault();
                Intrinsics.checkExpressionValueIsNotNull(feedbackBody, "BodyBuilder(context).buildDefault()");
            }
            if ((mask & 16) != 0) {
                chooserTitle = companion.getDefaultChooserTitle(context);
                Intrinsics.checkExpressionValueIsNotNull(chooserTitle, "getDefaultChooserTitle(context)");
            }

            return companion.createChooserIntent(context, feedbackMail, feedbackSubject, feedbackBody, chooserTitle);
        }
    }
}
