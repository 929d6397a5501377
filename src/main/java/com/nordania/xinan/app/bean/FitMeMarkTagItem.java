package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * Element of FitMeMarkTag.data. No code reads its members, so it declares none.
 */
public class FitMeMarkTagItem implements Serializable {
}
