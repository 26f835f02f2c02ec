/*
 * Mutable user record of id, user name, full name and profile picture string, with constructors
 * for empty, partial and full setup.
 */
package com.soldarix.lib.model.media;

public class User {
	private String userName;
	private String fullName;
	private String userId;
	private String profilePic;

	/**
	 * Leaves every field null, for callers that fill it through setters.
	 */
	public User()
	{
		
	}
	/**
	 * Delegates to the four-argument constructor, leaving full name and profile picture null.
	 */
	public User(String userId, String userName)
	{
		this(userId, userName, null,null);
	}

	/**
	 * Takes the id before the user name, so swapping the two string arguments compiles but stores
	 * them in the wrong fields.
	 */
	public User(String userId,String userName, String fullName, String profilePic)
	{
		this.userName = userName;
		this.fullName = fullName;
		this.userId = userId;
		this.profilePic = profilePic;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}	

	public String getUserId()
	{
		return userId;
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	public String getProfilePic() {
		return profilePic;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}	
	@Override
	public String toString() {
		String s="["+User.class.getSimpleName()+": ";
		return s+"userId=" +userId+", userName="+ userName + ", fullName=" + fullName 
				+"\nprofilePic="+ profilePic+"]";
	}
}
