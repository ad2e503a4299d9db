/*
 * Parses query service replies with WAQueryResultImpl, using a fake HttpProvider that serves fixed
 * bytes by URL and records each request, and a temporary folder that receives downloaded images.
 * The tests read every part of a full sample, check splat, error and malformed replies, fill
 * images and an async pod in place, merge follow-up replies into a first result in the order the
 * app runs them, and serialize a result to show that its restored copy fetches nothing. JUnit
 * makes a new instance for each test method, so the fake provider and the folder start empty in
 * every test.
 */
package com.fenvetra.alpha.impl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvetra.alpha.WAAssumption;
import com.fenvetra.alpha.WABanner;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAInfo;
import com.fenvetra.alpha.WALink;
import com.fenvetra.alpha.WAMathematicaInput;
import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WAReinterpretWarning;
import com.fenvetra.alpha.WARelatedExample;
import com.fenvetra.alpha.WAUnits;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

/**
 * Replies of the query service (spec samples A-H2) parsed the way WAEngine does, then read,
 * filled and merged the way the app's query tasks and result list do.
 */
public class WAQueryResultImplTest {

    /**
     * Every URL in the samples starts with BASE, and FakeHttp keys its bodies by BASE plus a path.
     */
    private static final String BASE = "http://127.0.0.1:8123";
    /**
     * Any image body will do; the parser only writes these bytes to a file, and the tests compare
     * them byte for byte.
     */
    private static final byte[] GIF = "GIF89a".getBytes(UTF_8);
    /**
     * An error reply with code 1; getErrorMessage returns its msg, and merging it must change
     * nothing.
     */
    private static final String ERROR = "<queryresult success=\"false\" error=\"true\" numpods=\"0\"><error><code>1</code>"
            + "<msg>Invalid appid</msg></error></queryresult>";
    /**
     * A pod-state reply holding one pod with the id DecimalApproximation, which replaces pod 1 of
     * the success sample.
     */
    private static final String POD_STATE = """
            <queryresult success="true" error="false" numpods="1"><pod title="Decimal approximation" scanner="Numeric"
              id="DecimalApproximation" position="200" error="false" numsubpods="1"><subpod title="">
              <plaintext>3.14159265358979323846264338327950288419716939937510582097494459230781640628620899...</plaintext>
              </subpod><states count="1"><state name="Fewer digits" input="DecimalApproximation__Fewer digits"/></states>
            </pod></queryresult>""";
    /**
     * A banner-state reply whose single banner replaces the first banner of the success sample.
     */
    private static final String BANNER_STATE = """
            <queryresult success="true" error="false"><banners count="1"><banner title="Hourly weather for Paris">
              <img src="http://127.0.0.1:8123/img/banner2.gif" alt="" title="" width="320" height="60"/>
              <states count="1"><state name="Current" input="WeatherBanner__Current"/></states></banner></banners>
            </queryresult>""";
    /**
     * A recalculate reply: ContinuedFraction matches an existing pod and replaces it, while Series
     * at position 250 is new and lands right after DecimalApproximation; its timedout, recalculate
     * and related attributes are empty.
     */
    private static final String RECALC = """
            <queryresult success="true" error="false" numpods="2" timedout="" recalculate="" related="">
              <pod title="Continued fraction" scanner="ContinuedFraction" id="ContinuedFraction" position="400" error="false"
                numsubpods="1"><subpod title=""><img src="http://127.0.0.1:8123/img/cf.gif" alt="" title="" width="200"
                height="20"/><plaintext>[3; 7, 15, 1, 292, ...]</plaintext></subpod></pod>
              <pod title="Series" scanner="Series" id="Series" position="250" error="false" numsubpods="1">
                <subpod title=""><plaintext>4 sum (-1)^k/(2k+1)</plaintext></subpod></pod>
            </queryresult>""";
    /**
     * A related-queries reply with two queries; the second, "e", is what the tests look for.
     */
    private static final String RELATED = "<queryresult success=\"true\" error=\"false\"><relatedqueries count=\"2\">"
            + "<relatedquery>pi to 1000 digits</relatedquery><relatedquery>e</relatedquery></relatedqueries></queryresult>";
    /**
     * The body served at the async URL of the Properties pod; finishAsync fills the pod from it,
     * and its image is fetched as well.
     */
    private static final String ASYNC_POD = """
            <pod title="Properties" scanner="Data" id="Properties" position="500" error="false" numsubpods="1"><subpod title="">
            <img src="http://127.0.0.1:8123/img/prop.gif" alt="" title="" width="200" height="40"/>
            <plaintext>pi is irrational</plaintext></subpod></pod>""";
    /**
     * A generalization reply whose one pod, General at position 600, ends up after all the other
     * pods.
     */
    private static final String GENERALIZATION = """
            <queryresult success="true" error="false" numpods="1"><pod title="General" scanner="Data" id="General"
              position="600" error="false" numsubpods="1"><subpod title=""><plaintext>constants</plaintext></subpod></pod>
            </queryresult>""";

