package com.fenvetra.alpha.visitor;

import java.io.Serializable;

/**
 * A visitable mixin.
 *
 */
public interface Visitable extends Serializable {

	/**
	 * A constant with no elements.
	 */
	static final Visitable[] EMPTY_VISITABLE_ARRAY = new Visitable[0];

	/**
	 * Accept a visitor.
	 *
	 * @param visitor The visitor.
	 */
	public void accept(Visitor visitor);

}
