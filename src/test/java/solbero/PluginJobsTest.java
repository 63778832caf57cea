/*
 * Starts one Host for the whole class on a free port, then drives each plug-in channel with real
 * HTTP POSTs and checks the answer text, the pots, alerts and kept balls in host.util, or the
 * lines the host printed. Standard output is captured into one buffer before the host starts and
 * is never cleared, so a search of it sees output from every test run earlier. Async channels
 * answer with a message id, which postAndWait polls through host.util.waitFor, while await polls
 * any other condition. All tests share the host's in-memory store, so pots made by one test stay
 * visible to the next.
 */
package solbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.host.Host;
import sygr.pots.extensions.Attr;
import sygr.pots.extensions.ExtAlert;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.Pot;

/**
 * The nine jobs, each through the stand-in host started from stubs/host.properties on a free port
 * and called over HTTP as with curl.
 */
public class PluginJobsTest {

    /**
     * Collects everything written to System.out from startHost on; since it is never reset, it
     * holds the output of all tests run so far in this class.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static Host host;
    private static int port;

    @BeforeClass
    public static void startHost() throws Exception {
        // Redirected before the Host is created, so the listening line and every POT, EXTRA, ALERT
        // and LOG line land in printed; autoflush makes each println visible at once.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Properties config = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/host.properties"))) {
            config.load(in);
        }
        // Port 0 overrides whatever the file sets, so Host.start binds any free port and returns
        // it for the URLs below.
        config.setProperty("port", "0");
        host = new Host(config);
        port = host.start();
    }

    @AfterClass
    public static void stopHost() throws Exception {
        host.stop();
    }

    /**
     * header is read as name, value pairs, and an odd last entry has no partner and is skipped by
     * the i + 1 bound. The body is only buffered here; the request goes out when the caller reads
     * the answer or the status code.
     */
    private static HttpURLConnection post(String channel, String body, String... header) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/" + channel).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        for (int i = 0; i + 1 < header.length; i += 2) {
            connection.setRequestProperty(header[i], header[i + 1]);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /**
     * getInputStream throws IOException for an error status, such as the 404 the Host sends for an
     * unknown channel, so a failed call fails the test instead of returning text.
     */
    private static String answer(HttpURLConnection connection) throws IOException {
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Posts to an async channel and waits until the host has handled the message. */
    private static void postAndWait(String channel, String body) throws IOException {
        // On an async channel the Host answers 200 with only the message id as body.
        String messageid = answer(post(channel, body));
        // Up to 100 tries 100 ms apart with no initial delay, about 10 seconds, until the worker
        // has run the message's creators and updaters and added the id to done.
        assertTrue("message " + messageid + " done", host.util.waitFor(messageid, 100, 100, 0));
    }

    /**
     * Polls up to 100 times 100 ms apart, then asserts once more, so a condition that turns true
     * after the last sleep still passes and one that never does fails after about 10 seconds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Fails unless exactly one pot of that type with that match pair 0 is in the store mapped to
     * the pot type.
     */
    private static Pot onlyPot(String pottype, String matchkey, String matchval) {
        ArrayList<Pot> pots = host.util.findPotsFast(pottype, matchkey, matchval);
        assertEquals(1, pots.size());
        return pots.get(0);
    }

    @Test
    public void test01AnswersTheCreatedOrderAndItsAttachments() throws Exception {
        HttpURLConnection connection = post("test01", "{\"wait\":true,\"attachment1content\":\"A\",\"attachment2content\":\"B\"}");
        String text = answer(connection);
        assertEquals(200, connection.getResponseCode());
        // Takes the first TO- number in the answer as the order number; the answer must then name
        // the same number as the created order.
        Matcher order = Pattern.compile("Order number = (TO-\\d+)").matcher(text);
        assertTrue(text, order.find());
        assertTrue(text, text.contains("Resulting order created: " + order.group(1)));
        assertTrue(text, text.contains("Attachment 1 content: A"));
        assertTrue(text, text.contains("Attachment 2 content: B"));
    }

    @Test
    public void test01WithoutWaitStopsAfterTheStoreType() throws Exception {
        String text = answer(post("test01", "{\"wait\":false}"));
        // The Store Type line must be followed directly by the End line, with nothing printed
        // between them.
        assertTrue(text, text.contains("Store Type = ORDERS" + System.lineSeparator() + "End at "));
        assertFalse(text, text.contains("Wait completed"));
    }

    @Test
    public void test01OtherBodyAnswersNoNewPot() throws Exception {
        // The whole answer must be this single line, ended by the platform line separator.
        assertEquals("No newPot..." + System.lineSeparator(), answer(post("test01", "{\"text\":\"hi\"}")));
    }

    @Test
    public void test02SendsTheThroughBallAlert() throws Exception {
        // getResponseCode sends the buffered body and waits for the reply; the alert may still be
        // added later from another thread, so it is polled.
        post("test02", "{\"text\":\"hi\"}").getResponseCode();
        await(() -> {
            // Locks host.util, the monitor sendAlert holds while appending, so the list is not
            // read while another thread adds to it.
            synchronized (host.util) {
                for (ExtAlert alert : host.util.alerts) {
                    if ("INFO".equals(alert.getAlertseverity()) && "Through Ball Test".equals(alert.getAlertsubject())
                            && "hi".equals(alert.getAlerttext()) && "PluginTest02".equals(alert.getAlerttarget())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void test03RuleAddsTheNumbersIntoThePot() throws Exception {
        // The expected 7 is number1 + number2, 3 + 4, read back from number2 of the pot's fixed
        // part.
        postAndWait("test03", "{\"match\":\"m\",\"number1\":\"3\",\"number2\":\"4\",\"number3\":\"5\"}");
        Pot pot = onlyPot("Test03Pot", "MK", "m");
        assertEquals("7", host.util.getNodeValue(pot.getFixed(), "number2"));
    }

    @Test
    public void test04EchoesHeadersAndBodyAsThePotJson() throws Exception {
        HttpURLConnection connection = post("test04", "payload", "X-Own", "mine");
        String json = answer(connection);
        // The headers must sit in a node named head- plus digits, with X-Own as its first child.
        assertTrue(json, Pattern.compile("\"name\":\"head-\\d+\",\"value\":null,\"nodes\":\\[\\{\"name\":\"X-Own\",\"value\":\"mine\"").matcher(json).find());
        assertTrue(json, json.contains("{\"name\":\"content\",\"value\":\"payload\""));
        // The output converter sets these headers on its response, and the Host copies them onto
        // the HTTP answer.
        assertEquals("application/json", connection.getHeaderField("Content-Type"));
        assertEquals("test04", connection.getHeaderField("Pragma"));
    }

    @Test
    public void test05AnswersTheRawBody() throws Exception {
        // trim drops any trailing line break, so only the text itself is compared.
        assertEquals("Result of RAW processing, input text was: hello", answer(post("test05", "hello")).trim());
    }

    @Test
    public void test05MessageConverterIsForSyncOnly() {
        // Called directly rather than over HTTP, with proctype 1, the value the Host gives on
        // async channels.
        PluginData data = new PluginData();
        data.proctype = 1;
        data.pluginname = "Test05MessageConverter";
        new Test05MessageConverter().execute(data, host.util);
        assertTrue(data.newPots.isEmpty());
        // The refusal goes to System.out, so it is found in printed.
        assertTrue(printed.toString().contains("Test05MessageConverter is for SYNC execution only."));
    }

    @Test
    public void test06FindsTheFirstPotFromTheSecondMessage() throws Exception {
        String body = "{\"potinitplugin\":\"Test06PotInit\",\"ownpottype\":\"Test06Pot\",\"ownmatchkey\":\"K\",\"ownmatchval\":\"V\","
                + "\"localpottype\":\"Test06Pot\",\"localmatchkey\":\"K\",\"localmatchval\":\"V\",\"pottype\":\"Test01Order\"}";
        // The first message must have made its pot before the second is sent, so the second
        // message's plug-ins can find it by K and V and record its id.
        post("test06", body).getResponseCode();
        await(() -> host.util.findPotsFast("Test06Pot", "K", "V").size() == 1);
        String first = host.util.findPotsFast("Test06Pot", "K", "V").get(0).getId();
        post("test06", body).getResponseCode();
        await(() -> host.util.findPotsFast("Test06Pot", "K", "V").size() == 2);
        // get(1) is the second pot, because the store keeps pots in the order they were stored.
        Attr flexi = host.util.findPotsFast("Test06Pot", "K", "V").get(1).getFlexi();
        // An empty value, not null, which getNodeValue gives for a path that does not exist; each
        // dot in the path steps one level down.
        assertEquals("", host.util.getNodeValue(flexi, "MsgConv.local." + first));
        assertEquals("", host.util.getNodeValue(flexi, "PotInit.local." + first));
        assertEquals("", host.util.getNodeValue(flexi, "PotInit.pottype storetype.ORDERS"));
    }

    @Test
    public void test07RuleSimulatesASystemErrorPerBall() throws Exception {
        // Three balls for SYS7; the rule must add one SIMULATESYSTEMERROR extra per ball, which
        // the Host prints as a SIMULATED SYSTEM ERROR line.
        postAndWait("test07", "{\"balltype\":\"Test07Ball\",\"matchkey\":\"K\",\"matchval\":\"V\",\"systemname\":\"SYS7\",\"numberofballs\":3}");
        // The dot does not cross line breaks, so each match stays inside one printed line naming
        // SYS7.
        Matcher errors = Pattern.compile("SIMULATED SYSTEM ERROR .*\"SYSTEMNAME\",\"value\":\"SYS7\"").matcher(printed.toString());
        int count = 0;
        while (errors.find()) {
            count++;
        }
        assertEquals(3, count);
    }

    @Test
    public void test08RuleCopiesTheFlexiIntoThePot() throws Exception {
        postAndWait("test08", "{\"balltype\":\"Test08Ball\",\"pottype\":\"Test08Pot\",\"matchkey\":\"K\",\"matchval\":\"V\",\"numberofballs\":2}");
        Attr flexi = onlyPot("Test08Pot", "K", "V").getFlexi();
        assertEquals("copy1", host.util.getNodeValue(flexi, "first_copy"));
        assertEquals("copy2", host.util.getNodeValue(flexi, "second_copy"));
        // first_copy.text walks into the child named text under first_copy, so this checks that
        // the copied node kept its children.
        assertNotNull(host.util.getNodeValue(flexi, "first_copy.text"));
        assertNotNull(host.util.getNodeValue(flexi, "second_copy.text"));
    }

    @Test
    public void test09StoresPotsAttachmentAndDelayedBalls() throws Exception {
        postAndWait("test09", "{\"pottype1\":\"Test09Pot1\",\"pottype2\":\"Test09Pot2\",\"balltype2\":\"Test09Ball2\",\"matchkey\":\"K\",\"matchval\":\"v\","
                + "\"potinitplugin\":\"Test09PotInit\",\"attachmenttext\":\"att text\",\"npotsmsgconv\":2,\"npotspotinit\":1,\"nballspotinit\":1}");
        // Empty match keys are skipped by findPotIds, so this lists every ACTIVE Test09Pot1 in
        // STORE09.
        ArrayList<String> pots1 = host.util.findPotIds("STORE09", "Test09Pot1", "", "", "", "", "", "", "", "", "", "", "", "", "ACTIVE");
        ArrayList<String> pots2 = host.util.findPotIds("STORE09", "Test09Pot2", "", "", "", "", "", "", "", "", "", "", "", "", "ACTIVE");
        assertEquals(2, pots1.size());
        assertEquals(2, pots2.size());
        // The first pot's flexi holds the guid of the stored attachment under attaguid.
        Attr flexi = host.util.getPot("STORE09", pots1.get(0)).getFlexi();
        byte[] content = host.util.readAttachmentByGuid("STORE09", host.util.getNodeValue(flexi, "attaguid")).getContent();
        assertEquals("att text", new String(content, StandardCharsets.UTF_8));
        // Each pot's init sends one delayed ball with savetodb, so both are kept.
        await(() -> {
            // keep appends to keptBalls under the host.util lock, so the size is read under the
            // same lock.
            synchronized (host.util) {
                return host.util.keptBalls.size() == 2;
            }
        });
    }

}
