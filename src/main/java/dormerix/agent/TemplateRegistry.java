/*
 * Keeps a static list of object templates read from a stream. A template's position in the list is
 * the id WaveBatch looks it up by, and ids outside the list give null.
 */
package dormerix.agent;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TemplateRegistry {

    private static Vector templates = new Vector();

    static void clearTemplates() {
        templates.removeAllElements();
    }

    static ObjectTemplate getTemplate(int i) {
        if (i < 0 || i >= templates.size()) {
            return null;
        } else {
            return (ObjectTemplate) templates.elementAt(i);
        }
    }

    /**
     * Appends without clearing, so ids carry on after earlier loads unless clearTemplates ran.
     * Each record is a name length and that many bytes, each widened to one char. Then come sizeY
     * and typeId as ints, sizeX as one signed byte, and six ints in field order.
     */
    public static int loadTemplates(DataInputStream datainputstream) throws IOException {
        int i = datainputstream.readInt();
        System.out.println((new StringBuffer()).append("TmpObjects = ").append(i).toString());
        for (int j = 0; j < i; j++) {
            int k = datainputstream.readInt();
            char ac[] = new char[k];
            for (int l = 0; l < k; l++) {
                ac[l] = (char) datainputstream.readUnsignedByte();
            }

            String s = new String(ac);
            ObjectTemplate objecttemplate = new ObjectTemplate();
            objecttemplate.templateName = new String(s);
            objecttemplate.sizeY = datainputstream.readInt();
            objecttemplate.typeId = datainputstream.readInt();
            objecttemplate.sizeX = datainputstream.readByte();
            objecttemplate.cost = datainputstream.readInt();
            objecttemplate.count = datainputstream.readInt();
            objecttemplate.speed = datainputstream.readInt();
            objecttemplate.range = datainputstream.readInt();
            objecttemplate.delay = datainputstream.readInt();
            objecttemplate.priority = datainputstream.readInt();
            templates.addElement(objecttemplate);
        }

        return 1;
    }
}
