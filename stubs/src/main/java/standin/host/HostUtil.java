// Stand-in for the host server, written from the plug-ins' calls: not the real host. The services
// it hands every plug-in, over an in-memory store of pots, attachments, alerts and kept balls.
package standin.host;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import sygr.pots.extensions.Attachment;
import sygr.pots.extensions.Attr;
import sygr.pots.extensions.Ball;
import sygr.pots.extensions.ExtAlert;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;
import sygr.pots.extensions.ValueObject;

public class HostUtil implements PluginUtilInterface {

    private final Properties config;
    private final ObjectMapper mapper;
    private final AtomicLong lastPotId = new AtomicLong();
    /** Pots by store type, then by id, in the order they were stored. */
    private final Map<String, Map<String, Pot>> pots = new HashMap<String, Map<String, Pot>>();
    private final Map<String, Map<String, Attachment>> attachments = new HashMap<String, Map<String, Attachment>>();
    public final ArrayList<ExtAlert> alerts = new ArrayList<ExtAlert>();
    public final ArrayList<Ball> keptBalls = new ArrayList<Ball>();
    /** Ids of the messages whose creators and updaters are all handled. */
    final Set<String> done = ConcurrentHashMap.newKeySet();

    public HostUtil(Properties config, ObjectMapper mapper) {
        this.config = config;
        this.mapper = mapper;
    }

