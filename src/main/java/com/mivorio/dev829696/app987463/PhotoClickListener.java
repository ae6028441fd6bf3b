/*
 * Lets a click hand over the position of the photo whose detail should open.
 */
package com.mivorio.dev829696.app987463;

public interface PhotoClickListener {
    void openPhotoDetail(int position);
}
