package com.fenvetra.alpha.visitor;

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

/**
 * A visitor on the WolframAlpha object model.
 *
 */
public interface Visitor {

	/**
	 * Visit an assumption.
	 *
	 * @param assumption The assumption.
	 */
	public void visit(WAAssumption assumption);

	/**
	 * Visit an example page.
	 *
	 * @param examplePage The example page.
	 */
	public void visit(WAExamplePage examplePage);

	/**
	 * Visit a future topic.
	 *
	 * @param futureTopic The future topic.
	 */
	public void visit(WAFutureTopic futureTopic);

	/**
	 * Visit an image.
	 *
	 * @param image The image.
	 */
	public void visit(WAImage image);

	/**
	 * Visit an image map.
	 *
	 * @param imageMap The image map.
	 */
	public void visit(WAImageMap imageMap);

	/**
	 * Visit metadata.
	 *
	 * @param info The metadata.
	 */
	public void visit(WAInfo info);

	/**
	 * Visit a link.
	 *
	 * @param link The link.
	 */
	public void visit(WALink link);

	/**
	 * Visit a Mathematica input.
	 *
	 * @param mathematicaInput The Mathematica input.
	 */
	public void visit(WAMathematicaInput mathematicaInput);

	/**
	 * Visit a plain text block.
	 *
	 * @param plainText The plain text block.
	 */
	public void visit(WAPlainText plainText);

	/**
	 * Visit a pod.
	 *
	 * @param pod The pod.
	 */
	public void visit(WAPod pod);

	/**
	 * Visit a pod state.
	 *
	 * @param podState The pod state.
	 */
	public void visit(WAPodState podState);

	/**
	 * Visit a query result.
	 *
	 * @param queryResult The query result.
	 */
	public void visit(WAQueryResult queryResult);

	/**
	 * Visit a reinterpretation warning.
	 *
	 * @param reinterpretWarning The reinterpretation warning.
	 */
	public void visit(WAReinterpretWarning reinterpretWarning);

	/**
	 * Visit a related example.
	 *
	 * @param relatedExample The related example.
	 */
	public void visit(WARelatedExample relatedExample);

	/**
	 * Visit a related link.
	 *
	 * @param relatedLink The related link.
	 */
	public void visit(WARelatedLink relatedLink);

	/**
	 * Visit a sound.
	 *
	 * @param sound The sound.
	 */
	public void visit(WASound sound);

	/**
	 * Visit source information.
	 *
	 * @param sourceInfo Information about the source.
	 */
	public void visit(WASourceInfo sourceInfo);

	/**
	 * Visit a subpod.
	 *
	 * @param subpod The subpod.
	 */
	public void visit(WASubpod subpod);

	/**
	 * Visit a subpod state.
	 *
	 * @param subpodState The subpod state.
	 */
	public void visit(WASubpodState subpodState);

	/**
	 * Visit units.
	 *
	 * @param units The units.
	 */
	public void visit(WAUnits units);

	/**
	 * Visit a warning.
	 *
	 * @param warning The warning.
	 */
	public void visit(WAWarning warning);

}
