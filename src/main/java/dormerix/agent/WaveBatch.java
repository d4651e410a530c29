/*
 * Builds the animated objects of one batch from stream records, each a one-byte template id and
 * two ints for x and y. It copies the template's fields into each object and loads the template's
 * image, and updateAll ticks the objects in load order.
 */
package dormerix.agent;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import dormerix.main.RandomSource;
import dormerix.graphics.Assets;

public final class WaveBatch {

    private Vector objects = new Vector();

    public final int loadBatch(DataInputStream datainputstream) throws IOException {
        objects.removeAllElements();
        int i = datainputstream.readInt();
        for (int j = 0; j < i; j++) {
            // The id is a signed byte, so only ids 0 to 127 can match a template.
            byte k = datainputstream.readByte();
            ObjectTemplate object = TemplateRegistry.getTemplate(k);
            if (object == null) {
                System.out.println((new StringBuffer()).append("ERROR: Bad object ID (").append(k).append(")").toString());
                datainputstream.skipBytes(8); // the record's x and y
            } else {
                CooldownTimer cooldowntimer = new CooldownTimer();
                cooldowntimer.x = datainputstream.readInt();
                cooldowntimer.y = datainputstream.readInt();
                String s = new String(object.templateName);
                cooldowntimer.height = object.sizeY;
                cooldowntimer.z = object.typeId;
                cooldowntimer.width = object.sizeX;
                cooldowntimer.cycles = object.cost;
                cooldowntimer.step = object.count;
                cooldowntimer.delay = object.speed;
                cooldowntimer.period = object.range;
                cooldowntimer.extra = object.delay;
                cooldowntimer.offset = 0;
                if (object.priority > 0) {
                    // Templates with a positive priority start at a random offset drawn from
                    // cycles instead of 0.
                    cooldowntimer.offset = RandomSource.nextInt(cooldowntimer.cycles);
                }
                cooldowntimer.target = Assets.loadImage((new StringBuffer()).append("/gameplay/").append(s).toString());
                // swap modes 1 and 2, any other non-zero mode becomes 3
                if (cooldowntimer.width != 0) {
                    if (cooldowntimer.width == 1) {
                        cooldowntimer.width = 2;
                    } else if (cooldowntimer.width == 2) {
                        cooldowntimer.width = 1;
                    } else {
                        cooldowntimer.width = 3;
                    }
                } else {
                    cooldowntimer.width = 0;
                }
                // An object without its image is dropped; its x and y were already read, so the
                // next record still starts in the right place.
                if (cooldowntimer.target == null) {
                    System.out.println((new StringBuffer()).append("(nRecquireTexture>0 && m_Texture==null) [").append(s).append("]").toString());
                } else {
                    cooldowntimer.elapsed = RandomSource.nextInt() % 1000;
                    // count and total come from the image size; a 64-pixel-wide image with step 4
                    // gives count 16.
                    cooldowntimer.count = cooldowntimer.target.getWidth() / cooldowntimer.step;
                    cooldowntimer.total = cooldowntimer.target.getHeight() / cooldowntimer.delay;
                    objects.addElement(cooldowntimer);
                }
            }
        }

        return 1;
    }

    public final void clear() {
        objects.removeAllElements();
    }

    /**
     * Ticks every kept object on each call; objects dropped at load never appear here.
     */
    public final void updateAll() {
        int i = objects.size();
        for (int j = 0; j < i; j++) {
            CooldownTimer cooldowntimer = (CooldownTimer) objects.elementAt(j);
            cooldowntimer.tick();
        }

    }
}
