/*
 * Decides when to show a survey from counts read through an injected Connection, and launches the
 * survey through the SurveyMonkey SDK. tickCounterRepository has to be set, as TickCounterInjector
 * does, before shouldTag runs; otherwise the getter throws.
 */
package app.session;

import android.app.Activity;

import app.util3.AppUtilsKt;
import fr.torrolix.larochesuryon.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import account.Connection;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

public final class SurveyTagger {
   public Connection tickCounterRepository;

   static {
      new SurveyTagger.Defaults((DefaultConstructorMarker)null);
   }

   public final Connection getTickCounterRepository() {
      Connection repository = this.tickCounterRepository;
      if (repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tickCounterRepository");
      }

      return repository;
   }

   public final String getTagName() {
      return "tag_every_30_tickets";
   }

   /**
    * A stored tag count of -1 is set to 0, and a tag count above the current count leads to a
    * storeCurrentCount call; both return false. Otherwise the result is true once 30 or more have
    * passed since the tag: tag 10 with count 45 gives true, and count 39 gives false. This method
    * writes nothing when it returns true.
    */
   public final boolean shouldTag(String tagName) {
      Intrinsics.checkNotNullParameter(tagName, "tagName");
      long tagTime = this.getTickCounterRepository().getTagCount(tagName);
      long current = this.getTickCounterRepository().getCount();
      boolean result = false;
      if (tagTime == -1L) {
         this.getTickCounterRepository().setTagCount(tagName, 0L);
      } else if (tagTime > current) {
         this.getTickCounterRepository().storeCurrentCount(tagName);
      } else if (current - tagTime >= 30L) {
         result = true;
      }

      return result;
   }

   public final void showSurvey(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");

      // Any failure from the SDK is logged and swallowed, so no survey appears and the caller is
      // not told.
      try {
         SurveyMonkey surveyLauncher = new SurveyMonkey();
		  surveyLauncher.onStart(activity, AppUtilsKt.getAppName(), 186, AppUtilsKt.getAppResources().getString(R.string.configuration_survey_monkey_hash));
		  surveyLauncher.startSMFeedbackActivityForResult(activity, 186, AppUtilsKt.getAppResources().getString(R.string.configuration_survey_monkey_hash));
      } catch (Exception exception) {
         Logger.logException(exception);
      }

   }

   public static final class Defaults {
      public Defaults() {
      }

      public Defaults(DefaultConstructorMarker marker) {
         this();
      }
   }
}
