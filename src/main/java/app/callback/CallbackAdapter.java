/*
 * Keeps a kind tag, a list built by the owner and a target object for a screen; as an IndexSink it
 * removes the row at a swiped index, so items must already hold a List when a swipe arrives.
 */
package app.callback;

import java.util.List;

/**
 * Holds a list for a screen (kind 4: the AI attachments of AiRequestHandler) and takes the swipe
 * of a list row (TouchCallback). In the library's toolbar role it keeps the Toolbar in target.
 */
public class CallbackAdapter implements IndexSink {
    public final int kind;
    /** The items (a LinkedList), made by the owner on first use. */
    public Object items;
    public Object target;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    /** A swiped row: its item leaves the list. */
    @Override
    public final void selectIndex(int index) {
        ((List) items).remove(index);
    }
}
