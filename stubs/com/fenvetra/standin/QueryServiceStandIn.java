/*
 * STAND-IN for the remote computation service and its web host (query API with pod states,
 * assumptions, async pods, recalculation, generalization and related queries; images and sounds;
 * example pages; autocomplete; ping; feedback). These machines cannot reach the real service, so
 * this small HTTP server on 127.0.0.1 answers in the queryresult XML the client library reads.
 * Every reply is computed from the request; it knows arithmetic, a few discrete-math forms and a few
 * trigger words only.
 *
 * Run:   mvn compile && java -cp target/classes com.fenvetra.standin.QueryServiceStandIn [port...]
 *        (default 8089; port 443 is served over TLS with the JVM's default key store:
 *        -Djavax.net.ssl.keyStore=<p12> -Djavax.net.ssl.keyStorePassword=<pw>). Tests: start(8089, 80, 443), stop().
 * Paths: .../query.jsp (/api/v2/ and /v2/), .../asyncPod.jsp, .../recalc.jsp, .../relatedQueries.jsp,
 *        .../generalization.jsp, /img/<w>x<h>-<rrggbb>.png, /snd/<hz>.wav, /examples/<category>.xml,
 *        /autocomplete/v1/query?i=, /api/v2/ping.jsp, /input/sendmessage.jsp (parameters kept in FEEDBACK;
 *        one without a Message gets 400);
 *        any other path gets a small HTML page naming it. Absolute URLs in replies use the request's Host.
 *
 * Query inputs (case-insensitive words; trigger words combine, e.g. "info map"):
 *   arithmetic: numbers, + - * / ^ mod, brackets, pi, e ("1/3", "23 mod 5") -> Input pod + Result pod with the value;
 *        Result has a pod-state button "More digits", a pod-state list "Decimal form"/"Fraction form"
 *        and a subpod state "Step-by-step solution" (adds a steps subpod)
 *   discrete math (whole input): "gcd(12, 18)", "lcm(4, 6, 10)" (two or more integers), "divisors of 60",
 *        "prime factorization of 360", "primes below 100", "roll 2 dice" (6^n outcomes and each total's
 *        probability), "probability of total 7 rolling 2 dice" (six-sided dice)
 *        -> Input pod + Result pod with the value (no pod states)
 *   mercury    -> Clash assumption (planet / chemical element); the choice changes the answer
 *   circle     -> FormulaVariable assumption (radius); the value changes the area
 *   info       -> infos (text, image, link, units), definitions, notes; a units-only, a link-only,
 *                 a definitions-only and a notes-only footer; a source; related links
 *   map        -> image map (a query rect and a web rect), a "Satellite image" link (opens the map), a source;
 *                 place = two numbers in the input, else the latlong parameter, else 0,0
 *   sound      -> a sound (WAV tone, frequency = a number in the input, default 440)
 *   async      -> an async pod;  slow -> timed-out scanner + recalculate URL; its scan needs N s (a number
 *                 in the input, default 2): a scantimeout of N or more computes it at once, a recalculation
 *                 (5 s) computes it only when N <= 5
 *   generalize -> generalization URL;  related -> related-queries URL
 *   weather    -> weather banner with a state "Next day"
 *   trigger words plus unknown words -> reinterpret warning
 *   wait ...   -> the reply to the rest of the input comes 1.5 s later (a long computation); pings
 *                 meanwhile are answered only after it (a busy server)
 *   anything else -> splat (did-you-means, tips, related examples); with "future" -> future topic,
 *        "examples [Category]" -> example page, non-ASCII letters -> language message
 *   no input or no appid -> error result.  includepodid=ID keeps only that pod (pod-state replies).
 */
