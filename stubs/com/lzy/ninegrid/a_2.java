// Stand-in for the nine-grid image library's image entry, under the name the code uses (a_2):
// thumbnail url (a), big image url (b), height (c), width (d) and video url (g).
package com.lzy.ninegrid;

public class a_2 {
    public String a;
    public String b;
    public int c;
    public int d;
    public String g;

    public void setThumbnailUrl(String thumbnailUrl) {
        a = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        b = bigImageUrl;
    }
}
