package unnamed;

/**
 * What a dialog does when the player accepts it.
 */
public interface Action {
	public void perform();
}
