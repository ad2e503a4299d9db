/*
 * A subpod state: its names and the pod state it stands for.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WASubpodState extends Visitable {

    String[] getNames();

    WAPodState getPodState();
}
