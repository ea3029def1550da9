// Stand-in for the free-drag library's page holder for one data item.
package ppp.tlg.freedrag;

public abstract class FreeDragHolder<T> extends FreeDragPageHolder {

    /** Shows the item on the page. */
    public void bindData(T item) {
    }
}
