/*
 * Two shared f_2 instances, built with 2 and 3 at class load.
 */
package net.milefen;

import U4.f_2;

public abstract class SizedPools {
	public static final f_2 smallPool = new f_2(2);
	public static final f_2 largePool = new f_2(3);
}
