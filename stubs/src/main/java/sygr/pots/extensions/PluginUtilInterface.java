// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import java.util.ArrayList;

/**
 * The services the host offers every plug-in.
 */
public interface PluginUtilInterface {

    void log(String text);

    /** Sets the value of the node at a dotted path such as a.b.c, creating what is missing. */
    void setNodeValue(Attr attr, String value, String path);

    /** The value of the node at the path, or null when there is none. */
    String getNodeValue(Attr attr, String path);

    /** Puts node at the path, replacing a node of that name. */
    void setNode(Attr attr, Attr node, String path);

    Attr deepCopyAttr(Attr attr);

    String getStoreTypeOfPotType(String pottype);

    ArrayList<String> getStoreTypesOfBallType(String balltype);

    /** Keeps a copy of the attachment in the store; returns its new guid. */
    String createAttachment(String storetype, Attachment attachment);

    Attachment readAttachmentByGuid(String storetype, String guid);

    /** The attachments whose info matches the pattern, "*" standing for any text. */
    ArrayList<Attachment> readAttachmentByInfo(String storetype, String pattern);

    ArrayList<String> findPotIds(String storetype, String pottype,
            String matchkey0, String matchval0, String matchkey1, String matchval1,
            String matchkey2, String matchval2, String matchkey3, String matchval3,
            String matchkey4, String matchval4, String matchkey5, String matchval5, String status);

    Pot getPot(String storetype, String potid);

    ArrayList<Pot> findPotsFast(String pottype, String matchkey, String matchval);

    ArrayList<Pot> findPotsFast(String storetype, String pottype, String matchkey, String matchval);

    /** True as soon as the message is done, polling up to tries times, ms apart. */
    boolean waitFor(String messageid, int tries, int ms, int delay);

    void sendAlert(ExtAlert alert);

    ValueObject convertStringToValueObject(String text);

    ValueObject convertIntegerToValueObject(int value);

}
