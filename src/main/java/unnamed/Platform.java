/*
 * Soft key codes read by GameCanvas.toBits; only init mode 1 sets them, to -6 and -7.
 */
package unnamed;

/**
 * The phone's key layout.
 */
public class Platform {
	public static int leftSoftKey = 0;
	public static int rightSoftKey = 0;

	public static void init(int mode) {
		switch (mode) {
		case 1:
			leftSoftKey = -6;
			rightSoftKey = -7;
			break;
		}
	}
}
