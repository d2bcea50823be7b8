/*
 * An InitCallback whose success and failure callbacks do nothing, for callers that need a listener
 * but ignore the outcome.
 */
package app.ads2;

public final class EmptyInitListener implements InitCallback {
   @Override
   public final void onInitFailed(String s) {
   }

   @Override
   public final void onInitSuccess() {
   }
}