    /**
     * parse passes this folder as the image directory, so every downloaded image lands in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final FakeHttp http = new FakeHttp();

    /** Serves the bodies it was given by URL; any other URL fails as a missing page does. */
    private static class FakeHttp implements HttpProvider {
        /**
         * Bodies are keyed by the full URL string exactly as getBytes receives it.
         */
        final Map<String, byte[]> bodies = new HashMap<String, byte[]>();
        /**
         * Every URL asked for, in order, failures included, so a test can tell whether any fetch
         * was tried.
         */
        final List<String> requests = new ArrayList<String>();

        /**
         * Registers the same image bytes under BASE plus each path.
         */
        void images(String... paths) {
            for (String path : paths) {
                bodies.put(BASE + path, GIF);
            }
        }

        @Override
        public void setUserAgent(String userAgent) {
        }

        @Override
        public void setTimeouts(int connectMillis, int readMillis) {
        }

        @Override
        public byte[] getBytes(URL url) throws IOException {
            // The request is recorded before the lookup, so a fetch that fails still counts.
            requests.add(url.toString());
            byte[] body = bodies.get(url.toString());
            if (body == null) {
                // A FileNotFoundException stands for a missing page; acquireImages must absorb it
                // and leave the image without a file.
                throw new FileNotFoundException(url.toString());
            }
            return body;
        }

        @Override
        public File getFile(URL url, File outFile) throws IOException {
            // The body is written to the given file and that file is returned; a missing body
            // throws before anything is written.
            Files.write(outFile.toPath(), getBytes(url));
            return outFile;
        }
    }

    /**
     * Parses the way WAEngine does, with the fake provider and the temporary folder; banner images
     * are fetched during this call.
     */
    private WAQueryResultImpl parse(String xml) throws WAException {
        return new WAQueryResultImpl(xml, http, tmp.getRoot());
    }

