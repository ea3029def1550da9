// Stand-in for the nine-grid image library's image entry under its plain name; the entry itself is a_2.
package com.lzy.ninegrid;

public class ImageInfo extends a_2 {
}