package com.fenvetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class QueryServiceStandIn implements HttpHandler {

    /** Parameters of each feedback request received, oldest first. */
    /** Kept in the system properties, so that every class loader's copy of this class (a test's sandbox) sees one list. */
    @SuppressWarnings("unchecked")
    public static final List<Map<String, String>> FEEDBACK = (List<Map<String, String>>) System.getProperties()
            .computeIfAbsent("standin.feedback", k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    /** Held while a "wait" query computes. */
    private static final Object BUSY = new Object();
    private static final String[] WORDS = {"mercury", "circle", "info", "map", "sound", "async", "slow",
            "generalize", "related", "weather"};
    private static final String[] DESCS = {"Choose a meaning", "Change a formula variable", "Pod infos",
            "A place on a map", "Hear a tone", "A pod computed later", "Recalculate slow parts",
            "General results", "Related queries", "Weather banner"};
    private static final MathContext MC = new MathContext(60);
    private static final BigDecimal PI = new BigDecimal("3.14159265358979323846264338327950288419716939937510");
    private static final BigDecimal E = new BigDecimal("2.71828182845904523536028747135266249775724709369995");

    public static void main(String[] args) throws Exception {
        int[] ports = args.length == 0 ? new int[] {8089} : Arrays.stream(args).mapToInt(Integer::parseInt).toArray();
        start(ports);
        System.out.println("Query service stand-in on 127.0.0.1, ports " + Arrays.toString(ports));
    }

    /** Serves every given port on 127.0.0.1; 443 over TLS with a default SSL context (the JVM key store). */
    public static synchronized void start(int... ports) throws Exception {
        for (int port : ports) {
            InetSocketAddress at = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
            HttpServer s = port == 443 ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
            if (s instanceof HttpsServer) {
                // a context of its own, not the JVM's cached default that clients use: started outside a
                // Robolectric sandbox, that one would be the JDK's, whose TLS classes fail to initialize
                // later under the sandbox's security provider; so they initialize here, where it starts
                SSLContext tls = SSLContext.getInstance("Default");
                tls.createSSLEngine();
                ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(tls));
            }
            s.createContext("/", new QueryServiceStandIn());
            s.start();
            SERVERS.add(s);
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : SERVERS) s.stop(0);
        SERVERS.clear();
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
        String base = (x instanceof HttpsExchange ? "https://" : "http://")
                + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort());
        Map<String, List<String>> p = params(x.getRequestURI().getRawQuery());
        String type = "text/xml; charset=UTF-8", text = null;
        int status = 200;
        byte[] body = null;
        if (path.endsWith("/query.jsp")) text = query(p, base);
        else if (path.endsWith("/asyncPod.jsp")) {
            String in = one(p, "input");
            // In the public service an async pod delivers the query's own deferred result. Here it
            // only counts the input's words and characters, so "async 3" gives 2 words and 7
            // characters.
            text = pod("Async", "Slow properties", 700, 1, subpod(base, "", "words: " + in.trim().split("\\s+").length
                    + "\ncharacters: " + in.length(), ""));
        } else if (path.endsWith("/recalc.jsp")) {
            boolean done = scanNeeded(one(p, "input")) <= 5;
            text = result(done ? numeric(base, one(p, "input")) : "", done ? 1 : 0, done ? "" : "Numeric", "", "", "");
        } else if (path.endsWith("/generalization.jsp")) {
            text = result(pod("General", "General results", 1000, 1, subpod(base, "", "general results for " + one(p, "topic"), "")), 1, "", "", "", "");
        } else if (path.endsWith("/relatedQueries.jsp")) {
            List<String> q = new ArrayList<>();
            // Related queries are not looked up by meaning as the public service does. Each is the
            // input with "related" swapped for a trigger word the input lacks, at most three:
            // "related x" gives "mercury x", "circle x" and "info x".
            for (String w : WORDS) if (!one(p, "input").contains(w) && q.size() < 3) q.add(tag("relatedquery", esc(one(p, "input").replace("related", w))));
            text = tag("queryresult", list("relatedqueries", q), "success", "true", "error", "false");
        } else if (path.startsWith("/img/")) {
            String[] s = path.substring(5, path.length() - 4).split("[x-]");
            body = png(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2], 16));
            type = "image/png";
        } else if (path.startsWith("/snd/")) {
            body = wav(Integer.parseInt(path.substring(5, path.length() - 4)));
            type = "audio/x-wav";
        } else if (path.startsWith("/examples/")) text = examples(path.substring(10, path.length() - 4));
        else if (path.startsWith("/autocomplete/")) {
            String in = one(p, "i").toLowerCase(Locale.ROOT), last = in.substring(in.lastIndexOf(' ') + 1);
            List<String> out = new ArrayList<>();
            // The suggestions do not come from past queries as in the public service. Arithmetic
            // input is suggested as itself, and each trigger word that starts with the last typed
            // word completes it, so "mer" gives only "mercury", because Calc.of rejects "mer".
            if (Calc.of(in) != null) out.add(in);
            for (String w : WORDS) if (w.startsWith(last) && !last.isEmpty()) out.add(in.substring(0, in.length() - last.length()) + w);
            StringBuilder b = new StringBuilder();
            for (String s : out) b.append(b.length() == 0 ? "" : ",").append("{\"input\":\"").append(s.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
            text = "{\"results\":[" + b + "]}";
            type = "application/json";
        } else if (path.endsWith("/ping.jsp")) { synchronized (BUSY) { text = "OK"; } type = "text/plain"; }
        else if (path.endsWith("/sendmessage.jsp")) {
            Map<String, String> m = new LinkedHashMap<>();
            p.forEach((k, v) -> m.put(k, v.get(0)));
            boolean empty = one(p, "Message").trim().isEmpty();
            if (!empty) FEEDBACK.add(m);
            status = empty ? 400 : 200;
            text = empty ? "A message is required" : "OK";
            type = "text/plain";
        } else {
            text = "<html><body><h1>" + esc(path) + "</h1><p>" + esc(String.valueOf(x.getRequestURI().getQuery())) + "</p></body></html>";
            type = "text/html; charset=UTF-8";
        }
        if (body == null) body = text.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    static String query(Map<String, List<String>> p, String base) {
        String input = one(p, "input").trim();
        if (input.toLowerCase(Locale.ROOT).startsWith("wait ")) {
            input = input.substring(5).trim();
            synchronized (BUSY) {
                try { Thread.sleep(1500); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
        }
        if (one(p, "appid").isEmpty()) return error(1, "Invalid appid");
        if (input.isEmpty()) return error(1000, "No input");
        List<String> states = all(p, "podstate"), assumptions = all(p, "assumption");
        String[] words = input.split("\\s+");
        List<String> known = new ArrayList<>(), unknown = new ArrayList<>(), numbers = new ArrayList<>();
        for (String w : words) {
            String l = w.toLowerCase(Locale.ROOT);
            (Arrays.asList(WORDS).contains(l) ? known : l.matches("-?\\d+(\\.\\d+)?") ? numbers : unknown).add(l);
        }
        Calc c = Calc.of(input.toLowerCase(Locale.ROOT));
        String d = discrete(input.toLowerCase(Locale.ROOT));
        if (c == null && d == null && known.isEmpty()) return splat(input, words, base);

        Map<String, String> pods = new LinkedHashMap<>();
        pods.put("Input", "");
        String interp = input, recalc = "", related = "", timedout = "", enc = enc(input);
        List<String> as = new ArrayList<>(), sources = new ArrayList<>();
        StringBuilder more = new StringBuilder(), banners = new StringBuilder();
        String place = numbers.size() >= 2 ? numbers.get(0) + "," + numbers.get(1)
                : !one(p, "latlong").isEmpty() ? one(p, "latlong") : "0,0";
        if (c != null) {
            int level = level(states, "Result__More digits");
            boolean fraction = "Result__Fraction form".equals(last(states, "Result__Decimal form", "Result__Fraction form"));
            boolean steps = states.contains("Result__Step-by-step solution");
            String value = fraction ? fraction(c.value) : show(c.value, Math.min(50, 10 + 20 * level));
            String sub = subpod(base, "", value, steps ? "" : list("states", state("Step-by-step solution", "Result__Step-by-step solution")))
                    + (steps ? subpod(base, "Possible intermediate steps", c.steps.isEmpty() ? value : String.join("\n", c.steps), "") : "");
            pods.put("Result", pod("Result", "Result", 200, steps ? 2 : 1, sub + list("states", state("More digits", (level + 1) + "@Result__More digits"),
                    tag("statelist", state("Decimal form", "Result__Decimal form") + state("Fraction form", "Result__Fraction form"),
                    "count", "2", "value", fraction ? "Fraction form" : "Decimal form"))));
        }
        if (d != null) pods.put("Result", pod("Result", "Result", 200, 1, subpod(base, "", d, "")));
        if (known.contains("mercury")) {
            boolean element = assumed(assumptions, "*C.mercury-", "").endsWith("*Element-");
            String planet = tag("value", null, "name", "Planet", "desc", "a planet", "input", "*C.mercury-_*Planet-");
            String chem = tag("value", null, "name", "Element", "desc", "a chemical element", "input", "*C.mercury-_*Element-");
            as.add(tag("assumption", element ? chem + planet : planet + chem, "type", "Clash", "word", "mercury",
                    "template", "Assuming \"${word}\" is ${desc1}. Use as ${desc2} instead", "count", "2"));
            interp = interp.replaceAll("(?i)mercury", element ? "mercury (chemical element)" : "mercury (planet)");
            pods.put("Properties", pod("Properties", "Basic properties", 300, 1, subpod(base, "",
                    element ? "symbol | Hg\natomic number | 80" : "planet number | 1\nclosest to the sun | yes", "")));
        }
        if (known.contains("circle")) {
            String a = assumed(assumptions, "*F.Circle.r-", "*F.Circle.r-_1");
            String r = URLDecoder.decode(a.substring(a.indexOf('_') + 1), UTF_8).replaceAll("[^0-9.]+", " ").trim().split(" ")[0];
            if (r.isEmpty()) r = "1";
            Calc area = Calc.of("pi*(" + r + ")^2");
            as.add(tag("assumption", tag("value", null, "name", "r", "desc", r, "valid", "true", "input", "*F.Circle.r-_" + enc(r)),
                    "type", "FormulaVariable", "desc", "radius", "current", "1", "count", "1"));
            pods.put("Area", pod("Area", "Area of a circle", 310, 1, subpod(base, "", "r = " + r + "\nA = pi r^2 = "
                    + (area == null ? "(undefined)" : show(area.value, 10)), "")));
        }
        if (known.contains("info")) {
            String units = list("units", tag("unit", null, "short", "cm", "long", "centimeters") + img(base, "cm | centimeters", "00a050"));
            String link = tag("link", null, "url", base + "/ref/" + enc, "text", "Documentation", "title", input);
            pods.put("Notes", pod("Notes", "Notes", 400, 1, subpod(base, "", input.length() + " characters", "")
                    + list("infos", tag("info", img(base, "About " + input, "e08000") + link, "text", "About " + input), tag("info", units))
                    + list("definitions", tag("definition", null, "word", input, "desc", "the text that was typed"))
                    + list("notes", tag("note", esc("Computed by the stand-in at " + base)))));
            pods.put("Units", pod("Units", "Printed length", 410, 1, subpod(base, "", input.length() * 0.25 + " cm", "") + list("infos", tag("info", units))));
            pods.put("Reference", pod("Reference", "Reference", 420, 1, subpod(base, "", "reference for " + input, "") + list("infos", tag("info", link))));
            pods.put("Word", pod("Word", "Word", 430, 1, subpod(base, "", words[0], "")
                    + list("definitions", tag("definition", null, "word", words[0], "desc", "the first word typed"))));
            pods.put("Remark", pod("Remark", "Remark", 440, 1, subpod(base, "", words.length + " words", "")
                    + list("notes", tag("note", esc("Counted by the stand-in: " + words.length + " words")))));
            sources.add(tag("source", null, "url", base + "/sources/" + enc + ".html", "text", input + " source notes"));
            more.append(list("relatedlinks", tag("relatedlink", img(base, "link", "8040c0"), "url", base + "/wiki/" + enc,
                    "text", input, "source", "Stand-in encyclopedia", "excerpt", "An entry about " + input + ".")));
        }
        if (known.contains("map")) {
            String[] ll = place.split(",");
            String north = "map " + (Double.parseDouble(ll[0]) + 1) + " " + ll[1];
            String map = tag("img", null, "src", base + "/img/400x200-80b0e0.png", "alt", "map of " + place, "title", "map of " + place, "width", "400", "height", "200")
                    + tag("plaintext", esc("map of " + place)) + tag("imagemap", rect(10, 20, 190, 100, north, "", north, false)
                    + rect(210, 20, 390, 100, "", base + "/site/?ll=" + place, "Website", true));
            pods.put("Map", pod("Map", "Location", 500, 1, tag("subpod", map, "title", "")));
            pods.put("Satellite", pod("Satellite", "Satellite", 510, 1, subpod(base, "", "satellite view of " + place, "")
                    + list("infos", tag("info", tag("link", null, "url", base + "/maps/?ll=" + place + "&z=11", "text", "Satellite image", "title", "")))));
            sources.add(tag("source", null, "url", base + "/sources/map" + place + ".html", "text", "map data for " + place));
        }
        if (known.contains("sound")) {
            int hz = Math.max(20, Math.min(3900, numbers.isEmpty() ? 440 : (int) Double.parseDouble(numbers.get(0))));
            pods.put("Sound", pod("Sound", "Sound", 600, 1, subpod(base, "", "tone of " + hz + " Hz, 0.5 s", "")
                    + list("sounds", tag("sound", null, "url", base + "/snd/" + hz + ".wav", "type", "audio/x-wav"))));
        }
        if (known.contains("async")) pods.put("Async", tag("pod", null, "title", "Slow properties", "scanner", "StandIn", "id", "Async",
                "position", "700", "error", "false", "numsubpods", "0", "async", base + "/api/v2/asyncPod.jsp?input=" + enc));
        if (known.contains("slow") && !one(p, "scantimeout").isEmpty() && Double.parseDouble(one(p, "scantimeout")) >= scanNeeded(input))
            pods.put("Numeric", numeric(base, input));
        else if (known.contains("slow")) { timedout = "Numeric"; recalc = base + "/api/v2/recalc.jsp?input=" + enc; }
        if (known.contains("related")) related = base + "/api/v2/relatedQueries.jsp?input=" + enc;
        if (known.contains("generalize")) {
            String topic = String.join(" ", unknown).isEmpty() ? "x" : String.join(" ", unknown);
            more.append(tag("generalization", null, "topic", topic, "desc", "General results for:", "url", base + "/api/v2/generalization.jsp?topic=" + enc(topic)));
        }
        if (known.contains("weather")) {
            int day = level(states, "WeatherBanner__Next day");
            String title = "Weather for " + place + (day == 0 ? ": today" : ": day +" + day);
            banners.append(list("banners", tag("banner", img(base, title, "3060c0") + list("states", state("Next day", (day + 1) + "@WeatherBanner__Next day")), "title", title)));
        }
        String warnings = "";
        if (c == null && d == null && !unknown.isEmpty()) {
            StringBuilder alt = new StringBuilder();
            for (String w : unknown) if (nearest(w) != null) alt.append(tag("alternative", esc(nearest(w))));
            List<String> kept = new ArrayList<>(known);
            kept.addAll(numbers);
            warnings = list("warnings", tag("reinterpret", alt.toString(), "text", "Using closest interpretation:", "new", String.join(" ", kept), "score", "0.5", "level", "medium"));
        }
        pods.put("Input", pod("Input", "Input interpretation", 100, 1, subpod(base, "", interp, tag("minput", esc(input)))));
        if (p.containsKey("includepodid")) pods.keySet().retainAll(p.get("includepodid"));
        return result(String.join("", pods.values()) + list("assumptions", as) + warnings + list("sources", sources) + more + banners,
                pods.size(), timedout, recalc, related, c != null || d != null ? "Math" : "");
    }

    static String splat(String input, String[] words, String base) {
        StringBuilder b = new StringBuilder(), rest = new StringBuilder();
        List<String> dym = new ArrayList<>(), ex = new ArrayList<>();
        Set<String> near = new LinkedHashSet<>();
        boolean future = false;
        String category = null;
        for (int i = 0; i < words.length; i++) {
            String l = words[i].toLowerCase(Locale.ROOT);
            if (nearest(l) != null) near.add(nearest(l));
            if (l.equals("future")) future = true;
            else if (l.startsWith("example")) category = i + 1 < words.length ? words[++i] : "CalculateExamples";
            else rest.append(rest.length() == 0 ? "" : " ").append(words[i]);
        }
        for (String w : near) {
            dym.add(tag("didyoumean", esc(w), "score", "0.5", "level", "medium"));
            ex.add(tag("relatedexample", null, "input", w, "desc", DESCS[Arrays.asList(WORDS).indexOf(w)], "category", "Features",
                    "categorythumb", base + "/img/32x32-8040c0.png", "categorypage", base + "/examples/Features.xml"));
        }
        b.append(list("didyoumeans", dym));
        b.append(list("tips", tag("tip", null, "text", "Check your spelling, and use English"),
                tag("tip", null, "text", "Try arithmetic or one of: " + String.join(", ", WORDS))));
        ex.add(tag("relatedexample", null, "input", input.length() + "/7", "desc", "A fraction",
                "category", "Arithmetic", "categorythumb", base + "/img/32x32-e08000.png", "categorypage", base + "/examples/Arithmetic.xml"));
        b.append(list("relatedexamples", ex));
        if (!input.matches("\\p{ASCII}*")) b.append(tag("languagemsg", null, "english", "This stand-in reads English input only.", "other", input));
        if (future) b.append(tag("futuretopic", null, "topic", rest.length() == 0 ? "the future" : rest.toString(), "msg", "Development of this topic is under investigation..."));
        if (category != null) b.append(tag("examplepage", null, "category", category, "url", base + "/examples/" + category + ".xml"));
        return tag("queryresult", b.toString(), "success", "false", "error", "false", "numpods", "0",
                "datatypes", future ? "FutureTopic" : "", "timedout", "", "recalculate", "", "related", "");
    }

    /** The pod of the slow scanner: the sum of the input's character codes. */
    static String numeric(String base, String input) {
        return pod("Numeric", "Character code sum", 150, 1, subpod(base, "", "" + input.chars().sum(), ""));
    }

    /** Seconds the slow scanner needs: the first number in the input, else 2. */
    static double scanNeeded(String input) {
        for (String w : input.split("\\s+")) if (w.matches("\\d+(\\.\\d+)?")) return Double.parseDouble(w);
        return 2;
    }

    static String examples(String category) {
        StringBuilder b = new StringBuilder(tag("category", esc(category)));
        for (String c : new String[] {"CalculateExamples", "Arithmetic", "Features"})
            if (!c.equals(category)) b.append(tag("section-title", tag("link", c, "ref", c)));
        b.append(tag("section-title", esc(category)));
        if (!category.equals("Features")) {
            b.append(tag("caption", "Compute a value:"));
            for (String s : new String[] {"1/3", "2^10", "(1+2)*pi", category.length() + "/7"}) b.append(tag("input", esc(s)));
        }
        if (!category.equals("Arithmetic"))
            for (int i = 0; i < WORDS.length; i++) b.append(tag("caption", esc(DESCS[i] + ":"))).append(tag("input", WORDS[i]));
        return tag("examples", b.toString());
    }

    // --- XML pieces ---

    static String result(String inner, int numpods, String timedout, String recalc, String related, String datatypes) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + tag("queryresult", inner, "success", "true", "error", "false",
                "numpods", "" + numpods, "datatypes", datatypes, "timedout", timedout, "recalculate", recalc, "related", related, "version", "2.6");
    }

    static String error(int code, String msg) {
        return tag("queryresult", tag("error", tag("code", "" + code) + tag("msg", esc(msg))), "success", "false", "error", "true", "numpods", "0");
    }

    static String pod(String id, String title, int position, int subpods, String inner) {
        return tag("pod", inner, "title", title, "scanner", "StandIn", "id", id, "position", "" + position, "error", "false", "numsubpods", "" + subpods);
    }

    static String subpod(String base, String title, String text, String after) {
        return tag("subpod", img(base, text, "404040") + tag("plaintext", esc(text)) + after, "title", title);
    }

    /** An image whose size follows the text: 7 px per character, 16 px per line. */
    static String img(String base, String text, String color) {
        int len = 1;
        for (String l : text.split("\n")) len = Math.max(len, l.length());
        // The picture carries none of the text, unlike the public service's pod images, which show
        // the result rendered. Only the size follows the text: "5/6" is 3 characters on 1 line,
        // which gives 8 + 7*3 = 29 by 4 + 16 = 20 pixels.
        int w = Math.min(600, 8 + 7 * len), h = 4 + 16 * text.split("\n").length;
        return tag("img", null, "src", base + "/img/" + w + "x" + h + "-" + color + ".png", "alt", text, "title", text, "width", "" + w, "height", "" + h);
    }

    static String state(String name, String input) {
        return tag("state", null, "name", name, "input", input);
    }

    static String rect(int l, int t, int r, int b, String query, String url, String title, boolean oneclick) {
        return tag("rect", null, "left", "" + l, "top", "" + t, "right", "" + r, "bottom", "" + b, "query", query,
                "assumptions", "", "title", title, "url", url, "oneclick", "" + oneclick);
    }

    /** {@code <name count="n">items</name>} of the non-empty items, or "" when there are none. */
    static String list(String name, String... items) {
        return list(name, Arrays.asList(items));
    }

    static String list(String name, List<String> items) {
        List<String> kept = new ArrayList<>(items);
        kept.removeIf(String::isEmpty);
        return kept.isEmpty() ? "" : tag(name, String.join("", kept), "count", "" + kept.size());
    }

    static String tag(String name, String inner, String... attrs) {
        StringBuilder b = new StringBuilder("<").append(name);
        for (int i = 0; i < attrs.length; i += 2) b.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
        return inner == null ? b.append("/>").toString() : b.append('>').append(inner).append("</").append(name).append('>').toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#10;");
    }

    // --- request helpers ---

    static Map<String, List<String>> params(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            m.computeIfAbsent(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8), k -> new ArrayList<>())
                    .add(eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
        return m;
    }

    static List<String> all(Map<String, List<String>> p, String name) {
        return p.getOrDefault(name, Collections.emptyList());
    }

    static String one(Map<String, List<String>> p, String name) {
        return all(p, name).isEmpty() ? "" : all(p, name).get(0);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, UTF_8);
    }

    /** The last assumption with this id (the part before '_'), else the default. */
    static String assumed(List<String> assumptions, String id, String dflt) {
        String a = dflt;
        for (String s : assumptions) if (s.startsWith(id + "_")) a = s;
        return a;
    }

    /** The highest n of the pod states "n@key" (a repeated state keeps one entry per name or per input). */
    static int level(List<String> states, String key) {
        int n = 0;
        for (String s : states) if (s.endsWith("@" + key)) n = Math.max(n, Integer.parseInt(s.substring(0, s.indexOf('@'))));
        return n;
    }

    static String last(List<String> states, String... choices) {
        String found = null;
        for (String s : states) if (Arrays.asList(choices).contains(s)) found = s;
        return found;
    }

    /** The trigger word within edit distance 2 of w (not w itself), or null. */
    static String nearest(String w) {
        for (String k : WORDS) {
            int[] d = new int[k.length() + 1];
            for (int j = 0; j <= k.length(); j++) d[j] = j;
            for (int i = 1; i <= w.length(); i++) {
                int prev = d[0];
                d[0] = i;
                for (int j = 1; j <= k.length(); j++) {
                    int t = d[j];
                    d[j] = Math.min(Math.min(d[j], d[j - 1]) + 1, prev + (w.charAt(i - 1) == k.charAt(j - 1) ? 0 : 1));
                    prev = t;
                }
            }
            if (d[k.length()] <= 2 && !k.equals(w)) return k;
        }
        return null;
    }

    // --- numbers ---

    static String show(BigDecimal v, int digits) {
        BigDecimal r = v.round(new MathContext(digits)).stripTrailingZeros();
        return r.precision() - r.scale() > digits + 6 || r.scale() > digits + 6 ? r.toString() : r.toPlainString();
    }

    /** Best fraction p/q (q up to 10^9) by continued fractions. */
    static String fraction(BigDecimal v) {
        if (v.abs().compareTo(new BigDecimal("1e15")) > 0) return show(v, 10);
        long h0 = 0, h1 = 1, k0 = 1, k1 = 0;
        BigDecimal x = v;
        for (int n = 0; n < 40; n++) {
            BigDecimal a = x.setScale(0, RoundingMode.FLOOR);
            long h2 = a.longValue() * h1 + h0, k2 = a.longValue() * k1 + k0;
            if (k2 > 1_000_000_000L) break;
            h0 = h1; h1 = h2; k0 = k1; k1 = k2;
            BigDecimal rest = x.subtract(a);
            if (rest.abs().compareTo(new BigDecimal("1e-40")) < 0) break;
            x = BigDecimal.ONE.divide(rest, MC);
        }
        return k1 == 1 ? "" + h1 : h1 + "/" + k1;
    }

    /** The answer to a discrete-math input (see the header), or null when the input is none of those forms. */
    static String discrete(String s) {
        s = s.trim().replaceAll("\\s+", " ");
        Matcher m;
        if ((m = Pattern.compile("(gcd|lcm) ?\\(? ?(-?\\d+(?:[ ,]+-?\\d+)+)[ ,]*\\)?").matcher(s)).matches()) {
            BigInteger r = null;
            for (String t : m.group(2).split("[ ,]+")) {
                BigInteger v = new BigInteger(t).abs();
                r = r == null ? v : m.group(1).equals("gcd") ? r.gcd(v) : v.signum() == 0 ? v : r.multiply(v).divide(r.gcd(v));
            }
            return "" + r;
        }
        if ((m = Pattern.compile("divisors of (\\d{1,15})").matcher(s)).matches() && Long.parseLong(m.group(1)) > 0) {
            long n = Long.parseLong(m.group(1));
            List<String> low = new ArrayList<>(), high = new ArrayList<>();
            for (long k = 1; k * k <= n; k++) if (n % k == 0) { low.add("" + k); if (k * k != n) high.add(0, "" + n / k); }
            low.addAll(high);
            return String.join(", ", low);
        }
        if ((m = Pattern.compile("prime factorization of (\\d{1,15})").matcher(s)).matches() && Long.parseLong(m.group(1)) > 0)
            return factors(Long.parseLong(m.group(1)));
        if ((m = Pattern.compile("primes (?:below|less than|under) (\\d{1,6})").matcher(s)).matches()) {
            List<String> primes = new ArrayList<>();
            for (long k = 2; k < Long.parseLong(m.group(1)); k++) if (factors(k).equals("" + k)) primes.add("" + k);
            return String.join(", ", primes);
        }
        if ((m = Pattern.compile("roll ([1-9]\\d?) dic?e").matcher(s)).matches()) {
            BigInteger[] w = dice(Integer.parseInt(m.group(1)));
            BigInteger all = BigInteger.valueOf(6).pow(Integer.parseInt(m.group(1)));
            StringBuilder b = new StringBuilder(all + " outcomes");
            for (int t = 0; t < w.length; t++) if (w[t].signum() > 0) b.append("\ntotal ").append(t).append(": ").append(w[t]).append('/').append(all);
            return b.toString();
        }
        if ((m = Pattern.compile("probability of (?:a )?total (\\d{1,9}) rolling ([1-9]\\d?) dic?e").matcher(s)).matches()) {
            BigInteger[] w = dice(Integer.parseInt(m.group(2)));
            BigInteger all = BigInteger.valueOf(6).pow(Integer.parseInt(m.group(2)));
            BigInteger ways = Integer.parseInt(m.group(1)) < w.length ? w[Integer.parseInt(m.group(1))] : BigInteger.ZERO, g = ways.gcd(all);
            return ways.signum() == 0 ? "0" : g.equals(all) ? "" + ways.divide(g) : ways.divide(g) + "/" + all.divide(g);
        }
        return null;
    }

    /** Prime factorization of n >= 1 by trial division, e.g. "2^3 * 3^2 * 5"; "1" for 1. */
    static String factors(long n) {
        StringBuilder b = new StringBuilder();
        for (long p = 2; p * p <= n; p++) {
            int e = 0;
            for (; n % p == 0; e++) n /= p;
            if (e > 0) b.append(" * ").append(p).append(e > 1 ? "^" + e : "");
        }
        if (n > 1) b.append(" * ").append(n);
        return b.length() == 0 ? "1" : b.substring(3);
    }

    /** Ways of each total (index) with n six-sided dice: n convolutions of one die's faces. */
    static BigInteger[] dice(int n) {
        BigInteger[] w = {BigInteger.ONE};
        for (int i = 0; i < n; i++) {
            BigInteger[] next = new BigInteger[w.length + 6];
            Arrays.fill(next, BigInteger.ZERO);
            for (int t = 0; t < w.length; t++) for (int f = 1; f <= 6; f++) next[t + f] = next[t + f].add(w[t]);
            w = next;
        }
        return w;
    }

    /** Recursive-descent arithmetic (+ - * / ^ mod, brackets, unary minus, pi, e); records each operation as a step. */
    static final class Calc {
        final String s;
        final List<String> steps = new ArrayList<>();
        int i;
        BigDecimal value;

        Calc(String s) { this.s = s; }

        /** The evaluated input, or null when it is not arithmetic (or has no value, e.g. 1/0). */
        static Calc of(String s) {
            Calc c = new Calc(s);
            try {
                c.value = c.sum();
                return c.peek() == 0 ? c : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        char peek() {
            while (i < s.length() && s.charAt(i) == ' ') i++;
            return i < s.length() ? s.charAt(i) : 0;
        }

        BigDecimal sum() {
            BigDecimal v = product();
            for (char o; (o = peek()) == '+' || o == '-'; ) { i++; v = step(v, o, product()); }
            return v;
        }

        BigDecimal product() {
            BigDecimal v = unary();
            for (char o; (o = peek()) == '*' || o == '/' || s.startsWith("mod", i); ) { i += o == 'm' ? 3 : 1; v = step(v, o, unary()); }
            return v;
        }

        BigDecimal unary() {
            if (peek() == '-') { i++; return unary().negate(); }
            BigDecimal b = atom();
            if (peek() == '^') { i++; return step(b, '^', unary()); }
            return b;
        }

        BigDecimal atom() {
            char ch = peek();
            if (ch == '(') {
                i++;
                BigDecimal v = sum();
                if (peek() != ')') throw new IllegalArgumentException("')' expected");
                i++;
                return v;
            }
            if (s.startsWith("pi", i)) { i += 2; return PI; }
            if (ch == 'e') { i++; return E; }
            int start = i;
            while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) i++;
            return new BigDecimal(s.substring(start, i));
        }

        BigDecimal step(BigDecimal a, char op, BigDecimal b) {
            BigDecimal r = op == '+' ? a.add(b, MC) : op == '-' ? a.subtract(b, MC) : op == '*' ? a.multiply(b, MC)
                    : op == '/' ? a.divide(b, MC)
                    : op == 'm' ? a.subtract(b.multiply(a.divide(b, 0, RoundingMode.FLOOR)))
                    : b.stripTrailingZeros().scale() <= 0 && b.abs().intValue() < 1000 ? a.pow(b.intValue(), MC)
                    : new BigDecimal(Math.pow(a.doubleValue(), b.doubleValue()), MC);
            steps.add(show(a, 10) + " " + (op == 'm' ? "mod" : "" + op) + " " + show(b, 10) + " = " + show(r, 10));
            return r;
        }
    }

    // --- media ---

    /** A PNG of one solid rounded-off rectangle in the given colour on a transparent ground. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean in = x >= 1 && y >= 1 && x < w - 1 && y < h - 1 && !((x == 1 || x == w - 2) && (y == 1 || y == h - 2));
                raw.write(rgb >> 16); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); raw.write(in ? 255 : 0);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 6, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        d.write(type.getBytes(UTF_8));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Half a second of a sine tone, 8 kHz 8-bit mono PCM. */
    static byte[] wav(int hz) {
        int rate = 8000, n = rate / 2;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes(UTF_8)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
        return b.array();
    }
}
