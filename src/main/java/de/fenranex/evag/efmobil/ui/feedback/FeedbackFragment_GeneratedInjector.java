/*
 * Declares a single method for an injection component to fill FeedbackFragment's dependencies.
 */
package de.fenranex.evag.efmobil.ui.feedback;

public interface FeedbackFragment_GeneratedInjector  {
  void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
