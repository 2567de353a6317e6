/*
 * An empty type that FormScreen implements so that it can pass itself to FormListener's
 * allowChange and allowClick.
 */
package unnamed;

public interface FormView {}
