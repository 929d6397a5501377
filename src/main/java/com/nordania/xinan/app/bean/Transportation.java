/*
 * Holds seven read-only strings for one entry; speed and speedindex stay as text, so any numeric
 * use must parse them and handle null or malformed values.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class Transportation implements Serializable{
	String name;
	String direction;
	String speed;
	String speedindex;
	String tbcase;
	String time;
	String pic;
	public String getName() {
		return name;
	}
	public String getDirection() {
		return direction;
	}
	public String getSpeed() {
		return speed;
	}
	public String getSpeedindex() {
		return speedindex;
	}
	public String getTbcase() {
		return tbcase;
	}
	public String getTime() {
		return time;
	}
	public String getPic() {
		return pic;
	}

}
