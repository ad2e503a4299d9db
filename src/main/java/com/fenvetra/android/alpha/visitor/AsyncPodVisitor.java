/*
 * A visitor over the result tree that acts only on pods: for each visited pod it calls
 * getAsyncURL, and every other node type is accepted with an empty body. The HttpProvider given to
 * the constructor is kept in a field for the lifetime of the visitor.
 */
package com.fenvetra.android.alpha.visitor;

import com.fenvetra.alpha.WAAssumption;
import com.fenvetra.alpha.WAExamplePage;
import com.fenvetra.alpha.WAFutureTopic;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAImageMap;
import com.fenvetra.alpha.WAInfo;
import com.fenvetra.alpha.WALink;
import com.fenvetra.alpha.WAMathematicaInput;
import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WAReinterpretWarning;
import com.fenvetra.alpha.WARelatedExample;
import com.fenvetra.alpha.WARelatedLink;
import com.fenvetra.alpha.WASound;
import com.fenvetra.alpha.WASourceInfo;
import com.fenvetra.alpha.WASubpod;
import com.fenvetra.alpha.WASubpodState;
import com.fenvetra.alpha.WAUnits;
import com.fenvetra.alpha.WAWarning;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitor;

public class AsyncPodVisitor implements Visitor {

	/**
	 * Provider passed in at construction; the constructor stores it as given and does not check it
	 * for null.
	 */
	private HttpProvider http;
	
	public AsyncPodVisitor(HttpProvider http) {
		this.http = http;
	}
	
	/**
	 * The only method with a body; the tree walk decides which pods reach it and in what order.
	 */
	public void visit(WAPod pod) {
		pod.getAsyncURL();
	}
	
	/**
	 * All remaining visit overloads are deliberately empty, so walking a whole result through this
	 * visitor has an effect only at pod nodes.
	 */
	public void visit(WAQueryResult obj) { }
	
    public void visit(WASubpod obj) { }
	
	public void visit(WAAssumption obj) { }
	
    public void visit(WAWarning obj) { }
    
    public void visit(WAInfo obj) { }
    
    public void visit(WARelatedLink obj) { }
    
    public void visit(WARelatedExample obj) { }

    public void visit(WAPodState obj) { }
    
    public void visit(WASubpodState obj) { }
    
    public void visit(WAPlainText obj) { }
    
    public void visit(WAMathematicaInput obj) { }
    
    public void visit(WAImage obj) { }
    
    public void visit(WAImageMap obj) { }
    
    public void visit(WASound obj) { }
    
    public void visit(WASourceInfo obj) { }
    
    public void visit(WAFutureTopic obj) { } 
    
    public void visit(WAExamplePage obj) { }
    
    public void visit(WALink obj) { }
    
    public void visit(WAReinterpretWarning obj) { }
    
    public void visit(WAUnits obj) { }


}
