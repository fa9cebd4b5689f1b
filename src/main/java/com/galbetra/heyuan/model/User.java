/*
 * Holds one user's profile as a mutable bean with ids, account, phone, password, integral values,
 * occupation, education and blood type id/name pairs, lock values, medals, inviter, level,
 * registration date, interest, counters, login type and a flow value. Nearly every value is a
 * string, so counts and dates come back as text for callers to parse. There are two constructors:
 * an empty one, and one that sets only the id, account, phone and integral. Everything else is
 * filled by setters.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

public class User extends BaseModel {
	/**
	 * This is a fixed serialization version id. When instances are serialized, Java compares it on
	 * reading, so changing it makes previously serialized User objects unreadable.
	 */
	private static final long serialVersionUID = 7277429502642742581L;
	private String UserId;
	private String Phone;
	private String Password;
	/**
	 * Integral, IntTotal and IntegralValidityDate are stored as text. Any sum or comparison must
	 * parse them first, and a null or non-numeric value fails at that point, not here.
	 */
	private String Integral;
	private String IntTotal;
	private String IntegralValidityDate;
	private String OccupationId;
	private String OccupationName;
	private String MonthlyProfitId;
	private String MonthlyProfitName;
	private String UserName;
	private String BlogId;
	private String BlogAccount;
	private String LogoUrl;
	private String Sex;
	private String Birthday;
	private String BloodTypeId;
	private String BloodTypeName;
	/**
	 * LockDate and IsLock are independent strings. Nothing here ties them together, so each one is
	 * read and written on its own.
	 */
	private String LockDate;
	private String IsLock;
	private String EducationId;
	private String EducationName;
	private String Medals;
	private String Inviter;
	private String LevelId;
	private String RegDate;
	private String Interest;
	private String LoginType;
	private String OwnershipLand;
	/**
	 * MedalNumber, FriendNumber and GiftNumber are numbers by name but strings in type, so a
	 * caller that does arithmetic must convert them and handle null.
	 */
	private String MedalNumber;
	private String FriendNumber;
	/**
	 * Flow alone starts as an empty string rather than null, so getFlow returns "" on a fresh
	 * instance until setFlow runs. setFlow(null) can still make it null.
	 */
	private String Flow = "";
	private String GiftNumber;
	private String UserAccount;

	/**
	 * type is an int defaulting to 0, unlike the string fields, so it is never null.
	 */
	private int type = 0;

	/**
	 * The empty constructor leaves every string field null except Flow, and leaves type at 0.
	 */
	public User() {
		super();
	}

	/**
	 * Only these four values are set. The rest keep their defaults: null strings, an empty Flow
	 * and type 0. Arguments are stored unchecked, so a null passes straight through.
	 */
	public User(String userId, String userAccount, String phone, String integral) {
		super();

		UserId = userId;
		UserAccount = userAccount;
		Phone = phone;
		Integral = integral;
	}

	public String getMedalNumber() {
		return MedalNumber;
	}

	public void setMedalNumber(String medalNumber) {
		MedalNumber = medalNumber;
	}

	public String getFriendNumber() {
		return FriendNumber;
	}

	public void setFriendNumber(String friendNumber) {
		FriendNumber = friendNumber;
	}

	public String getGiftNumber() {
		return GiftNumber;
	}

	public void setGiftNumber(String giftNumber) {
		GiftNumber = giftNumber;
	}

	public String getFlow() {
		return Flow;
	}

	public void setFlow(String flow) {
		Flow = flow;
	}

	public String getOwnershipLand() {
		return OwnershipLand;
	}

	public void setOwnershipLand(String ownershipLand) {
		OwnershipLand = ownershipLand;
	}

	public String getLoginType() {
		return LoginType;
	}

	public void setLoginType(String loginType) {
		LoginType = loginType;
	}

	public String getUserAccount() {
		return UserAccount;
	}

	public void setUserAccount(String userAccount) {
		UserAccount = userAccount;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getIntTotal() {
		return IntTotal;
	}

	public void setIntTotal(String intTotal) {
		IntTotal = intTotal;
	}

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getIntegralValidityDate() {
		return IntegralValidityDate;
	}

	public void setIntegralValidityDate(String integralValidityDate) {
		IntegralValidityDate = integralValidityDate;
	}

	public String getBlogId() {
		return BlogId;
	}

	public void setBlogId(String blogId) {
		BlogId = blogId;
	}

	public String getBlogAccount() {
		return BlogAccount;
	}

	public void setBlogAccount(String blogAccount) {
		BlogAccount = blogAccount;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getBloodTypeId() {
		return BloodTypeId;
	}

	public void setBloodTypeId(String bloodTypeId) {
		BloodTypeId = bloodTypeId;
	}

	public String getBloodTypeName() {
		return BloodTypeName;
	}

	public void setBloodTypeName(String bloodTypeName) {
		BloodTypeName = bloodTypeName;
	}

	public String getLockDate() {
		return LockDate;
	}

	public void setLockDate(String lockDate) {
		LockDate = lockDate;
	}

	public String getIsLock() {
		return IsLock;
	}

	public void setIsLock(String isLock) {
		IsLock = isLock;
	}

	public String getEducationId() {
		return EducationId;
	}

	public void setEducationId(String educationId) {
		EducationId = educationId;
	}

	public String getEducationName() {
		return EducationName;
	}

	public void setEducationName(String educationName) {
		EducationName = educationName;
	}

	public String getMedals() {
		return Medals;
	}

	public void setMedals(String medals) {
		Medals = medals;
	}

	public String getInviter() {
		return Inviter;
	}

	public void setInviter(String inviter) {
		Inviter = inviter;
	}

	public String getLevelId() {
		return LevelId;
	}

	public void setLevelId(String levelId) {
		LevelId = levelId;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

	public String getInterest() {
		return Interest;
	}

	public void setInterest(String interest) {
		Interest = interest;
	}

	public String getOccupationId() {
		return OccupationId;
	}

	public void setOccupationId(String occupationId) {
		OccupationId = occupationId;
	}

	public String getOccupationName() {
		return OccupationName;
	}

	public void setOccupationName(String occupationName) {
		OccupationName = occupationName;
	}

	public String getMonthlyProfitId() {
		return MonthlyProfitId;
	}

	public void setMonthlyProfitId(String monthlyProfitId) {
		MonthlyProfitId = monthlyProfitId;
	}

	public String getMonthlyProfitName() {
		return MonthlyProfitName;
	}

	public void setMonthlyProfitName(String monthlyProfitName) {
		MonthlyProfitName = monthlyProfitName;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

}
