/*
 * Callback that receives one chosen index.
 */
package app.callback;

public interface IndexSink {
    void selectIndex(int index);
}