    /**
     * Reads a sample reply from the test resources beside this class; for a missing resource in is
     * null and readAllBytes throws a NullPointerException.
     */
    private static String sample(String name) throws IOException {
        try (InputStream in = WAQueryResultImplTest.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /**
     * Finds a pod by id, or returns null; getPods is read on every call, so replaced pods are seen
     * after a merge.
     */
    private static WAPod pod(WAQueryResult r, String id) {
        for (WAPod pod : r.getPods()) {
            if (pod.getID().equals(id)) {
                return pod;
            }
        }
        return null;
    }

    /**
     * Pod ids joined by commas in array order, so one string shows the order after a merge.
     */
    private static String ids(WAQueryResult r) {
        StringBuilder ids = new StringBuilder();
        for (WAPod pod : r.getPods()) {
            ids.append(ids.length() > 0 ? "," : "").append(pod.getID());
        }
        return ids.toString();
    }

    /** Sample A: every part the result list, pod views, info, assumptions and banner views read. */
    @Test
    public void successReply() throws Exception {
        // Only the banner image is served, because banners are fetched while parsing; the pod
        // images stay unfetched in this test.
        http.images("/img/banner.gif");
        String xml = sample("success.xml");
        WAQueryResult r = parse(xml);
        assertTrue(r.isSuccess() && !r.isError());
        // getXML gives back the reply text unchanged.
        assertEquals(xml, r.getXML());
        assertArrayEquals(new String[]{"Numeric"}, r.getTimedoutScanners());
        assertEquals(BASE + "/api/v2/recalc.jsp?id=RC1&s=7", r.getRecalculateURL());
        assertEquals(BASE + "/api/v2/relatedQueries.jsp?id=RQ1&s=7", r.getRelatedQueriesURL());
        // Six pods in reply order; the indexes used below depend on it: 1 DecimalApproximation, 2
        // Map, 4 ContinuedFraction, 5 Properties.
        assertEquals("Input,DecimalApproximation,Map,Satellite,ContinuedFraction,Properties", ids(r));
        // Copying into a WAPodImpl array throws ArrayStoreException unless every pod is a
        // WAPodImpl.
        System.arraycopy(r.getPods(), 0, new WAPodImpl[6], 0, 6); // as the result list copies them

        WAPod[] pods = r.getPods();
        Visitable[] input = pods[0].getSubpods()[0].getContents();
        // The contents of the input subpod keep their element order: image, plaintext, then
        // Mathematica input.
        assertTrue(input[0] instanceof WAImage && input[1] instanceof WAPlainText && input[2] instanceof WAMathematicaInput);
        WAPod dec = pods[1];
        assertEquals(2, dec.getNumSubpods());
        assertEquals("(requires interactivity)", ((WAPlainText) dec.getSubpods()[1].getContents()[0]).getText());
        // A subpod can carry its own states, each wrapping a pod state whose inputs hold the
        // requery string.
        assertEquals("DecimalApproximation__Step-by-step solution", dec.getSubpods()[0].getSubpodStates()[0].getPodState().getInputs()[0]);
        WAPodState button = dec.getPodStates()[0];
        WAPodState list = dec.getPodStates()[1];
        assertEquals(1, button.getNames().length);
        assertArrayEquals(new String[]{"Decimal form", "Fraction form"}, list.getNames());
        assertEquals(0, list.getCurrentIndex());
        // setCurrentIndex returns a new state at index 1 and leaves list at 0; the input to send
        // is the one at the copy's current index.
        WAPodState chosen = list.setCurrentIndex(1); // a copy, under the same group id
        assertEquals("DecimalApproximation__Fraction form", chosen.getInputs()[chosen.getCurrentIndex()]);
        assertEquals(list.getID(), chosen.getID());
        assertEquals(0, list.getCurrentIndex());
        // A button state and a list state in the same pod get different ids.
        assertNotEquals(button.getID(), list.getID());

        WAInfo[] infos = dec.getInfos();
        assertEquals("pi is transcendental", infos[0].getText());
        assertTrue(infos[0].getContents()[0] instanceof WAImage && infos[0].getContents()[1] instanceof WALink);
        // An info with no text gives an empty string, not null.
        assertEquals("", infos[1].getText());
        assertTrue(pods[2].getInfos()[0].getContents()[0] instanceof WAUnits);
        assertEquals("transcendental number", dec.getDefinitions()[0].getWord());
        assertEquals("Digits are computed with exact arithmetic.", dec.getNotes()[0].getNoteText());
        assertEquals(BASE + "/snd/pi.wav", dec.getSounds()[0].getURL());
        // A pod without infos, definitions, notes or sounds gives an empty array for each, so the
        // sum is 0.
        assertEquals(0, pods[0].getInfos().length + pods[0].getDefinitions().length + pods[0].getNotes().length + pods[0].getSounds().length);
        assertTrue(pods[4].isError());
        // Only a pod marked async has an async URL; the others give null.
        assertNull(dec.getAsyncURL());
        assertEquals(BASE + "/api/v2/asyncPod.jsp?id=AP1&s=7", pods[5].getAsyncURL());

        WAAssumption[] assumptions = r.getAssumptions();
        assertEquals("Clash", assumptions[0].getType());
        assertEquals(2, assumptions[0].getCount());
        // The assumption values keep the order of the reply.
        assertArrayEquals(new String[]{"*C.pi-_*NamedConstant-", "*C.pi-_*Movie-"}, assumptions[0].getInputs());
        assertArrayEquals(new String[]{"pi", "the input"}, assumptions[1].getWords());
        assertEquals("radius", assumptions[2].getDescription());
        assertEquals(1, assumptions[2].getCurrent());
        // The first warning has the type reinterpret and can be cast to WAReinterpretWarning to
        // read the new input and the alternatives.
        WAReinterpretWarning reinterpret = (WAReinterpretWarning) r.getWarnings()[0];
        assertEquals("reinterpret", reinterpret.getType());
        assertEquals("pi", reinterpret.getNew());
        assertArrayEquals(new String[]{"pie"}, reinterpret.getAlternatives());
        assertEquals("Interpreting \"pii\" as \"pi\"", r.getWarnings()[1].getText());

        assertEquals("Number source notes", r.getSources()[1].getText());
        assertEquals("The number pi is a mathematical constant.", r.getRelatedLinks()[0].getExcerpt());
        assertEquals(BASE + "/img/rl.gif", r.getRelatedLinks()[0].getImage().getURL());
        assertEquals(BASE + "/api/v2/query.jsp?id=GEN1&s=7", r.getGeneralization().getUrl());
        WABanner banner = r.getBanners()[0];
        assertEquals("Weather for Paris", banner.getWeatherBannerTitle());
        assertEquals("Hourly", banner.getweatherBannerPodstates()[0].getNames()[0]);
        assertNotNull(((WAImage) banner.getContents()[0]).getFile()); // fetched while parsing
        // Elements that sample A lacks give empty arrays, while the future topic and the example
        // page give null.
        assertEquals(0, r.getDidYouMeans().length + r.getTips().length + r.getRelatedExamples().length
                + r.getLanguageMessage().length + r.getRelatedQueries().length);
        assertNull(r.getFutureTopic());
        assertNull(r.getExamplePage());
    }

    /** Samples B, B2 and C, and a reply that is no XML. */
    @Test
    public void splatAndErrorReplies() throws Exception {
        String splat = sample("splat.xml");
        WAQueryResult r = parse(splat);
        // A splat reply is neither a success nor an error.
        assertFalse(r.isSuccess() || r.isError());
        assertArrayEquals(new String[]{"Country"}, r.getDataTypes());
        assertEquals(0, r.getTimedoutScanners().length);
        // Missing recalculate and related URLs come back as empty strings, so joining them gives
        // an empty string.
        assertEquals("", r.getRecalculateURL() + r.getRelatedQueriesURL());
        assertArrayEquals(new String[]{"france", "franc"}, r.getDidYouMeans());
        assertArrayEquals(new String[]{"Check your spelling, and use English", "Try a more general query"}, r.getTips());
        WARelatedExample example = r.getRelatedExamples()[0];
        assertEquals("Countries", example.getCategory());
        assertEquals(BASE + "/img/countries-thumb.gif", example.getCategoryThumb().getURL());
        assertEquals("Dieser Dienst versteht noch kein Deutsch.", r.getLanguageMessage()[1]);
        assertEquals("Operating systems", r.getFutureTopic().getTopic());
        assertEquals("Countries", r.getExamplePage().getCategory());
        assertEquals("*C.france-_*Word-", r.getAssumptions()[0].getInputs()[1]);
        assertEquals(0, r.getPods().length + r.getBanners().length + r.getWarnings().length);
        // Sample B2 is B with languagemsg and examplepage removed by the regex; then the message
        // array is empty and the page is null.
        WAQueryResult b2 = parse(splat.replaceAll("<languagemsg[^>]*/>|<examplepage[^>]*/>", ""));
        assertEquals(0, b2.getLanguageMessage().length);
        assertNull(b2.getExamplePage());

        WAQueryResult error = parse(ERROR);
        assertTrue(error.isError());
        assertEquals("Invalid appid", error.getErrorMessage());
        assertNull(error.getGeneralization());
        try {
            // Truncated XML makes the parser throw, and the SAXException arrives wrapped in a
            // WAException.
            parse("<queryresult><pod>");
            fail();
        } catch (WAException e) {
            assertTrue(e.getCause() instanceof SAXException);
        }
    }

    /** QueryTask's job per pod: acquireImages, then finishAsync; each fill changes the hash, so the row is redrawn. */
    @Test
    public void imagesAndAsyncPodFillPodsInPlace() throws Exception {
        WAQueryResultImpl r = parse(sample("success.xml"));
        // in.gif is not registered, so its fetch throws FileNotFoundException inside
        // acquireImages.
        http.images("/img/dec.gif", "/img/info1.gif", "/img/units.gif"); // /img/in.gif is missing
        WAPod dec = pod(r, "DecimalApproximation");
        // The hash is taken before the fill; a changed hash after filling is what makes the row be
        // drawn again.
        int hash = dec.hashCode();
        r.acquireImages();
        assertNotEquals(hash, dec.hashCode());
        File decImage = ((WAImage) dec.getSubpods()[0].getContents()[0]).getFile();
        assertArrayEquals(GIF, Files.readAllBytes(decImage.toPath()));
        // Each image is written straight into the folder given at parse time.
        assertEquals(tmp.getRoot(), decImage.getParentFile());
        assertNotNull(((WAImage) dec.getInfos()[0].getContents()[0]).getFile());
        // Images inside units are fetched too, not only those of subpods.
        assertNotNull(((WAUnits) pod(r, "Map").getInfos()[0].getContents()[0]).getImage().getFile());
        assertNull(((WAImage) pod(r, "Input").getSubpods()[0].getContents()[0]).getFile()); // failed: no file, no exception

        // The async reply is registered only now, so nothing could have fetched it earlier.
        http.bodies.put(BASE + "/api/v2/asyncPod.jsp?id=AP1&s=7", ASYNC_POD.getBytes(UTF_8));
        http.images("/img/prop.gif");
        WAPod properties = r.getPods()[5];
        hash = properties.hashCode();
        properties.finishAsync();
        // finishAsync fills the same pod object, which stays in the pod array.
        assertSame(properties, pod(r, "Properties"));
        assertNotEquals(hash, properties.hashCode());
        assertNull(properties.getAsyncURL());
        assertEquals(1, properties.getNumSubpods());
        assertEquals("pi is irrational", ((WAPlainText) properties.getSubpods()[0].getContents()[1]).getText());
        assertNotNull(((WAImage) properties.getSubpods()[0].getContents()[0]).getFile());
    }

    /** The merges the application runs after pod-state, banner-state, recalculate, generalization and related replies. */
    @Test
    public void mergesFollowTheReplies() throws Exception {
        WAQueryResultImpl r = parse(sample("success.xml"));
        WAQueryResult podState = parse(POD_STATE);
        // The pod of the pod-state reply replaces the pod with the same id at index 1 as the very
        // same object.
        r.mergePodstateResult(podState);
        assertSame(podState.getPods()[0], r.getPods()[1]);
        r.mergePodstateResult(parse(ERROR)); // a failed requery changes nothing
        assertEquals(6, r.getPods().length);
        WAQueryResult bannerState = parse(BANNER_STATE);
        r.mergeBannerStateResult(bannerState);
        assertSame(bannerState.getBanners()[0], r.getBanners()[0]);

        r.mergeRecalculateResult(parse(RECALC)); // same position and id: replaced; a new position: inserted in order
        // Series lands at index 2, and ContinuedFraction, an error before, is now the recalculated
        // pod.
        assertEquals("Input,DecimalApproximation,Series,Map,Satellite,ContinuedFraction,Properties", ids(r));
        assertFalse(pod(r, "ContinuedFraction").isError());
        // The timed-out scanners are taken from the recalculate reply, whose timedout is empty,
        // while its empty recalculate attribute leaves the old URL in place.
        assertEquals(0, r.getTimedoutScanners().length);
        assertEquals(BASE + "/api/v2/recalc.jsp?id=RC1&s=7", r.getRecalculateURL());
        r.mergeGeneralizationResult(parse(GENERALIZATION));
        // The generalization pod is appended after the seven pods, so it sits at index 7.
        assertEquals("General", r.getPods()[7].getID());
        r.mergeRelatedQueriesResult(parse(RELATED));
        // Related queries keep reply order, so index 1 is "e".
        assertEquals("e", r.getRelatedQueries()[1].getInput());
    }

    /** History, saved instance state and the intent extra serialize results; a restored one keeps its files and fetches nothing. */
    @Test
    public void resultSurvivesSerialization() throws Exception {
        http.images("/img/dec.gif");
        WAQueryResultImpl r = parse(sample("success.xml"));
        // Images are fetched before serializing, so the restored result can be checked for the
        // same file.
        r.acquireImages();
        r.setGeneralizationViewPosition(9);
        r.setComputationView(true);
        r.mergeRelatedQueriesResult(parse(RELATED));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(r);
        }
        WAQueryResult back = (WAQueryResult) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The view state set by the app is serialized together with the result.
        assertEquals(9, back.getGeneralizationViewPosition());
        assertTrue(back.getComputationView());
        assertEquals(r.getXML(), back.getXML());
        assertEquals("e", back.getRelatedQueries()[1].getInput());
        // Restored pods are still WAPodImpl, which the result list's copy needs.
        assertTrue(back.getPods()[1] instanceof WAPodImpl);
        WAImage decImage = (WAImage) back.getPods()[1].getSubpods()[0].getContents()[0];
        assertEquals(((WAImage) r.getPods()[1].getSubpods()[0].getContents()[0]).getFile(), decImage.getFile());
        // The request count before the restored result is used; because failed fetches are
        // recorded too, an unchanged count shows that no fetch was even tried.
        int requests = http.requests.size();
        ((WAQueryResultImpl) back).acquireImages();
        // No async body is registered in this test, so a fetch here would still add a request.
        back.getPods()[5].finishAsync();
        back.getBanners()[0].acquireWeatherBannerImage();
        assertEquals(requests, http.requests.size());
    }
}
