package unnamed;

/**
 * Keeps the frame that the MIDlet hands in.
 */
public class Hooks {
	public static void register(Frame frame) {
		GameContext.getInstance().savedFrame = frame;
	}
}
