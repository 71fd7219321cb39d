package com.privilin.zgcw.camera2;

import com.privilin.zgcw.squarecamera.CustomCamera;

/**
 * The camera screen that callers start from API 21 on (as an activity): the same screen as
 * CustomCamera, on Android's camera API.
 */
public class Camera2BasicFragment extends CustomCamera {
}
