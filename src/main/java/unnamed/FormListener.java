package unnamed;

/** Told of a form's events; true means the listener did the work and the form skips its own. */
public interface FormListener {
    boolean submit(String button, NameValue[] values, Object source);

    boolean allowChange(FormView field, Object obj);

    boolean allowClick(String field, FormView form);

    String localize(String label);
}
