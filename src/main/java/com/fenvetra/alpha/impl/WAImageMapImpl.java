/*
 * Parses an imagemap element into parallel arrays with one slot per direct rect child: query, url,
 * assumptions, title, a oneclick flag, and a rectangle stored as left, top, right, bottom. The
 * same index refers to the same rect in every array, and NumberImagMapElemsFound gives the length
 * they share. The copy constructor clones each array from another WAImageMap, and compare checks
 * every array and the count. accept passes the map to the visitor.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAImageMap;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WAImageMapImpl implements WAImageMap, Visitable, Serializable {

    private static final long serialVersionUID = -6315329590419030328L;
    private String[] Assumptions;
    private int numImageMapelemsFound; // number of <rect> elements found in current <imagemap>
    /**
     * Element i is true only when rect i has oneclick exactly "true".
     */
    private boolean[] oneclicks;
    private String[] QueryURLs;
    /**
     * Each row is {left, top, right, bottom}; a row whose coordinates fail to parse stays all
     * zeros.
     */
    private int[][] rectClickables;
    private String[] Titles;
    private String[] WebURLs;
    private int numImageMapelems; // number of child nodes in current <imagemap>

    WAImageMapImpl(Element thisElement) throws WAException {
        NodeList ImageMaps = thisElement.getChildNodes();
        if (ImageMaps != null) {
            this.numImageMapelems = ImageMaps.getLength();
            List<Node> ImageMapElements = new ArrayList<Node>(numImageMapelems);
            Node ImageMapNode;
            int i;
            for (i = 0; i < numImageMapelems; i++) {
                ImageMapNode = ImageMaps.item(i);
                // Only direct children named rect are kept. For example, whitespace, rect,
                // whitespace, rect, whitespace gives numImageMapelems 5 and numImageMapelemsFound
                // 2.
                if ("rect".equals(ImageMapNode.getNodeName())) {
                    ImageMapElements.add(ImageMapNode);
                }
            }
            numImageMapelemsFound = ImageMapElements.size();
            this.QueryURLs = new String[numImageMapelemsFound];
            this.WebURLs = new String[numImageMapelemsFound];
            this.Assumptions = new String[numImageMapelemsFound];
            this.Titles = new String[numImageMapelemsFound];
            // Array.newInstance with dimensions {n, 4} builds n rows of four ints, all zero, the
            // same as new int[n][4]; this zero fill is what a failed parse leaves behind.
            int[] dimensions = new int[]{numImageMapelemsFound, 4};
            this.rectClickables = (int[][]) Array.newInstance(int.class, dimensions);
            this.oneclicks = new boolean[numImageMapelemsFound];
            for (i = 0; i < numImageMapelemsFound; i++) {
                Element ImageMapElement = (Element) ImageMapElements.get(i);
                this.QueryURLs[i] = ImageMapElement.getAttribute("query");
                this.WebURLs[i] = ImageMapElement.getAttribute("url");
                this.Assumptions[i] = ImageMapElement.getAttribute("assumptions");
                this.Titles[i] = ImageMapElement.getAttribute("title");
                // A missing attribute comes back as an empty string, so the flag is false rather
                // than an exception.
                this.oneclicks[i] = ImageMapElement.getAttribute("oneclick").equals("true");
                try {
                    // A missing or non-numeric coordinate throws NumberFormatException, which is
                    // caught, leaving the whole row at zero while the string attributes of that
                    // rect are already stored.
                    int top = Integer.parseInt(ImageMapElement.getAttribute("top"));
                    int bottom = Integer.parseInt(ImageMapElement.getAttribute("bottom"));
                    int right = Integer.parseInt(ImageMapElement.getAttribute("right"));
                    int left = Integer.parseInt(ImageMapElement.getAttribute("left"));
                    // Values are parsed as top, bottom, right, left but stored as left, top,
                    // right, bottom: top=10, bottom=40, right=200, left=5 gives {5, 10, 200, 40}.
                    this.rectClickables[i] = new int[]{left, top, right, bottom};
                } catch (NumberFormatException nfe) {
                }
            }
        }
    }

    WAImageMapImpl(WAImageMap waImageMap) {

        if (waImageMap != null) {
            if (waImageMap.getAssumptions() != null) {
                this.Assumptions = waImageMap.getAssumptions().clone();
            }
            // numImageMapelems is not copied and stays 0 in the copy.
            this.numImageMapelemsFound = waImageMap.NumberImagMapElemsFound();
            if (waImageMap.oneclicks() != null) {
                this.oneclicks = waImageMap.oneclicks().clone();
            }
            if (waImageMap.getQueryURLs() != null) {
                this.QueryURLs = waImageMap.getQueryURLs().clone();
            }
            if (waImageMap.getRectClickables() != null) {
                // clone on a two-dimensional array is shallow, so the copy's rows are the same int
                // arrays as the source's rows.
                this.rectClickables = waImageMap.getRectClickables().clone();
            }
            if (waImageMap.getTitles() != null) {
                this.Titles = waImageMap.getTitles().clone();
            }
            if (waImageMap.getWebURLs() != null) {
                this.WebURLs = waImageMap.getWebURLs().clone();
            }
        }
    }

    @Override
    public String[] getQueryURLs() {
        return QueryURLs;
    }

    @Override
    public String[] getWebURLs() {
        return WebURLs;
    }

    @Override
    public String[] getAssumptions() {
        return Assumptions;
    }

    @Override
    public String[] getTitles() {
        return Titles;
    }

    @Override
    public int[][] getRectClickables() {
        return rectClickables;
    }

    @Override
    public boolean[] oneclicks() {
        return oneclicks;
    }

    @Override
    public int NumberImagMapElemsFound() {
        return numImageMapelemsFound;
    }

    public boolean compare(WAImageMap waImageMap) {
        boolean result = false;
        if (waImageMap == null) {
            return result;
        }
        // Rectangles go through deepEquals so that row contents are compared; the other arrays use
        // Arrays.equals, and null matches only null. numImageMapelems takes no part.
        if ((waImageMap.getAssumptions() != null && Assumptions != null && Arrays.equals(waImageMap.getAssumptions(), Assumptions) || waImageMap.getAssumptions() == null && Assumptions == null) && waImageMap.NumberImagMapElemsFound() == numImageMapelemsFound && (waImageMap.oneclicks() != null && oneclicks != null && Arrays.equals(waImageMap.oneclicks(), oneclicks) || waImageMap.oneclicks() == null && oneclicks == null) && (waImageMap.getQueryURLs() != null && QueryURLs != null && Arrays.equals(waImageMap.getQueryURLs(), QueryURLs) || waImageMap.getQueryURLs() == null && QueryURLs == null) && (waImageMap.getRectClickables() != null && rectClickables != null && Arrays.deepEquals(waImageMap.getRectClickables(), rectClickables) || waImageMap.getRectClickables() == null && rectClickables == null) && (waImageMap.getTitles() != null && Titles != null && Arrays.equals(waImageMap.getTitles(), Titles) || waImageMap.getTitles() == null && Titles == null) && (waImageMap.getWebURLs() != null && WebURLs != null && Arrays.equals(waImageMap.getWebURLs(), WebURLs) || waImageMap.getWebURLs() == null && WebURLs == null)) {
            result = true;
        }

        return result;
    }

    @Override
    public void accept(Visitor v) {
        // Calls the visitor's visit overload for this type.
        v.visit(this);
    }
}
