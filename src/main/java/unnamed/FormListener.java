package unnamed;

public interface FormListener {
  boolean submit(String button,NameValue[] values,Object source);
  boolean allowChange(FormView field,Object obj);
  boolean allowClick(String field,FormView form);
  String localize(String label);
}
