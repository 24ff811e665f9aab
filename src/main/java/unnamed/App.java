package unnamed;

public class App {
	/**
	 * Ends the MIDlet held by GameContext.
	 */
	public static void quit() {
		GameContext.getInstance().getMidlet().notifyDestroyed();
	}
}
