package androidx.recyclerview.widget;

/**
 * Ends a scroll of a list as a finger does, so that its scroll listeners see the list settle.
 */
public final class Scrolling {

    private Scrolling() {
    }

    public static void toBottom(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.setScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
        list.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
    }
}
