/*
 * AdViewRequest built directly around a given ThreadRunnable node.
 */
package core.base;

import common.ThreadRunnable;

import ads.AdViewRequest;

public final class WrappedNode extends AdViewRequest {
	public WrappedNode(ThreadRunnable nodeBase) {
		super(nodeBase);
	}
}
