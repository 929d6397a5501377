package com.nordania.xinan.app.bean.zjrw;

import java.io.Serializable;

/**
 * Detail of one task event, parsed from the event detail reply. No code reads its members, so it
 * declares none.
 */
public class TaskBeanInfo implements Serializable {
}
