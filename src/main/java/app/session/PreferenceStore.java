/*
 * Wraps one SharedPreferences file for reading and writing string and boolean values. getInstance
 * must run first, because it stores the application context in a static field; until then every
 * read returns the default and every write is dropped.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
   public static Context appContext;
   public static PreferenceStore instance;
   public SharedPreferences preferences;

   public static PreferenceStore getInstance(Context context) {
      // Overwritten on every call, even when the instance already exists; taking the application
      // context keeps an Activity from being held in the static field.
      appContext = context.getApplicationContext();
      if (instance == null) {
         instance = new PreferenceStore();
      }

      return instance;
   }

   public boolean getBoolean(String key) {
      Context context = appContext;
      boolean value;
      if (context != null) {
         // Mode 0 is Context.MODE_PRIVATE. The file is looked up again on each call, and a missing
         // key yields false.
         SharedPreferences prefs = context.getSharedPreferences("fr.torrolix.ticketvirtuelle.module", 0);
         this.preferences = prefs;
         value = prefs.getBoolean(key, false);
      } else {
         value = false;
      }

      return value;
   }

   public String getString(String key) {
      Context context = appContext;
      String value = "";
      if (context != null) {
         this.preferences = context.getSharedPreferences("fr.torrolix.ticketvirtuelle.module", 0);
         value = this.preferences.getString(key, "");
      } else {
         value = "";
      }

      return value;
   }

   public void putBoolean(String key, boolean value) {
      Context context = appContext;
      if (context != null) {
         this.preferences = context.getSharedPreferences("fr.torrolix.ticketvirtuelle.module", 0);
         SharedPreferences.Editor editor = this.preferences.edit();
         editor.putBoolean(key, value);
         // apply() updates the in-memory copy at once and writes to disk in the background without
         // reporting failure.
         editor.apply();
      }
   }

   public void putString(String key, String value) {
      Context context = appContext;
      if (context != null) {
         this.preferences = context.getSharedPreferences("fr.torrolix.ticketvirtuelle.module", 0);
         SharedPreferences.Editor editor = this.preferences.edit();
         editor.putString(key, value);
         editor.apply();
      }
   }
}
