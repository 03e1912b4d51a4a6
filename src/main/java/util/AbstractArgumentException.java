/*
 * Abstract IllegalArgumentException base whose only constructor takes a message.
 */
package util;

public abstract class AbstractArgumentException extends IllegalArgumentException {
    public AbstractArgumentException(String msg){
        super(msg);
    }
}
