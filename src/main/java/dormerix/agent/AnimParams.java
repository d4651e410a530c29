package dormerix.agent;

// one EyesAnim state as read from EyesAnimParams.TXT
public final class AnimParams {
    public String name;
    public int startFrame;
    public int endFrame;
    public int frameLimit;
    public int ticksPerFrame;
}
