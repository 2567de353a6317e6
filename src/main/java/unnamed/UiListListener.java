package unnamed;

public interface UiListListener {
    /** Fire picked the item at index. */
    void itemPicked(UiList list, int index);
}
