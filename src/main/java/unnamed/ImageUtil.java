/*
 * A subclass that adds nothing, so GameUtil's static helpers answer under this name too.
 */
package unnamed;

public class ImageUtil extends GameUtil {}
