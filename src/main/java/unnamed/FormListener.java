/*
 * Lets the app claim a field change, a button click or a submit; a false return lets FormScreen
 * act on its own.
 */
package unnamed;

public interface FormListener {
  boolean submit(String button,NameValue[] values,Object source);
  boolean allowChange(FormView form,Object item);
  boolean allowClick(String field,FormView form);
  String localize(String label);
}
