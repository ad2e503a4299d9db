/*
 * Parses one XML reply of the query service into arrays of pods, banners, assumptions, warnings
 * and other parts, and later folds follow-up replies into itself. The constructor parses the text
 * with DOM. createFromDOM then makes one pass over the root and its direct element children,
 * dispatches on the element name, and collects into lists that become arrays at the end. Parts
 * that need network access get the HTTP provider and temp directory at that point. After
 * construction the merge methods change pods, banners, related queries and timed-out scanners, and
 * the getters hand out the stored arrays themselves. The static helpers children, text and
 * intAttribute are package-visible, and WAPodStateImpl also uses children.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAAssumption;
import com.fenvetra.alpha.WABanner;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAExamplePage;
import com.fenvetra.alpha.WAFutureTopic;
import com.fenvetra.alpha.WAGeneralization;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WARelatedExample;
import com.fenvetra.alpha.WARelatedLink;
import com.fenvetra.alpha.WARelatedQuery;
import com.fenvetra.alpha.WASourceInfo;
import com.fenvetra.alpha.WAWarning;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A reply of the query service parsed with org.w3c.dom: a <queryresult>, or a reply that is a
 * single <pod> (async pod) or <banner>. Absent parts give empty arrays, "" for strings and URLs,
 * and null for the future topic, example page and generalization. It also keeps the view state the
 * result list stores on it, and merges later replies (pod state, banner state, recalculate,
 * generalization, related queries) into itself.
 */
public class WAQueryResultImpl implements WAQueryResult, Visitable, Serializable {

    private static final long serialVersionUID = -609445124510828653L;
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    private boolean success;
    private boolean error;
    private String errorMessage = "";
    private String[] dataTypes = EMPTY_STRING_ARRAY;
    private String[] timedoutScanners = EMPTY_STRING_ARRAY;
    /**
     * The raw reply text as received; getXML returns it.
     */
    private String xml;
    private WAPod[] pods = WAPodImpl.EMPTY_ARRAY;
    private WABanner[] banners = WABannerImpl.EMPTY_ARRAY;
    private WAAssumption[] assumptions = WAAssumptionImpl.EMPTY_ARRAY;
    private WAWarning[] warnings = WAWarningImpl.EMPTY_ARRAY;
    private WASourceInfo[] sources = WASourceInfoImpl.EMPTY_ARRAY;
    private WARelatedLink[] relatedLinks = WARelatedLinkImpl.EMPTY_ARRAY;
    private String[] didYouMeans = EMPTY_STRING_ARRAY;
    private String[] tips = EMPTY_STRING_ARRAY;
    private WARelatedExample[] relatedExamples = WARelatedExampleImpl.EMPTY_ARRAY;
    private String[] languageMessage = EMPTY_STRING_ARRAY;
    private WAFutureTopic futureTopic;
    private WAExamplePage examplePage;
    private String recalculateURL = "";
    private String relatedQueriesURL = "";
    private WARelatedQuery[] relatedQueries = WARelatedQueryImpl.EMPTY_ARRAY;
    private WAGeneralization generalization;
    /**
     * These two are never read from the reply; only their setters change them, and they are
     * serialized with the result.
     */
    private int generalizationViewPosition = 0;
    private boolean computationView = false;
    /**
     * Transient, so a deserialized result has null here. Both are used only while createFromDOM
     * builds the parts.
     */
    private transient HttpProvider http;
    private transient File tempDir;

