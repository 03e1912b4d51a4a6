/*
 * Z returns the index of the last character, length minus one, so -1 for an empty string. a0
 * returns the text after the last dot, so "archive.tar.gz" gives "gz". With no dot, or an empty
 * input, it returns the input unchanged.
 */
package p4;

public abstract class h extends g_2 {
	public static final int Z(CharSequence $this$lastIndex) {
		k4.g_2.e("<this>", $this$lastIndex);
		return $this$lastIndex.length() - 1;
	}
	public static String a0(String input) {
		int emailPos = input.lastIndexOf('.', Z(input));
		if (emailPos == -1) {
			return input;
		}
		int offset = emailPos + 1;
		String substring = input.substring(offset, input.length());
		k4.g_2.d("substring(...)", substring);
		return substring;
	}
}