    static void pause(int ms) {
        try {
            Thread.sleep(Math.max(ms, 0));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void print(String line) {
        System.out.println(line);
    }

    String json(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            return String.valueOf(value);
        }
    }

    String newPotId() {
        return String.valueOf(lastPotId.incrementAndGet());
    }

    /** Stores the pot in the store of its type, with a new id and status ACTIVE where it has none. */
    synchronized void store(Pot pot) {
        String storetype = getStoreTypeOfPotType(pot.getType());
        if (storetype.isEmpty()) {
            log("Pot type " + pot.getType() + " is not configured, pot refused");
            return;
        }
        if (pot.getId() == null) {
            pot.setId(newPotId());
        }
        if (pot.getStatus() == null) {
            pot.setStatus("ACTIVE");
        }
        pots.computeIfAbsent(storetype, k -> new LinkedHashMap<String, Pot>()).put(pot.getId(), pot);
        printPot(storetype, pot);
    }

    void printPot(String storetype, Pot pot) {
        print("POT " + storetype + " " + json(pot));
    }

    synchronized void keep(Ball ball) {
        keptBalls.add(ball);
    }

    private synchronized ArrayList<Pot> potsOf(String storetype) {
        Map<String, Pot> store = pots.get(storetype);
        return store == null ? new ArrayList<Pot>() : new ArrayList<Pot>(store.values());
    }

    /** The first pot of the store whose match key and value 0 are these. */
    Pot findPot(String storetype, String matchkey, String matchval) {
        for (Pot pot : potsOf(storetype)) {
            if (Objects.equals(matchkey, pot.getMatchkey0()) && Objects.equals(matchval, pot.getMatchval0())) {
                return pot;
            }
        }
        return null;
    }

    @Override
    public void log(String text) {
        print("LOG " + text);
    }

    private Attr child(Attr attr, String name, boolean create) {
        for (Attr node : attr.getNodes()) {
            if (name.equals(node.getName())) {
                return node;
            }
        }
        if (!create) {
            return null;
        }
        Attr node = new Attr();
        node.setName(name);
        attr.getNodes().add(node);
        return node;
    }

    private Attr walk(Attr attr, String path, boolean create) {
        Attr node = attr;
        for (String name : path.split("\\.")) {
            if (node == null) {
                return null;
            }
            node = child(node, name, create);
        }
        return node;
    }

    @Override
    public void setNodeValue(Attr attr, String value, String path) {
        walk(attr, path, true).setValue(value);
    }

    @Override
    public String getNodeValue(Attr attr, String path) {
        Attr node = walk(attr, path, false);
        return node == null ? null : node.getValue();
    }

    @Override
    public void setNode(Attr attr, Attr node, String path) {
        int dot = path.lastIndexOf('.');
        Attr parent = dot < 0 ? attr : walk(attr, path.substring(0, dot), true);
        String name = path.substring(dot + 1);
        Attr old = child(parent, name, false);
        node.setName(name);
        if (old == null) {
            parent.getNodes().add(node);
        } else {
            parent.getNodes().set(parent.getNodes().indexOf(old), node);
        }
    }

    /** A copy of the whole tree; an empty tree for null. */
    @Override
    public Attr deepCopyAttr(Attr attr) {
        Attr copy = new Attr();
        if (attr != null) {
            copy.setName(attr.getName());
            copy.setValue(attr.getValue());
            for (Attr node : attr.getNodes()) {
                copy.getNodes().add(deepCopyAttr(node));
            }
        }
        return copy;
    }

    @Override
    public String getStoreTypeOfPotType(String pottype) {
        return config.getProperty("pottype." + pottype, "");
    }

    @Override
    public ArrayList<String> getStoreTypesOfBallType(String balltype) {
        ArrayList<String> storetypes = new ArrayList<String>();
        for (String storetype : config.getProperty("balltype." + balltype, "").split(",")) {
            if (!storetype.isBlank()) {
                storetypes.add(storetype.trim());
            }
        }
        return storetypes;
    }

    @Override
    public synchronized String createAttachment(String storetype, Attachment attachment) {
        Attachment copy = new Attachment();
        copy.setContent(attachment.getContent());
        copy.setInfo(attachment.getInfo());
        copy.setGuid(UUID.randomUUID().toString());
        attachments.computeIfAbsent(storetype, k -> new LinkedHashMap<String, Attachment>()).put(copy.getGuid(), copy);
        return copy.getGuid();
    }

    @Override
    public synchronized Attachment readAttachmentByGuid(String storetype, String guid) {
        Map<String, Attachment> store = attachments.get(storetype);
        return store == null ? null : store.get(guid);
    }

    @Override
    public synchronized ArrayList<Attachment> readAttachmentByInfo(String storetype, String pattern) {
        Pattern info = Pattern.compile(Arrays.stream(pattern.split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*")));
        ArrayList<Attachment> found = new ArrayList<Attachment>();
        for (Attachment attachment : attachments.getOrDefault(storetype, new HashMap<String, Attachment>()).values()) {
            if (attachment.getInfo() != null && info.matcher(attachment.getInfo()).matches()) {
                found.add(attachment);
            }
        }
        return found;
    }

    @Override
    public ArrayList<String> findPotIds(String storetype, String pottype,
            String matchkey0, String matchval0, String matchkey1, String matchval1,
            String matchkey2, String matchval2, String matchkey3, String matchval3,
            String matchkey4, String matchval4, String matchkey5, String matchval5, String status) {
        String[] keys = { matchkey0, matchkey1, matchkey2, matchkey3, matchkey4, matchkey5 };
        String[] vals = { matchval0, matchval1, matchval2, matchval3, matchval4, matchval5 };
        ArrayList<String> ids = new ArrayList<String>();
        for (Pot pot : potsOf(storetype)) {
            boolean match = Objects.equals(pottype, pot.getType()) && Objects.equals(status, pot.getStatus());
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && !keys[i].isEmpty()) {
                    // A pot here holds match pair 0 only.
                    match &= i == 0 && keys[i].equals(pot.getMatchkey0()) && Objects.equals(vals[i], pot.getMatchval0());
                }
            }
            if (match) {
                ids.add(pot.getId());
            }
        }
        return ids;
    }

    @Override
    public synchronized Pot getPot(String storetype, String potid) {
        Map<String, Pot> store = pots.get(storetype);
        return store == null ? null : store.get(potid);
    }

    @Override
    public ArrayList<Pot> findPotsFast(String pottype, String matchkey, String matchval) {
        return findPotsFast(getStoreTypeOfPotType(pottype), pottype, matchkey, matchval);
    }

    @Override
    public ArrayList<Pot> findPotsFast(String storetype, String pottype, String matchkey, String matchval) {
        ArrayList<Pot> found = new ArrayList<Pot>();
        for (Pot pot : potsOf(storetype)) {
            if (Objects.equals(pottype, pot.getType()) && Objects.equals(matchkey, pot.getMatchkey0())
                    && Objects.equals(matchval, pot.getMatchval0())) {
                found.add(pot);
            }
        }
        return found;
    }

    /** Waits delay ms, then checks up to tries times, ms apart. */
    @Override
    public boolean waitFor(String messageid, int tries, int ms, int delay) {
        pause(delay);
        for (int i = 0; i < tries; i++) {
            if (i > 0) {
                pause(ms);
            }
            if (done.contains(messageid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void sendAlert(ExtAlert alert) {
        alerts.add(alert);
        print("ALERT " + json(alert));
    }

    @Override
    public ValueObject convertStringToValueObject(String text) {
        ValueObject value = new ValueObject();
        try {
            value.setIntegerval(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            // No whole number: integerval stays 0.
        }
        value.setAttrstring(text);
        return value;
    }

    @Override
    public ValueObject convertIntegerToValueObject(int number) {
        ValueObject value = new ValueObject();
        value.setIntegerval(number);
        value.setAttrstring(String.valueOf(number));
        return value;
    }

}
