/*
 * Holds one weather snapshot as read-only strings: f1_day and f1_night air temperatures, a day
 * weather picture, weather text, aqi with its quality, and the aqiUrl and weatherUrl strings.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

/**
 * No setters exist, so each field stays null unless written directly, for example by
 * deserialization, and its getter then returns null.
 */
public class Weather implements Serializable{
    String f1_day_air_temperature;
    String f1_day_weather_pic;
    String aqi;
    String quality;
    String weather;
    String aqiUrl;
    String f1_night_air_temperature;
    String weatherUrl;

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public String getF1_day_air_temperature() {
        return f1_day_air_temperature;
    }

    public String getF1_day_weather_pic() {
        return f1_day_weather_pic;
    }

    public String getAqi() {
        return aqi;
    }

    public String getQuality() {
        return quality;
    }

    public String getWeather() {
        return weather;
    }

    public String getAqiUrl() {
        return aqiUrl;
    }

    public String getF1_night_air_temperature() {
        return f1_night_air_temperature;
    }
}
