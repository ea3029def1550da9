/*
 * Holds one public mutable int index and nothing else.
 */
package smartisan.slide.view.model;

public class SlideOffset {
    public int index;
}
