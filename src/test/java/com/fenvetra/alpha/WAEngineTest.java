/*
 * Checks how WAEngine builds and sends requests. One test pins the exact parameter order and
 * encoding of a query URL, then shows that a server that reads the request but never answers ends
 * in a time-out. Others parse a reply from a local service started by TestApp, fetch raw bytes,
 * hit a port with nothing listening, read a query back from its parameters, and compare the signed
 * parameter list with the URL. The engine helper sets every option, so each expected string is
 * fixed.
 */
package com.fenvetra.alpha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvetra.alpha.net.WAHttpException;
import com.fenvetra.android.TestApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;

public class WAEngineTest {

    /**
     * Every option set here shows up in the URL after the query's own input, assumptions and pod
     * states, and the extra params come after width, as the expected string below shows.
     */
    private static WAEngine engine(String server) {
        WAEngine engine = new WAEngine("APP-1", server, "/api/v2/query.jsp", null, null);
        engine.addFormat("image");
        engine.addFormat("plaintext");
        engine.setMetric(Boolean.TRUE);
        engine.setLanguageCode("en");
        engine.setRelatedLinks(true);
        engine.setScanTimeout(0.02);
        engine.getExtraParams().add(new String[] {"device", "Android"});
        return engine;
    }

    /** The request performQuery sends is the toURL one; a server that never answers is a time-out. */
    @Test
    public void queryRequestAndTimeout() throws Exception {
        // Port 0 picks a free port, a backlog of 1 serves the single connection, and the socket is
        // bound to loopback only.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final String[] requestLine = new String[1];
        // The thread keeps the request line in a one-element array, the only way an anonymous
        // class can hand a value back to the test.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    Socket s = server.accept();
                    requestLine[0] = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    s.getInputStream().read(); // holds the connection open without answering
                } catch (Exception e) {
                    // the test closes the socket
                }
            }
        };
        t.start();
        WAEngine engine = engine("127.0.0.1:" + server.getLocalPort());
        WAQuery q = engine.createQuery("1+1 x");
        q.addAssumption("*C.pi-_*Movie-");
        q.addAssumption("*F.r-_1");
        q.addAssumption("*C.pi-_*NamedConstant-"); // same kind: replaces the first in place
        q.addPodState("Dec__More digits", 7);
        q.addPodState("Dec__Fewer digits", 7); // same id: replaces
        q.setWidth(300);
        q.setSignature("ABC");
        // Expected parameters: "1+1 x" is encoded as 1%2B1+x, the replacing assumption keeps the
        // first slot ahead of *F.r-_1, only the last pod state for that id is sent, and the
        // formats are joined by an encoded comma.
        String params = "&input=1%2B1+x&assumption=*C.pi-_*NamedConstant-&assumption=*F.r-_1"
                + "&podstate=Dec__Fewer+digits&format=image%2Cplaintext&units=metric&languagecode=en"
                + "&relatedlinks=true&scantimeout=0.02&width=300&device=Android&sig=ABC";
        // With an empty URL and mode 0, toURL builds the query URL from the engine's server and
        // path; appid comes first and sig last.
        assertEquals("http://127.0.0.1:" + server.getLocalPort() + "/api/v2/query.jsp?appid=APP-1" + params,
                engine.toURL(q, "", 0));
        try {
            // The server never answers, so the read times out and the SocketTimeoutException
            // reaches the test wrapped in a WAHttpException inside a WAException.
            engine.performQuery(q, "", 0);
            fail();
        } catch (WAException e) {
            assertTrue(e.getCause() instanceof WAHttpException);
            assertTrue(e.getCause().getCause() instanceof SocketTimeoutException);
        } finally {
            server.close();
        }
        // The join waits at most two seconds, so a thread still blocked on the open connection
        // cannot hang the test.
        t.join(2000);
        // The request line shows that the URL toURL built was sent unchanged, as a GET over
        // HTTP/1.1.
        assertEquals("GET /api/v2/query.jsp?appid=APP-1" + params + " HTTP/1.1", requestLine[0]);
    }

    /** A parsing mode and the raw-bytes mode against the query service (its stand-in on this machine). */
    @Test
    public void parsedResultAndRawBytesFromTheService() throws Exception {
        TestApp.startStandIn();
        WAEngine engine = engine("localhost:8089");
        engine.setScanTimeout(1);
        // With a query and mode 0 the reply is parsed into a WAQueryResult; content 1 of the first
        // subpod of pod 1 is its plaintext.
        WAQueryResult result = engine.performQuery(engine.createQuery("6*7"), "", 0);
        assertTrue(result.isSuccess());
        assertEquals("42", ((WAPlainText) result.getPods()[1].getSubpods()[0].getContents()[1]).getText());
        // A null query with a full URL and mode 6 returns the raw reply bytes rather than a parsed
        // result; here they are JSON text.
        byte[] reply = engine.performQuery(null, "http://www.wolframalpha.com/autocomplete/v1/query?i=merc", 6);
        assertTrue(new String(reply, "UTF-8").contains("\"input\":\"mercury\""));
    }

    @Test
    public void unreachableHostIsAnHttpError() throws Exception {
        // Opening and then closing a server socket leaves a local port with nothing listening, so
        // the connection is refused at once.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        try {
            engine("127.0.0.1").performQuery(null, "http://127.0.0.1:" + closed.getLocalPort() + "/x", 6);
            fail();
        } catch (WAException e) {
            assertTrue(e.getCause() instanceof WAHttpException);
            // A refused connection is wrapped as a WAHttpException too, but its cause is not a
            // time-out.
            assertFalse(e.getCause().getCause() instanceof SocketTimeoutException);
        }
    }

    /**
     * What WolframAlphaApplication.apiParamsFromAppURL makes of "wolframalpha:///?i=1%2B1&a=..." with a
     * widget podselect appended (the application class does not compile yet), plus a pod state.
     */
    @Test
    public void queryFromAppURL() {
        // createQueryFromURL reads the &-joined parameters back into a query, decoding %2B to "+"
        // and "+" to a space.
        WAQuery q = engine("api.example.org").createQueryFromURL(
                "&input=1%2B1&assumption=*C.pi-_*Movie-&includepodid=Result&podstate=Step-by-step+solution");
        assertEquals("1+1", q.getInput());
        assertArrayEquals(new String[] {"*C.pi-_*Movie-"}, q.getAssumptions());
        assertEquals("Step-by-step solution", q.getPodStates()[0].getInputs()[0]);
        // toString re-encodes them in the query's own order, with pod states before includepodid,
        // not in the order given.
        assertTrue(q.toString().startsWith(
                "&input=1%2B1&assumption=*C.pi-_*Movie-&podstate=Step-by-step+solution&includepodid=Result&format="));
        // toWebsiteURL keeps only input and assumptions, as the parameters i and a; the pod state
        // and includepodid are dropped.
        assertEquals("https://www.example.org/input/?i=1%2B1&a=*C.pi-_*Movie-", q.toWebsiteURL());
    }

    /** QueryTask.getMd5Digest signs getParameters() plus appid: the list is the URL's, minus appid and sig. */
    @Test
    public void signedParametersAreTheUrlParameters() throws Exception {
        WAQuery q = engine("api.example.org").createQuery("pi");
        q.addIncludePodID("Result");
        q.setSignature("0123456789ABCDEF0123456789ABCDEF");
        List<String[]> params = q.getParameters();
        StringBuilder s = new StringBuilder();
        // Rebuilds the query string from getParameters with URL encoding, to show it equals
        // toString except for the trailing sig.
        for (String[] p : params) {
            s.append('&').append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        assertEquals(q.toString(), s + "&sig=0123456789ABCDEF0123456789ABCDEF");
        // getParameters must hand out a fresh list: after appid is added to this one, the next
        // list is still one entry shorter.
        params.add(new String[] {"appid", "APP-1"}); // as QueryTask does
        assertEquals(params.size() - 1, q.getParameters().size());
    }
}
