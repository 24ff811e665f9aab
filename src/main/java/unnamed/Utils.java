/*
 * Adds no members; GameUtil's statics and image cache are shared under this name.
 */
package unnamed;

public class Utils extends GameUtil {}
