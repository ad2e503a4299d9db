/*
 * A future-topic notice holding a topic and a message, comparable to another.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WAFutureTopic extends Visitable {

    String getTopic();

    String getMessage();

    boolean compare(WAFutureTopic futureTopic);
}
