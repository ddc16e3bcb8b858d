/*
 * Sets the Connection that SurveyTagger.getTickCounterRepository requires.
 */
package app.session;

import account.Connection;

public final class TickCounterInjector {

   public static void injectTickCounterRepository(SurveyTagger tagger, Connection repository) {
      tagger.tickCounterRepository = repository;
   }
}
