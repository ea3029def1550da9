/*
 * Holds one menu entry's id, title, icon, type, detail text and checked state. Every constructor
 * ends in the (int, String, int, int) one, which sets visible to true and leaves icon and type at
 * 0 when not given.
 */
package com.draberen.flashim.main.tab;

public class MenuItem2 {
    private int id;
    private int icon;
    private String title;
    private int type;
    private boolean visible;
    private String detail;
    private boolean checked;

    public MenuItem2(int id, String title) {
        this(id,title,0);
    }

    /**
     * Leaves the title null, so the entry is told apart by type alone; createFirstItem and
     * createSecondItem use it with id 0 and types 4 and 5.
     */
    public MenuItem2(int id, int type) {
        this(id,null,type,0);
    }

    /**
     * detail stays null unless this constructor or setDetail supplies it; checked stays false
     * unless set.
     */
    public MenuItem2(int id, String title, String detail){
        this(id, title, 0);
        this.detail = detail;
    }

    public MenuItem2(int id, String title, int type){
        this(id, title, type, 0);
    }

    public MenuItem2(int id, String title, int type, boolean checked){
        this(id, title, type, 0);
        this.checked = checked;
    }

    public MenuItem2(int id, String title, int type, int icon) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.visible = true;
    }

    public static MenuItem2 createFirstItem(){
        return new MenuItem2(0, 4);
    }

    public static MenuItem2 createSecondItem(){
        return new MenuItem2(0, 5);
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public boolean getChekced(){
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
