/*
 * Supplier whose kind picks the new object returned by each get call: 0 gives a Stack, 1 an e, 2
 * an IdentityHashMap. Any other value gives a p_2 wrapping a fresh j_2 named html.
 */
package net.milefen;

import java.util.IdentityHashMap;
import java.util.Stack;
import java.util.function.Supplier;

import q5.j_2;
import q5.p_2;

import r5.E_2;
import r5.G_2;

import s5.e;

public final class ContainerSupplier implements Supplier {
	public final int kind;
	public ContainerSupplier(int kind) {
		this.kind = kind;
	}
	@Override public final Object get() {
		switch (kind) {
			case 0:
				return new Stack();
			case 1:
				return new e();
			case 2:
				return new IdentityHashMap();
		}
		return new p_2(new j_2(G_2.b("html", "http://www.w3.org/1999/xhtml", E_2.d), "", null), j_2.class);
	}
}
