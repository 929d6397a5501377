package com.webank.facelight.ui;

// Stand-in for the Webank cloud face-verify SDK (not served): the kind of liveness check.

public class FaceVerifyStatus {
    /** REFLECTION: the screen lights the face in colours. */
    public enum Mode {
        REFLECTION
    }
}
