/*
 * Holds a picture string and a name that can only be read; nothing here sets them.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class SorroundSheShiType implements Serializable{


	
	String pic;
	String name;
	public String getPic() {
		return pic;
	}
	public String getName() {
		return name;
	}
}
