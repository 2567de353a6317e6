/*
 * Deferred task that runs the given app's terms check.
 */
package app.nortalor;

final class TermsTask implements Runnable {
    private Nortalor nortalor;
    TermsTask(Nortalor app) {
        this.nortalor = app;
    }
    public final void run() {
        nortalor.checkTerms();
    }
}
