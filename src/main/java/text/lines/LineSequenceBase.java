/*
 * Abstract class that adds nothing to R1.a_2.
 */
package text.lines;

public abstract class LineSequenceBase extends R1.a_2 {
}
