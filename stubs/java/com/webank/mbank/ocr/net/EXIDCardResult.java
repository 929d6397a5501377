package com.webank.mbank.ocr.net;

// Stand-in for the Webank cloud OCR SDK (not served): what an ID card scan read.

import java.io.Serializable;

/**
 * The fields read from the card and the paths of the card pictures; empty until a scan succeeds.
 */
public class EXIDCardResult implements Serializable {
    public String name;
    public String cardNum;
    public String frontFullImageSrc;
    public String backFullImageSrc;
}
