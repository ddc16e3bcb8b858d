package config

import android.content.Context

import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.common.model.FirebaseConfiguration

/**
 * The Firebase settings of the app's sign-in, read from the google-services values
 * (res/values/google-services.xml).
 */
fun createAuthConfig(context: Context): FirebaseConfiguration =
    FirebaseConfiguration(
        context.getString(R.string.google_app_id),
        context.getString(R.string.google_api_key),
        context.getString(R.string.firebase_database_url),
        context.getString(R.string.google_storage_bucket),
        context.getString(R.string.project_id),
        context.getString(R.string.gcm_defaultSenderId)
    )