    /**
     * Parses a reply. A document that cannot be parsed gives a WAException whose cause is the
     * parser's exception (a SAXException for bad XML). Banner images are fetched here already.
     */
    public WAQueryResultImpl(String xml, HttpProvider http, File tempDir) throws WAException {
        this.xml = xml;
        this.http = http;
        this.tempDir = tempDir;
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Coalescing joins CDATA sections with the text around them into one text node. text()
            // reads only the first child, so without this a value split between text and CDATA
            // would be cut short.
            factory.setCoalescing(true);
            // Parsing from a character stream takes the characters as already decoded; any
            // encoding named in the XML declaration is not applied.
            root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new WAException(e);
        }
        // http and tempDir are assigned above this call because createFromDOM passes them on to
        // pods, banners, related links and related examples.
        createFromDOM(root);
    }

    /**
     * The root itself is read as one of the parts, so a lone <pod> or <banner> reply gives one pod
     * or banner; such a reply counts as a success.
     */
    private void createFromDOM(Element root) throws WAException {
        // A root <pod> gives true. <queryresult success="false"> gives false, and so does a
        // queryresult without the attribute, since getAttribute then returns "".
        this.success = !"queryresult".equals(root.getNodeName()) || "true".equals(root.getAttribute("success"));
        this.error = "true".equals(root.getAttribute("error"));
        // An absent attribute comes back as "" and so gives an empty array; "Math,Unit" gives
        // ["Math","Unit"].
        this.dataTypes = split(root.getAttribute("datatypes"));
        this.timedoutScanners = split(root.getAttribute("timedout"));
        this.recalculateURL = root.getAttribute("recalculate");
        this.relatedQueriesURL = root.getAttribute("related");
        List<WAPod> podList = new ArrayList<WAPod>();
        List<WABanner> bannerList = new ArrayList<WABanner>();
        List<WAAssumption> assumptionList = new ArrayList<WAAssumption>();
        List<WAWarning> warningList = new ArrayList<WAWarning>();
        List<WASourceInfo> sourceList = new ArrayList<WASourceInfo>();
        List<WARelatedLink> relatedLinkList = new ArrayList<WARelatedLink>();
        List<String> didYouMeanList = new ArrayList<String>();
        List<String> tipList = new ArrayList<String>();
        List<WARelatedExample> relatedExampleList = new ArrayList<WARelatedExample>();
        List<WARelatedQuery> relatedQueryList = new ArrayList<WARelatedQuery>();
        // Only direct children are listed here; deeper elements are reached only through the
        // children() calls inside each case.
        List<Element> parts = children(root, null);
        // The root goes first so that a lone <pod> or <banner> root hits its own case. A
        // queryresult root matches no case and falls through to default.
        parts.add(0, root);
        for (Element part : parts) {
            switch (part.getNodeName()) {
                case "pod":
                    podList.add(new WAPodImpl(part, http, tempDir));
                    break;
                case "banner":
                    bannerList.add(new WABannerImpl(part, http, tempDir));
                    break;
                case "banners":
                    for (Element banner : children(part, "banner")) {
                        bannerList.add(new WABannerImpl(banner, http, tempDir));
                    }
                    break;
                case "assumptions":
                    for (Element assumption : children(part, "assumption")) {
                        assumptionList.add(new WAAssumptionImpl(assumption));
                    }
                    break;
                case "warnings":
                    // Every element child counts as a warning: a "reinterpret" element gets the
                    // subclass and any other name gets the plain class.
                    for (Element warning : children(part, null)) {
                        warningList.add("reinterpret".equals(warning.getNodeName()) ? new WAReinterpretWarningImpl(warning) : new WAWarningImpl(warning));
                    }
                    break;
                case "sources":
                    for (Element source : children(part, "source")) {
                        sourceList.add(new WASourceInfoImpl(source));
                    }
                    break;
                case "relatedlinks":
                    for (Element relatedLink : children(part, "relatedlink")) {
                        relatedLinkList.add(new WARelatedLinkImpl(relatedLink, http, tempDir));
                    }
                    break;
                case "didyoumeans":
                    for (Element didYouMean : children(part, "didyoumean")) {
                        didYouMeanList.add(text(didYouMean));
                    }
                    break;
                case "tips":
                    for (Element tip : children(part, "tip")) {
                        tipList.add(tip.getAttribute("text"));
                    }
                    break;
                case "relatedexamples":
                    for (Element relatedExample : children(part, "relatedexample")) {
                        relatedExampleList.add(new WARelatedExampleImpl(relatedExample, http, tempDir));
                    }
                    break;
                case "relatedqueries":
                    for (Element relatedQuery : children(part, "relatedquery")) {
                        relatedQueryList.add(new WARelatedQueryImpl(relatedQuery));
                    }
                    break;
                case "languagemsg":
                    // Always two entries, English first. A later languagemsg element replaces an
                    // earlier one.
                    this.languageMessage = new String[]{part.getAttribute("english"), part.getAttribute("other")};
                    break;
                case "futuretopic":
                    // These three are single-valued, so if an element repeats, the last one wins;
                    // when absent they stay null.
                    this.futureTopic = new WAFutureTopicImpl(part);
                    break;
                case "examplepage":
                    this.examplePage = new WAExamplePageImpl(part);
                    break;
                case "generalization":
                    this.generalization = new WAGeneralizationImpl(part);
                    break;
                case "error":
                    // Each <msg> overwrites the one before, so the last one's text stays; with no
                    // <msg> the message stays "".
                    for (Element msg : children(part, "msg")) {
                        this.errorMessage = text(msg);
                    }
                    break;
                default:
            }
        }
        // Passing an empty typed array makes toArray allocate one of exactly the list's size.
        this.pods = podList.toArray(WAPodImpl.EMPTY_ARRAY);
        this.banners = bannerList.toArray(WABannerImpl.EMPTY_ARRAY);
        this.assumptions = assumptionList.toArray(WAAssumptionImpl.EMPTY_ARRAY);
        this.warnings = warningList.toArray(WAWarningImpl.EMPTY_ARRAY);
        this.sources = sourceList.toArray(WASourceInfoImpl.EMPTY_ARRAY);
        this.relatedLinks = relatedLinkList.toArray(WARelatedLinkImpl.EMPTY_ARRAY);
        this.didYouMeans = didYouMeanList.toArray(EMPTY_STRING_ARRAY);
        this.tips = tipList.toArray(EMPTY_STRING_ARRAY);
        this.relatedExamples = relatedExampleList.toArray(WARelatedExampleImpl.EMPTY_ARRAY);
        this.relatedQueries = relatedQueryList.toArray(WARelatedQueryImpl.EMPTY_ARRAY);
    }

    /** Element children of parent with the given name, or all of them for a null name. */
    static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        // Text, comment and other non-element nodes fail the instanceof test and are skipped;
        // children keep document order.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (name == null || name.equals(child.getNodeName()))) {
                result.add((Element) child);
            }
        }
        return result;
    }

    /** The value of the first child node, "" when there is none. */
    static String text(Element element) {
        // Only the first child is read. If that child is an element, DOM gives null as its node
        // value, and so does this method.
        return element.getFirstChild() != null ? element.getFirstChild().getNodeValue() : "";
    }

    /** An int attribute; 0 when absent or not a number. */
    static int intAttribute(Element element, String name) {
        try {
            // An absent attribute is "", which fails to parse and gives 0. "12" gives 12, and
            // "1.5" gives 0.
            return Integer.parseInt(element.getAttribute(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void acceptAll(Visitable[] items, Visitor v) {
        // Each item visits in array order.
        for (Visitable item : items) {
            item.accept(v);
        }
    }

    /** A comma list; "" gives an empty array. */
    private static String[] split(String list) {
        // String.split keeps inner empty items but drops trailing ones: "a,,b" gives ["a","","b"]
        // and "a," gives ["a"].
        return list.length() == 0 ? EMPTY_STRING_ARRAY : list.split(",");
    }

    /** Fetches the images of every pod. */
    public void acquireImages() throws WAException {
        // Covers the pods present now, including ones merged in since parsing.
        for (WAPod pod : pods) {
            pod.acquireImages();
        }
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String[] getDataTypes() {
        return dataTypes;
    }

    @Override
    public String[] getTimedoutScanners() {
        return timedoutScanners;
    }

    @Override
    public String getXML() {
        return xml;
    }

    @Override
    public WAPod[] getPods() {
        return pods;
    }

    @Override
    public WABanner[] getBanners() {
        return banners;
    }

    @Override
    public WAAssumption[] getAssumptions() {
        return assumptions;
    }

    @Override
    public WAWarning[] getWarnings() {
        return warnings;
    }

    @Override
    public WASourceInfo[] getSources() {
        return sources;
    }

    @Override
    public WARelatedLink[] getRelatedLinks() {
        return relatedLinks;
    }

    @Override
    public String[] getDidYouMeans() {
        return didYouMeans;
    }

    @Override
    public String[] getTips() {
        return tips;
    }

    @Override
    public WARelatedExample[] getRelatedExamples() {
        return relatedExamples;
    }

    @Override
    public String[] getLanguageMessage() {
        return languageMessage;
    }

    @Override
    public WAFutureTopic getFutureTopic() {
        return futureTopic;
    }

    @Override
    public WAExamplePage getExamplePage() {
        return examplePage;
    }

    @Override
    public String getRecalculateURL() {
        return recalculateURL;
    }

    @Override
    public String getRelatedQueriesURL() {
        return relatedQueriesURL;
    }

    @Override
    public WARelatedQuery[] getRelatedQueries() {
        return relatedQueries;
    }

    @Override
    public WAGeneralization getGeneralization() {
        return generalization;
    }

    @Override
    public int getGeneralizationViewPosition() {
        return generalizationViewPosition;
    }

    @Override
    public void setGeneralizationViewPosition(int position) {
        this.generalizationViewPosition = position;
    }

    @Override
    public boolean getComputationView() {
        return computationView;
    }

    @Override
    public void setComputationView(boolean computationView) {
        this.computationView = computationView;
    }

    /** Each pod of the reply replaces the pod with the same id, in place; a reply without pods changes nothing. */
    @Override
    public void mergePodstateResult(WAQueryResult podstateResult) {
        // Every pod sharing the id is replaced, and reply pods with no match are dropped. The
        // array is changed in place, so an array handed out earlier by getPods shows the new pods
        // too.
        for (WAPod newPod : podstateResult.getPods()) {
            for (int i = 0; i < pods.length; i++) {
                if (pods[i].getID().equals(newPod.getID())) {
                    pods[i] = newPod;
                }
            }
        }
    }

    @Override
    public void mergeBannerStateResult(WAQueryResult bannerStateResult) {
        // Only the first banner is swapped, and only when both sides have one. As with pods, the
        // stored array changes in place.
        if (bannerStateResult.getBanners().length > 0 && banners.length > 0) {
            banners[0] = bannerStateResult.getBanners()[0];
        }
    }

    /**
     * The rule of the result list's own merge: a pod goes after the first pod whose position is
     * not above its own while the next one's is (or which is last); with the same position and id
     * it replaces that pod; with no such pod it is appended. The reply's timed-out scanners replace
     * ours; the recalculate and related URLs stay.
     */
    @Override
    public void mergeRecalculateResult(WAQueryResult recalculateResult) {
        // Traced with positions [100,200,300]: a pod at 200 with the second pod's id stops at i=1
        // and replaces it. One at 250 also stops at i=1 and goes to index 2, giving
        // [100,200,250,300]. One at 50 stops nowhere and ends up last, giving [100,200,300,50].
        // Each placed pod is in the list when the next reply pod is placed.
        List<WAPod> all = new ArrayList<WAPod>(Arrays.asList(pods));
        for (WAPod newPod : recalculateResult.getPods()) {
            int i = 0;
            while (i < all.size() && !(all.get(i).getPosition() <= newPod.getPosition()
                    && (i == all.size() - 1 || all.get(i + 1).getPosition() > newPod.getPosition()))) {
                i++;
            }
            if (i == all.size()) {
                all.add(newPod);
            } else if (all.get(i).getPosition() == newPod.getPosition() && all.get(i).getID().equals(newPod.getID())) {
                all.set(i, newPod);
            } else {
                all.add(i + 1, newPod);
            }
        }
        // This is a new array, so arrays handed out earlier keep the old pods, unlike after
        // mergePodstateResult.
        this.pods = all.toArray(WAPodImpl.EMPTY_ARRAY);
        // The reply's array is taken as it is, even when it is empty.
        this.timedoutScanners = recalculateResult.getTimedoutScanners();
    }

    @Override
    public void mergeGeneralizationResult(WAQueryResult generalizationResult) {
        // Appended after the current pods, with no check of position or id.
        List<WAPod> all = new ArrayList<WAPod>(Arrays.asList(pods));
        all.addAll(Arrays.asList(generalizationResult.getPods()));
        this.pods = all.toArray(WAPodImpl.EMPTY_ARRAY);
    }

    @Override
    public void mergeRelatedQueriesResult(WAQueryResult relatedQueriesResult) {
        // Replaced outright, even by an empty array.
        this.relatedQueries = relatedQueriesResult.getRelatedQueries();
    }

    @Override
    public void accept(Visitor v) {
        // This result first, then pods, assumptions, warnings, sources, related links and related
        // examples. Banners, related queries and the single-valued parts are not visited here.
        v.visit(this);
        acceptAll(pods, v);
        acceptAll(assumptions, v);
        acceptAll(warnings, v);
        acceptAll(sources, v);
        acceptAll(relatedLinks, v);
        acceptAll(relatedExamples, v);
    }
}
