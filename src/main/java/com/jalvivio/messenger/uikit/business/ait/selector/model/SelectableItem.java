package com.jalvivio.messenger.uikit.business.ait.selector.model;

/**
 * One row of the @ member picker: its row type (2 member, 3 everyone, 4 bottom and 5 top
 * spacers), the model it shows and whether it was picked.
 */
public class SelectableItem<T> {

    private final int type;
    private final T model;
    private boolean checked;

    public SelectableItem(int type, T model) {
        this.type = type;
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public T getModel() {
        return model;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
