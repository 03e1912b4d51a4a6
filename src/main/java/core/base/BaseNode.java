/*
 * ThreadRunnable subclass that returns itself as its own base.
 */
package core.base;

import common.ThreadRunnable;

public final class BaseNode extends ThreadRunnable {
	@Override
	public final ThreadRunnable asBase() {
		return this;
	}

	public BaseNode(int i) {
		super(i);
	}
}
