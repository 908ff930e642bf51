package com.pelmevex.app167925.activity.photo;

/**
 * The name under which the pai editor opens the selected pictures: the screen that pages through
 * them.
 */
public class SeeSelectedPhotoActivity extends FilePhotoSeeSelectedActivity {
}
