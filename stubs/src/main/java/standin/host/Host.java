// Stand-in for the host server, written from the plug-ins' calls: not the real host. One process,
// in memory: it loads the plug-ins by name, serves POST /<channel> on embedded Jetty, and hands
// each message's creators and updaters to a background worker that makes pots and runs balls.
package standin.host;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.Ball;
import sygr.pots.extensions.Creator;
import sygr.pots.extensions.HttpHeaderValue;
import sygr.pots.extensions.MessageIn;
import sygr.pots.extensions.MessageOut;
import sygr.pots.extensions.NewBall;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginExtra;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.Pot;
import sygr.pots.extensions.Result;
import sygr.pots.extensions.SyncResponse;
import sygr.pots.extensions.Updater;

public class Host {

    private final Properties config;
    private final ObjectMapper mapper = new ObjectMapper();
    public final HostUtil util;
    private final Map<String, PluginInterface> plugins = new HashMap<String, PluginInterface>();
    private final ExecutorService worker = Executors.newCachedThreadPool();
    private final ScheduledExecutorService delayed = Executors.newSingleThreadScheduledExecutor();
    private Server server;

    /** Starts the host with the settings file given, by default stubs/host.properties. */
    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(args.length > 0 ? args[0] : "stubs/host.properties"))) {
            config.load(in);
        }
        Host host = new Host(config);
        host.start();
        host.server.join();
    }

    /** Creates every plug-in named plugin.<name>=<class> in the settings. */
    public Host(Properties config) throws ReflectiveOperationException {
        this.config = config;
        this.util = new HostUtil(config, mapper);
        for (String key : config.stringPropertyNames()) {
            if (key.startsWith("plugin.")) {
                Class<?> type = Class.forName(config.getProperty(key).trim());
                plugins.put(key.substring("plugin.".length()), (PluginInterface) type.getDeclaredConstructor().newInstance());
            }
        }
    }

    /** Listens on localhost at the configured port (0: any free one) and returns the port. */
    public int start() throws Exception {
        server = new Server(new InetSocketAddress("localhost", Integer.parseInt(config.getProperty("port", "8080").trim())));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
                receive(request, response);
            }
        }), "/*");
        server.setHandler(context);
        server.start();
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        util.print("Stand-in host listening on http://localhost:" + port + "/<channel>");
        return port;
    }

    public void stop() throws Exception {
        server.stop();
    }

    private PluginData data(String pluginname, int proctype) {
        PluginData data = new PluginData();
        data.pluginname = pluginname;
        data.proctype = proctype;
        data.jsonMapper = mapper;
        return data;
    }

    /** Runs the named plug-in and prints the extras it adds; a failure is logged. */
    private void run(PluginData data) {
        PluginInterface plugin = plugins.get(data.pluginname);
        if (plugin == null) {
            util.log("Plug-in " + data.pluginname + " is not configured");
            return;
        }
        try {
            plugin.execute(data, util);
        } catch (RuntimeException e) {
            util.log(data.pluginname + " failed: " + e);
        }
        for (PluginExtra extra : data.extras) {
            if ("SIMULATESYSTEMERROR".equals(extra.getExtra())) {
                util.print("SIMULATED SYSTEM ERROR " + util.json(extra.getAttr()));
            } else {
                util.print("EXTRA " + extra.getExtra() + " " + util.json(extra.getAttr()));
            }
        }
    }

    /** Channel settings: message converter, output converter or none, and mode sync, async or raw. */
    private void receive(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String channel = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
        String setting = config.getProperty("channel." + channel);
        if (setting == null) {
            response.sendError(404, "No channel " + channel);
            return;
        }
        String[] parts = setting.split(",");
        String mode = parts[2].trim();
        boolean raw = mode.equals("raw");
        ArrayList<HttpHeaderValue> headers = new ArrayList<HttpHeaderValue>();
        for (String name : Collections.list(request.getHeaderNames())) {
            for (String value : Collections.list(request.getHeaders(name))) {
                HttpHeaderValue header = new HttpHeaderValue();
                header.headerName = name;
                header.headerValue = value;
                headers.add(header);
            }
        }
        String content = raw ? null : new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        String messageid = UUID.randomUUID().toString();
        PluginData data = data(parts[0].trim(), mode.equals("async") ? 1 : 0);
        data.messageIn = new MessageIn(content, headers, raw ? request : null);
        data.messageOut = new MessageOut();
        run(data);
        worker.execute(() -> work(messageid, data.messageOut));
        if (mode.equals("async")) {
            answer(response, 200, messageid);
            return;
        }

        PluginData out = data(parts[1].trim(), 0);
        out.result = new Result();
        out.result.messageid = messageid;
        out.result.pots = data.newPots;
        out.response = new SyncResponse(raw ? response : null);
        run(out);
        if (!raw) {
            for (HttpHeaderValue header : out.response.getHeaders()) {
                response.addHeader(header.headerName, header.headerValue);
            }
            answer(response, out.response.getStatus() == 0 ? 200 : out.response.getStatus(), out.response.getAnswer());
        }
    }

    private void answer(HttpServletResponse response, int status, String text) throws IOException {
        response.setStatus(status);
        if (text != null) {
            response.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The worker for one message: its creators, then its updaters as balls; then it is done. */
    private void work(String messageid, MessageOut out) {
        try {
            for (int i = 0; i < out.getCreators().size(); i++) {
                if (i > 0) {
                    HostUtil.pause(out.getMspercreator());
                }
                create(out.getCreators().get(i));
            }
            HostUtil.pause(out.getMsbeforeupdaters());
            for (int i = 0; i < out.getUpdaters().size(); i++) {
                if (i > 0) {
                    HostUtil.pause(out.getMsperupdater());
                }
                Updater updater = out.getUpdaters().get(i);
                Ball ball = new Ball();
                ball.setType(updater.getType());
                ball.setMatchkey(updater.getMatchkey());
                ball.setMatchval(updater.getMatchval());
                ball.setAttr(util.deepCopyAttr(updater.getAttr()));
                ball(ball, updater.isThrough(), updater.isNomod(), false);
            }
        } finally {
            util.done.add(messageid);
        }
    }

    private synchronized void create(Creator creator) {
        if (util.getStoreTypeOfPotType(creator.getType()).isEmpty()) {
            util.log("Pot type " + creator.getType() + " is not configured, creator refused");
            return;
        }
        Pot pot = new Pot();
        pot.setId(util.newPotId());
        pot.setType(creator.getType());
        pot.setMatchkey0(creator.getMatchkey0());
        pot.setMatchval0(creator.getMatchval0());
        pot.setFlexi(util.deepCopyAttr(creator.getAttr()));
        pot.setStatus("ACTIVE");
        PluginData init = data(creator.getInitplugin(), 1);
        if (init.pluginname != null && !init.pluginname.isEmpty()) {
            init.pot = pot;
            run(init);
        }
        util.store(pot);
        for (Pot newpot : init.newPots) {
            util.store(newpot);
        }
        for (NewBall newball : init.newBalls) {
            delayed.schedule(() -> ball(newball.getBall(), false, false, newball.isSavetodb()), newball.getDelay(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Finds the ball's pot, sets the ball's attr nodes into its fixed unless nomod, and runs the
     * ball type's rule; a ball that is not through and finds no pot is logged and kept.
     */
    private synchronized void ball(Ball ball, boolean through, boolean nomod, boolean savetodb) {
        Pot pot = null;
        String storetype = null;
        for (String candidate : util.getStoreTypesOfBallType(ball.getType())) {
            pot = util.findPot(candidate, ball.getMatchkey(), ball.getMatchval());
            if (pot != null) {
                storetype = candidate;
                break;
            }
        }
        if (pot != null && !nomod && ball.getAttr() != null) {
            for (Attr node : ball.getAttr().getNodes()) {
                util.setNode(pot.getFixed(), util.deepCopyAttr(node), node.getName());
            }
        }
        if (pot != null || through) {
            String rule = config.getProperty("rule." + ball.getType());
            if (rule != null) {
                PluginData data = data(rule.trim(), 1);
                data.ball = ball;
                data.pot = pot;
                run(data);
            }
        } else {
            util.log("Ball " + ball.getType() + " " + ball.getMatchkey() + "=" + ball.getMatchval() + " found no pot, kept");
            savetodb = true;
        }
        if (savetodb) {
            util.keep(ball);
        }
        if (pot != null) {
            util.printPot(storetype, pot);
        }
    }

}
