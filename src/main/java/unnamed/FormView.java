package unnamed;

/** A form as its listener sees it. */
public interface FormView {
}
