/*
 * Pairs each moment filter type with a string resource for its label and a drawable for its icon,
 * both held in public fields.
 */
package com.jalvivio.friendsmoments;

public  enum MomentType{
        all( R.string.moment_type_all,R.drawable.contact_menu_all),
        text( R.string.moment_type_text,R.drawable.moment_stext_all),
        image( R.string.moment_type_image,R.drawable.moment_image_all),
        video( R.string.moment_type_video,R.drawable.icon_video_all);
    public int stringResId;
    public int iconResId;
    MomentType(int stringResId, int iconResId) {
        this.stringResId = stringResId;
        this.iconResId = iconResId;
    }
}
