/*
 * An empty GameUtil subclass; calls through this name reach the same static helpers.
 */
package unnamed;

public class Tools extends GameUtil {}
