/*
 * Builds a weather banner from a DOM element. It reads the element's title, wraps its first img
 * descendant as the single content item, and turns the state and statelist children of its states
 * elements into pod state objects. When an HttpProvider is given, createFromDOM fetches the image
 * as soon as the content array is filled. acquireWeatherBannerImage depends on that order, because
 * it casts index 0 of that array to WAImageImpl. The copy constructor rebuilds the pod states from
 * any WABanner, and compare checks the states, the contents and the title one after another.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WABanner;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WABannerImpl implements WABanner, Visitable, Serializable {

    private static final long serialVersionUID = 7782818521056194935L;
    static final WABannerImpl[] EMPTY_ARRAY = new WABannerImpl[0];
    private String weatherBannerTitle_daily = "Current weather summary for ";
    private String weatherBannerTitle_hourly = "12-hour weather forecast for ";
    private String weatherBannerTitle = "";
    /**
     * After DOM parsing this holds exactly one entry, the WAImageImpl at index 0 that
     * acquireWeatherBannerImage casts and fetches.
     */
    private Visitable[] contentElements = EMPTY_VISITABLE_ARRAY;
    /**
     * Set only after a fetch succeeds, so the image is downloaded at most once per instance, and a
     * failed fetch can be tried again.
     */
    private volatile boolean imageAcquired = false;
    private WAPodStateImpl[] weatherBannerPodstates = WAPodStateImpl.EMPTY_ARRAY;
    /**
     * Transient, so after deserialization http is null and acquireWeatherBannerImage does nothing;
     * the same holds for objects made with the copy constructor.
     */
    private transient HttpProvider http;
    private transient File tempDir;

    /* Copy constructor */
    WABannerImpl(WABanner waBanner) {
        if (waBanner != null) {
            if (waBanner.getContents() != null) {
                // Array clone is shallow: the new array holds the same Visitable objects as the
                // source.
                this.contentElements = waBanner.getContents().clone();
            }
            if (waBanner.getweatherBannerPodstates() != null) {
                // Each non-null pod state is copied through the WAPodStateImpl copy constructor,
                // and a null entry stays null at the same index, so the indexes line up with the
                // source.
                this.weatherBannerPodstates = new WAPodStateImpl[waBanner.getweatherBannerPodstates().length];
                for (int i = 0; i < waBanner.getweatherBannerPodstates().length; i++) {
                    if (waBanner.getweatherBannerPodstates()[i] != null) {
                        this.weatherBannerPodstates[i] = new WAPodStateImpl(waBanner.getweatherBannerPodstates()[i]);
                    } else {
                        this.weatherBannerPodstates[i] = null;
                    }
                }
            }
            this.weatherBannerTitle = waBanner.getWeatherBannerTitle();
        }
    }

    WABannerImpl(Element thisElement, HttpProvider http, File tempDir) throws WAException {
        // http and tempDir must be set before createFromDOM runs, because the image constructor
        // and the fetch inside it use them.
        this.http = http;
        this.tempDir = tempDir;
        createFromDOM(thisElement);
    }

    @Override
    public boolean compare(WABannerImpl waBannerImpl) {
        boolean result = false;
        if (waBannerImpl == null) {
            return result;
        }

        // The element-by-element check runs when both pod state arrays are non-null and the same
        // length.
        if (waBannerImpl.getweatherBannerPodstates() != null
                && weatherBannerPodstates != null
                && waBannerImpl.getweatherBannerPodstates().length == weatherBannerPodstates.length
                || waBannerImpl.getweatherBannerPodstates() == null
                && weatherBannerPodstates == null) {
            for (int i = 0; i < waBannerImpl.getweatherBannerPodstates().length; i++) {
                // An index fails when exactly one side is null, or when both are non-null and
                // WAPodStateImpl.compare returns false; two nulls at the same index count as a
                // match.
                if ((waBannerImpl.getweatherBannerPodstates()[i] == null || weatherBannerPodstates[i] == null || !waBannerImpl.getweatherBannerPodstates()[i].compare(weatherBannerPodstates[i]))
                        && (waBannerImpl.getweatherBannerPodstates()[i] != null || weatherBannerPodstates[i] != null)) {
                    return result;
                }
            }
            // Contents are compared through WASubpodImpl.compareElements and titles through
            // equals, with null matching only null; both tests must pass.
            if ((waBannerImpl.getContents() != null && contentElements != null
                    && WASubpodImpl.compareElements(waBannerImpl.getContents(), contentElements)
                    || waBannerImpl.getContents() == null
                    && contentElements == null)
                    && (waBannerImpl.getWeatherBannerTitle() != null
                    && weatherBannerTitle != null
                    && waBannerImpl.getWeatherBannerTitle().equals(weatherBannerTitle)
                    || waBannerImpl.getWeatherBannerTitle() == null && weatherBannerTitle == null)) {
                result = true;
            }
        }

        return result;
    }

    private synchronized void createFromDOM(Element thisElement) throws WAException {
        Element element = (Element) thisElement.getElementsByTagName("banner").item(0);
        // The title comes from the passed element's own title attribute; DOM returns an empty
        // string when the attribute is absent.
        this.weatherBannerTitle = thisElement.getAttribute("title");

        // Takes the first img found anywhere below the element, in document order; item(0) gives
        // null when there is none, and that null is handed to WAImageImpl.
        Element weatherBannerImageElem = (Element) thisElement.getElementsByTagName("img").item(0);
        List<Visitable> contentList = new ArrayList<Visitable>(1);
        contentList.add(new WAImageImpl(weatherBannerImageElem, http, tempDir));
        contentElements = contentList.toArray(new Visitable[contentList.size()]);
        acquireWeatherBannerImage();

        NodeList weatherBannerstatesElements = thisElement.getElementsByTagName("states");
        int numStatesElements = weatherBannerstatesElements.getLength();
        Node child;
        int i;
        for (int j = 0; j < numStatesElements; j++) {
            NodeList subElements = ((Element) weatherBannerstatesElements.item(j)).getChildNodes();
            int numSubElements = subElements.getLength();
            List<Node> stateAndStatelistNodes = new ArrayList<Node>(numSubElements);
            for (i = 0; i < numSubElements; i++) {
                child = subElements.item(i);
                String name = child.getNodeName();
                // Only direct children named state or statelist are kept, so whitespace text nodes
                // and other elements are skipped.
                if ("state".equals(name) || "statelist".equals(name)) {
                    stateAndStatelistNodes.add(child);
                }
            }
            int numStates = stateAndStatelistNodes.size();
            // The array is replaced for each states element, so when there are several, only the
            // states of the last one remain.
            this.weatherBannerPodstates = new WAPodStateImpl[numStates];
            for (i = 0; i < numStates; i++) {
                this.weatherBannerPodstates[i] = new WAPodStateImpl((Element) stateAndStatelistNodes.get(i));
            }
        }
    }

    @Override
    public void acquireWeatherBannerImage() throws WAException {
        // Without an HttpProvider nothing is fetched and the flag stays false.
        if (!imageAcquired && http != null) {
            WAImageImpl image = (WAImageImpl) contentElements[0];
            image.acquireImage();
            imageAcquired = true;
        }
    }

    /**
     * @return the weatherBannerTitle
     */
    @Override
    public String getWeatherBannerTitle() {
        return weatherBannerTitle;
    }

    /**
     * @return the weatherBannerPodstates
     */
    @Override
    public WAPodState[] getweatherBannerPodstates() {
        return weatherBannerPodstates;
    }

    /**
     * @return the contentElements
     */
    @Override
    public Visitable[] getContents() {
        return contentElements;
    }

    @Override
    public void accept(Visitor v) { /* no-op */
    }
}
