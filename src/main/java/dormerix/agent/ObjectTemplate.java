/*
 * Holds one template record; TemplateRegistry fills every field from a stream, and WaveBatch
 * copies them into each placed object.
 */
package dormerix.agent;

public final class ObjectTemplate {

    public String templateName;
    public int typeId;
    public int sizeY;
    public int sizeX;
    public int cost;
    public int count;
    public int speed;
    public int range;
    public int delay;
    public int priority;

    public ObjectTemplate() {
        cost = 1;
        count = 1;
        speed = 1;
        range = 40;
        delay = 0;
        priority = 0;
    }
}
