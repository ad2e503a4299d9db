package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * A parsed reply of the query service: pods, banners, assumptions, warnings and the splat parts.
 * Array getters never return null; absent URLs are "".
 */
public interface WAQueryResult extends Visitable {

    boolean isSuccess();

    boolean isError();

    String getErrorMessage();

    String[] getDataTypes();

    /**
     * mergeRecalculateResult replaces this list with that of the recalculated reply.
     */
    String[] getTimedoutScanners();

    /**
     * The reply text this result was parsed from.
     */
    String getXML();

    /**
     * Pods are matched by id when merging pod states and by position when merging a recalculation.
     */
    WAPod[] getPods();

    /**
     * The order matters: mergeBannerStateResult replaces only the first banner.
     */
    WABanner[] getBanners();

    WAAssumption[] getAssumptions();

    WAWarning[] getWarnings();

    WASourceInfo[] getSources();

    WARelatedLink[] getRelatedLinks();

    String[] getDidYouMeans();

    String[] getTips();

    WARelatedExample[] getRelatedExamples();

    /** {english, other}, or empty when absent. */
    String[] getLanguageMessage();

    WAFutureTopic getFutureTopic();

    WAExamplePage getExamplePage();

    /**
     * performQuery fetches it unchanged in mode 4; "" when absent.
     */
    String getRecalculateURL();

    /**
     * performQuery fetches it unchanged in mode 4; "" when absent.
     */
    String getRelatedQueriesURL();

    WARelatedQuery[] getRelatedQueries();

    WAGeneralization getGeneralization();

    int getGeneralizationViewPosition();

    void setGeneralizationViewPosition(int position);

    boolean getComputationView();

    void setComputationView(boolean computationView);

    /** Replaces the pod with the same id by the reply's first pod. */
    void mergePodstateResult(WAQueryResult podstateResult);

    /** Replaces the first banner by the reply's first banner. */
    void mergeBannerStateResult(WAQueryResult bannerStateResult);

    /** Inserts the reply's pods by position (same position and id: replaced) and takes its timed-out list. */
    void mergeRecalculateResult(WAQueryResult recalculateResult);

    /** Appends the reply's pods. */
    void mergeGeneralizationResult(WAQueryResult generalizationResult);

    /** Takes the reply's related queries. */
    void mergeRelatedQueriesResult(WAQueryResult relatedQueriesResult);
}
