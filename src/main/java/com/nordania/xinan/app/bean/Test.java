/*
 * Holds one mutable record of dozens of fields whose names group them around a product, its
 * periods, buy counts, free-buy and lottery times, winner details and auto-buy settings, each read
 * and written through a plain accessor pair. Nearly every accessor only stores or returns its
 * field; the exceptions are the defaults set at declaration and getBuyCount, which replaces an
 * empty count with "0" in the field itself. Many counts and ids are Strings while related ones are
 * ints, so code that mixes them must convert between the two.
 */
package com.nordania.xinan.app.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Test implements Serializable{
	String ip_address;
	String ip_location;
	String productId;
	/**
	 * singlePrice starts at 1 rather than 0, so a record whose price was never set still reports
	 * 1; spellbuyLimit below starts at -1 and isCheck at false, while every other numeric field
	 * starts at 0.
	 */
	int singlePrice=1;
	int currentBuyCount;
	int productPrice;
	int productPeriod;
	String productName;
	String headImage;
	/**
	 * Held as a String, while nextSpellbuyProductId and nextPeriodSpellbuyProductId are ints, so
	 * comparing this id with either needs a conversion, and a null here cannot be parsed.
	 */
	String spellbuyProductId;
	/**
	 * A list of image strings kept separate from the single productImg below; its getter returns
	 * the list itself, so caller edits change this record, and it is null until set.
	 */
	ArrayList<String> productImgs;
	String productTitle;
	/**
	 * addGoodsTime is the only long field; the other time values are ints, capped at 2147483647,
	 * apart from the String announcedTime.
	 */
	long addGoodsTime;
	String productImg;
	String isAutoBuy;
	/**
	 * Kept as a String and defaulted by getBuyCount; the other String count fields get no such
	 * default and may come back null.
	 */
	String buyCount;
	int winnerUserId;
	int randomNumber;
	int spellbuyType;
	int freeBuyStartTime;
	int freeBuyEndTime;
	int status;
	int lotteryProductEndDate;
	int nextProductPeriod;
	int nextSpellbuyProductId;
	int myLimitSales;
	int useFreeCount;
	String productLimit; // 商品限购时间，为0表示单人不限购次数，大于0表示限购次数为1
	String autoBuyId;
	String autoBuyCount;
	int nextPeriodSpellbuyProductId;
	
	int wantBuyCount;
	
	String periodCount;
	String sucPeriodCount;
	/**
	 * productTile and productTitle are separate fields with their own accessors; swapping one name
	 * for the other still compiles but reads the other value.
	 */
	String productTile; //限时免费的邀请码提示
	
	String spellbuyCount;
	/**
	 * userVip has a getter but no setter, so only package code or reflective field access can
	 * change it from 0.
	 */
	int userVip;
	String announcedTime;
	int winnerBuyNumberCount;
	String winnerUserName;
	String winnerUserFaceImg;
	
	boolean isCheck=false;
	int spellbuyLimit=-1;
	int trim;
	String productStyle;
	String spStatus;
	
	
	
	public String getProductLimit() {
		return productLimit;
	}

	public void setProductLimit(String productLimit) {
		this.productLimit = productLimit;
	}

	public String getAutoBuyId() {
		return autoBuyId;
	}

	public void setAutoBuyId(String autoBuyId) {
		this.autoBuyId = autoBuyId;
	}

	public String getAutoBuyCount() {
		return autoBuyCount;
	}

	public void setAutoBuyCount(String autoBuyCount) {
		this.autoBuyCount = autoBuyCount;
	}

	public String getPeriodCount() {
		return periodCount;
	}

	public void setPeriodCount(String periodCount) {
		this.periodCount = periodCount;
	}

	public String getSucPeriodCount() {
		return sucPeriodCount;
	}

	public void setSucPeriodCount(String sucPeriodCount) {
		this.sucPeriodCount = sucPeriodCount;
	}

	public String getProductTile() {
		return productTile;
	}

	public void setProductTile(String productTile) {
		this.productTile = productTile;
	}

	public String getSpellbuyCount() {
		return spellbuyCount;
	}

	public void setSpellbuyCount(String spellbuyCount) {
		this.spellbuyCount = spellbuyCount;
	}

	/**
	 * TextUtils.isEmpty is true for null and for "", so either case stores "0" in the field before
	 * returning it: null gives "0" and "" gives "0", while " " or "5" come back unchanged. A read
	 * can therefore change state, and after this call a direct read of the field or a serialized
	 * copy holds "0" rather than the original null or empty value.
	 */
	public String getBuyCount() {
		if(TextUtils.isEmpty(buyCount))
			buyCount="0";
		return buyCount;
	}

	/**
	 * Accepts null or empty without change; the "0" substitution happens only when getBuyCount is
	 * next called.
	 */
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getIsAutoBuy() {
		return isAutoBuy;
	}

	public void setIsAutoBuy(String isAutoBuy) {
		this.isAutoBuy = isAutoBuy;
	}

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public long getAddGoodsTime() {
		return addGoodsTime;
	}

	public void setAddGoodsTime(long addGoodsTime) {
		this.addGoodsTime = addGoodsTime;
	}

	public String getSpStatus() {
		return spStatus;
	}

	public void setSpStatus(String spStatus) {
		this.spStatus = spStatus;
	}

	public int getUserVip() {
		return userVip;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getProductStyle() {
		return productStyle;
	}

	public void setProductStyle(String productStyle) {
		this.productStyle = productStyle;
	}

	public int getTrim() {
		return trim;
	}

	public void setTrim(int trim) {
		this.trim = trim;
	}

	/**
	 * Returns -1 until setSpellbuyLimit assigns a value, unlike the other int getters, which
	 * return 0 when unset.
	 */
	public int getSpellbuyLimit() {
		return spellbuyLimit;
	}

	public void setSpellbuyLimit(int spellbuyLimit) {
		this.spellbuyLimit = spellbuyLimit;
	}

	public int getMyLimitSales() {
		return myLimitSales;
	}

	public void setMyLimitSales(int myLimitSales) {
		this.myLimitSales = myLimitSales;
	}

	public int getUseFreeCount() {
		return useFreeCount;
	}

	public void setUseFreeCount(int useFreeCount) {
		this.useFreeCount = useFreeCount;
	}


	public int getNextSpellbuyProductId() {
		return nextSpellbuyProductId;
	}

	public void setNextSpellbuyProductId(int nextSpellbuyProductId) {
		this.nextSpellbuyProductId = nextSpellbuyProductId;
	}

	public int getNextProductPeriod() {
		return nextProductPeriod;
	}

	public void setNextProductPeriod(int nextProductPeriod) {
		this.nextProductPeriod = nextProductPeriod;
	}

	public int getWantBuyCount() {
		return wantBuyCount;
	}

	public void setWantBuyCount(int wantBuyCount) {
		this.wantBuyCount = wantBuyCount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns an int, while announcedTime is a String, so the two cannot be compared without
	 * conversion.
	 */
	public int getLotteryProductEndDate() {
		return lotteryProductEndDate;
	}

	public void setLotteryProductEndDate(int lotteryProductEndDate) {
		this.lotteryProductEndDate = lotteryProductEndDate;
	}

	public int getFreeBuyEndTime() {
		return freeBuyEndTime;
	}

	public void setFreeBuyEndTime(int freeBuyEndTime) {
		this.freeBuyEndTime = freeBuyEndTime;
	}

	public int getFreeBuyStartTime() {
		return freeBuyStartTime;
	}

	public void setFreeBuyStartTime(int freeBuyStartTime) {
		this.freeBuyStartTime = freeBuyStartTime;
	}

	public int getSpellbuyType() {
		return spellbuyType;
	}

	public void setSpellbuyType(int spellbuyType) {
		this.spellbuyType = spellbuyType;
	}

	public int getNextPeriodSpellbuyProductId() {
		return nextPeriodSpellbuyProductId;
	}

	public void setNextPeriodSpellbuyProductId(int nextPeriodSpellbuyProductId) {
		this.nextPeriodSpellbuyProductId = nextPeriodSpellbuyProductId;
	}

	public int getRandomNumber() {
		return randomNumber;
	}

	public void setRandomNumber(int randomNumber) {
		this.randomNumber = randomNumber;
	}

	public String getAnnouncedTime() {
		return announcedTime;
	}

	public void setAnnouncedTime(String announcedTime) {
		this.announcedTime = announcedTime;
	}

	public int getWinnerUserId() {
		return winnerUserId;
	}

	public void setWinnerUserId(int winnerUserId) {
		this.winnerUserId = winnerUserId;
	}

	public String getWinnerUserName() {
		return winnerUserName;
	}

	public void setWinnerUserName(String winnerUserName) {
		this.winnerUserName = winnerUserName;
	}

	public int getWinnerBuyNumberCount() {
		return winnerBuyNumberCount;
	}

	public void setWinnerBuyNumberCount(int winnerBuyNumberCount) {
		this.winnerBuyNumberCount = winnerBuyNumberCount;
	}

	public String getWinnerUserFaceImg() {
		return winnerUserFaceImg;
	}

	public void setWinnerUserFaceImg(String winnerUserFaceImg) {
		this.winnerUserFaceImg = winnerUserFaceImg;
	}

	public String getIp_address() {
		return ip_address;
	}

	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}

	public String getIp_location() {
		return ip_location;
	}

	public void setIp_location(String ip_location) {
		this.ip_location = ip_location;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSpellbuyProductId() {
		return spellbuyProductId;
	}

	public void setSpellbuyProductId(String spellbuyProductId) {
		this.spellbuyProductId = spellbuyProductId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public int getProductPeriod() {
		return productPeriod;
	}

	public void setProductPeriod(int productPeriod) {
		this.productPeriod = productPeriod;
	}

	public int getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * Returns 1 when never set, because of the declaration default.
	 */
	public int getSinglePrice() {
		return singlePrice;
	}

	public void setSinglePrice(int singlePrice) {
		this.singlePrice = singlePrice;
	}

	public int getCurrentBuyCount() {
		return currentBuyCount;
	}

	public void setCurrentBuyCount(int currentBuyCount) {
		this.currentBuyCount = currentBuyCount;
	}

	public ArrayList<String> getProductImgs() {
		return productImgs;
	}

	public void setProductImgs(ArrayList<String> productImgs) {
		this.productImgs = productImgs;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}
	
	
}
