package card;

/** Stand-in for AndroidX CardView's delegate (library); compile-only: no job reaches it. */
public class CardViewDelegate {
    public Object background;
    public Object cardView;

    public void setPadding(int left, int top, int right, int bottom) {
    }
}
