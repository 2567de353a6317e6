package unnamed;

/** Places a container's children. */
public abstract class UiLayout {
    abstract void layout(UiContainer c);

    abstract UiDimension getPreferredSize(UiContainer c);
}
